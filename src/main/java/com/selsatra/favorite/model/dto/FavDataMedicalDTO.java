/*
 * Carries one medical test result as plain strings: patient details, exam details, report details
 * and an abnormal flag. The only logic is isAbnormal, which turns the abnormalFlags string into a
 * boolean. Every other member is a plain getter or setter, and no field is parsed or checked.
 */
package com.selsatra.favorite.model.dto;

import android.text.TextUtils;

public class FavDataMedicalDTO{
    /**
     * These three markers are the only abnormalFlags values that isAbnormal treats as abnormal.
     */
    private static final String IS_ABNORMAL_JA = "阳";
    private static final String IS_ABNORMAL_EN = "+";
    private static final String IS_ABNORMAL_NUMBER = "1";

    private String serviceId;       //申请id
    private String resultDate;      //报告时间

    private String patientName;
    private String patientAge;
    private String patientSex;
    private String hospitalNo;
    /**
     * Bed and hospital numbers stay strings, so any leading zeros are kept.
     */
    private String bedNo;


    /************************* 自定义 ***************/

    private String examType;
    private String examBodyPart;
    private String checkHospital;

    private String checkStatus;
    private String reportDoctor;
    private String reportDoctorPhone;
    private String criticalDesc;
    /**
     * abnormalFlags is the only field that any method here reads beyond its own getter.
     */
    private String abnormalFlags;
    private String clinicalDiagnosis;



    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(String patientAge) {
        this.patientAge = patientAge;
    }

    public String getPatientSex() {
        return patientSex;
    }

    public void setPatientSex(String patientSex) {
        this.patientSex = patientSex;
    }

    public String getHospitalNo() {
        return hospitalNo;
    }

    public void setHospitalNo(String hospitalNo) {
        this.hospitalNo = hospitalNo;
    }


    public String getBedNo() {
        return bedNo;
    }

    public void setBedNo(String bedNo) {
        this.bedNo = bedNo;
    }

    public String getExamType() {
        return examType;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }

    public String getExamBodyPart() {
        return examBodyPart;
    }

    public void setExamBodyPart(String examBodyPart) {
        this.examBodyPart = examBodyPart;
    }

    public String getCheckHospital() {
        return checkHospital;
    }

    public void setCheckHospital(String checkHospital) {
        this.checkHospital = checkHospital;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getReportDoctor() {
        return reportDoctor;
    }

    public void setReportDoctor(String reportDoctor) {
        this.reportDoctor = reportDoctor;
    }

    public String getReportDoctorPhone() {
        return reportDoctorPhone;
    }

    public void setReportDoctorPhone(String reportDoctorPhone) {
        this.reportDoctorPhone = reportDoctorPhone;
    }

    public String getCriticalDesc() {
        return criticalDesc;
    }

    public void setCriticalDesc(String criticalDesc) {
        this.criticalDesc = criticalDesc;
    }

    public String getAbnormalFlags() {
        return abnormalFlags;
    }

    public void setAbnormalFlags(String abnormalFlags) {
        this.abnormalFlags = abnormalFlags;
    }

    /**
     * TextUtils.equals accepts null, so a null abnormalFlags gives false. Matching is exact: "+"
     * gives true, while "阳性" or " +" give false because they are not equal to any marker.
     */
    public boolean isAbnormal() {
        return TextUtils.equals(abnormalFlags, IS_ABNORMAL_JA) || TextUtils.equals(abnormalFlags, IS_ABNORMAL_EN) || TextUtils.equals(abnormalFlags, IS_ABNORMAL_NUMBER);
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * resultDate is kept as text with no parsing or format check.
     */
    public String getResultDate() {
        return resultDate;
    }

    public void setResultDate(String resultDate) {
        this.resultDate = resultDate;
    }

    public void setClinicalDiagnosis(String clinicalDiagnosis) {
        this.clinicalDiagnosis = clinicalDiagnosis;
    }

    public String getClinicalDiagnosis() {
        return clinicalDiagnosis;
    }
}
