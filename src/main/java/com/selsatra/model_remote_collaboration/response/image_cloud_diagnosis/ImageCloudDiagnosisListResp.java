/*
 * Holds one row of an image cloud diagnosis list as strings, including the page value and the
 * patient, exam and order fields listed in the comment below. It turns the abnormal mark into a
 * boolean.
 */
package com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis;

public class ImageCloudDiagnosisListResp {

    /**
     * Patientname : 患者姓名
     * Patientsex : 性别
     * Ageunit : 年龄
     * Examtype : 检查方式
     * Exambodypart : 检查部位
     * Examenddate : 检查日期
     * Orderstate : 预约状态
     * Patienttype : 就诊类型
     * Exigencelock : 申请单加锁状态
     * Abnormal : 异常标记
     */

    private String Page;
    private String Patientname;
    private String Patientsex;
    private String Ageunit;
    private String Examtype;
    private String Exambodypart;
    private String Examenddate;
    private String Orderstate;
    private String Patienttype;
    private String Exigencelock;
    private String Abnormal;

    public String getPage() {
        return Page;
    }

    public String getPatientname() {
        return Patientname;
    }

    public String getPatientsex() {
        return Patientsex;
    }

    public String getAgeunit() {
        return Ageunit;
    }

    public String getExamtype() {
        return Examtype;
    }

    public String getExambodypart() {
        return Exambodypart;
    }

    public String getExamenddate() {
        return Examenddate;
    }

    public String getOrderstate() {
        return Orderstate;
    }

    public String getPatienttype() {
        return Patienttype;
    }

    public String getExigencelock() {
        return Exigencelock;
    }

    /**
     * True only when Abnormal is exactly the character 阳. Null gives false because
     * equalsIgnoreCase returns false for null. " 阳" with a leading space also gives false, since
     * nothing is trimmed.
     */
    public boolean isAbnormal() {
        return "阳".equalsIgnoreCase(Abnormal);
    }
}
