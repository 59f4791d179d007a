/*
 * Holds one ECG diagnosis application record as a plain data object: patient details, the
 * requesting hospital, department and doctor, exam and registration times, the service state, the
 * people who wrote, audited and revised the report, occupancy by a service center, and two lists
 * of report entries. It has no logic beyond getters and setters, so each value is whatever was
 * stored, with Java defaults (null, 0, false) for anything never set. Some fields, including the
 * service id and state, the occupancy fields and both lists, have a getter but no setter. Code
 * outside the class can read those fields but has no method for assigning them. The two nested
 * beans describe the items those lists hold.
 */
package com.selsatra.model_remote_collaboration.response.ecg_diagnosis;

import java.util.List;

/**
 * Accessor names mix styles, so JavaBeans introspection yields mixed property names.
 * setPatient_name gives patient_name and isIs_print gives is_print, but getServiceId gives
 * serviceId and isIsOccupy gives isOccupy.
 */
public class EcgDiagnosisApplyListResp {
    /**
     * 服务ID
     */
    private String service_id;
    /***ecg请求流水ID***/
    private String accession_number;
    /**
     * 患者ID
     */
    private String patient_id;

    /***申请医院***/
    private String request_hospital_name;

    /***申请科室***/
    private String request_dept_name;

    /***申请医生***/
    private String request_customer_name;

    /***姓名***/
    private String patient_name;
    /***性别***/
    private String patient_sex;
    /**
     * Stored as a String, so leading zeros or a plus sign are kept exactly as given. No format
     * check happens here.
     */
    private String phone_code;
    /***年龄***/
    private int age;
    /***年龄单位***/
    private String age_unit;
    /***是否已婚***/
    private int is_married;
    /***身份证号***/
    private String id_number;
    /***就诊流水号***/
    private String med_rec_no;
    /***申请时间***/
    private String request_date;
    /**
     * Set independently of stay_insu_desc. The class never derives one from the other, so callers
     * that change one must keep the other consistent themselves.
     */
    private String stay_insu;
    private String stay_insu_desc;
    /***检查项目***/
    private String exam_item;
    /***检查时间***/
    private String examine_date;
    /***登记时间***/
    private String register_date;
    /***病历摘要***/
    private String medical_record;
    /***临床诊断***/
    private String clinic_diagnose;
    /***关注点***/
    private String patient_desc;
    /***服务状态***/
    private int service_state;
    /***服务状态描述***/
    private String service_state_desc;
    /***服务中心***/
    private String service_center_name;
    /***是否报告打印***/
    private boolean is_print;
    /***是否已转诊***/
    private boolean is_to_consult;
    /***记录人***/
    private String write_customer_name;
    /**
     * write_time, like the other time fields, is a String, so this class does no date parsing or
     * ordering check. Any text is accepted unchanged.
     */
    private String write_time;
    /***审核人***/
    private String audit_customer_guid;
    /***审核人***/
    private String audit_customer_name;
    /***审核时间***/
    private String audit_time;
    /**
     * The revise fields mirror the audit fields: an identifier, a display name and a time. Each is
     * set on its own, and nothing keeps the three in step.
     */
    private String revise_customer_guid;
    private String revise_customer_name;
    private String revise_time;
    /**
     * Neither list has a setter, and both stay null until assigned. Readers should handle null as
     * well as an empty list.
     */
    private List<ExamSightListBean> exam_sight_list;
    private List<ExamResultListBean> exam_result_list;
    /***数字签名***/
    private int digital_signature_id;
    /**
     * occupy_guid, occupy_name and is_occupy can only be read through methods here. is_occupy is
     * false until assigned, which its comment reads as not occupied.
     */
    private String occupy_guid;
    /***占用中心名称***/
    private String occupy_name;
    /***是否已占用(false 未占用 true：已占用)***/
    private boolean is_occupy;
    /***是否为男性 true 男  false 女***/
    private boolean is_masculine;
    //危急阳性指标意义
    private String critical_values;

    public String getPatient_name() {
        return patient_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public String getPatient_sex() {
        return patient_sex;
    }

    public void setPatient_sex(String patient_sex) {
        this.patient_sex = patient_sex;
    }

    public String getPhone_code() {
        return phone_code;
    }

    public void setPhone_code(String phone_code) {
        this.phone_code = phone_code;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAge_unit() {
        return age_unit;
    }

    public void setAge_unit(String age_unit) {
        this.age_unit = age_unit;
    }

    /**
     * is_married is an int rather than a boolean, and the setter accepts any value without range
     * checks. When it is never set, it reads as 0.
     */
    public int getIs_married() {
        return is_married;
    }

    public void setIs_married(int is_married) {
        this.is_married = is_married;
    }

    public String getId_number() {
        return id_number;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

    /**
     * The only accessor for service_id, named differently from the field, so the bean property is
     * serviceId. It returns null until the field is assigned.
     */
    public String getServiceId() {
        return service_id;
    }

    public String getRequest_customer_name() {
        return request_customer_name;
    }

    public void setRequest_customer_name(String request_customer_name) {
        this.request_customer_name = request_customer_name;
    }

    public String getRequest_hospital_name() {
        return request_hospital_name;
    }

    public void setRequest_hospital_name(String request_hospital_name) {
        this.request_hospital_name = request_hospital_name;
    }

    public String getRequest_dept_name() {
        return request_dept_name;
    }

    public void setRequest_dept_name(String request_dept_name) {
        this.request_dept_name = request_dept_name;
    }

    public String getRequest_date() {
        return request_date;
    }

    public void setRequest_date(String request_date) {
        this.request_date = request_date;
    }

    public String getStay_insu() {
        return stay_insu;
    }

    public void setStay_insu(String stay_insu) {
        this.stay_insu = stay_insu;
    }

    public String getStay_insu_desc() {
        return stay_insu_desc;
    }

    public void setStay_insu_desc(String stay_insu_desc) {
        this.stay_insu_desc = stay_insu_desc;
    }

    public String getExam_item() {
        return exam_item;
    }

    public void setExam_item(String exam_item) {
        this.exam_item = exam_item;
    }

    public String getExamine_date() {
        return examine_date;
    }

    public void setExamine_date(String examine_date) {
        this.examine_date = examine_date;
    }

    public String getMedical_record() {
        return medical_record;
    }

    public void setMedical_record(String medical_record) {
        this.medical_record = medical_record;
    }

    public String getClinic_diagnose() {
        return clinic_diagnose;
    }

    public void setClinic_diagnose(String clinic_diagnose) {
        this.clinic_diagnose = clinic_diagnose;
    }

    public String getRegister_date() {
        return register_date;
    }

    public void setRegister_date(String register_date) {
        this.register_date = register_date;
    }

    public String getPatient_desc() {
        return patient_desc;
    }

    public void setPatient_desc(String patient_desc) {
        this.patient_desc = patient_desc;
    }

    /**
     * Returns the raw int state, which is 0 when never assigned. service_state_desc is a separate
     * field and is not computed from this number.
     */
    public int getServiceState() {
        return service_state;
    }

    public String getService_center_name() {
        return service_center_name;
    }

    public void setService_center_name(String service_center_name) {
        this.service_center_name = service_center_name;
    }

    public String getService_state_desc() {
        return service_state_desc;
    }

    public void setService_state_desc(String service_state_desc) {
        this.service_state_desc = service_state_desc;
    }

    /**
     * Getter only; returns null when no occupying center name has been stored.
     */
    public String getOccupyName() {
        return occupy_name;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    public String getMed_rec_no() {
        return med_rec_no;
    }

    public void setMed_rec_no(String med_rec_no) {
        this.med_rec_no = med_rec_no;
    }

    public String getAccession_number() {
        return accession_number;
    }

    public void setAccession_number(String accession_number) {
        this.accession_number = accession_number;
    }

    /**
     * Follows the boolean "is" getter pattern on a field already prefixed with is_. It returns
     * false when the flag was never set.
     */
    public boolean isIs_print() {
        return is_print;
    }

    public void setIs_print(boolean is_print) {
        this.is_print = is_print;
    }

    public boolean isIs_to_consult() {
        return is_to_consult;
    }

    public void setIs_to_consult(boolean is_to_consult) {
        this.is_to_consult = is_to_consult;
    }

    public String getWrite_customer_name() {
        return write_customer_name;
    }

    public void setWrite_customer_name(String write_customer_name) {
        this.write_customer_name = write_customer_name;
    }

    public String getWrite_time() {
        return write_time;
    }

    public void setWrite_time(String write_time) {
        this.write_time = write_time;
    }

    public String getAudit_customer_guid() {
        return audit_customer_guid;
    }

    public void setAudit_customer_guid(String audit_customer_guid) {
        this.audit_customer_guid = audit_customer_guid;
    }

    public String getAudit_customer_name() {
        return audit_customer_name;
    }

    public void setAudit_customer_name(String audit_customer_name) {
        this.audit_customer_name = audit_customer_name;
    }

    public String getAudit_time() {
        return audit_time;
    }

    public void setAudit_time(String audit_time) {
        this.audit_time = audit_time;
    }

    public String getRevise_customer_guid() {
        return revise_customer_guid;
    }

    public void setRevise_customer_guid(String revise_customer_guid) {
        this.revise_customer_guid = revise_customer_guid;
    }

    public String getRevise_customer_name() {
        return revise_customer_name;
    }

    public void setRevise_customer_name(String revise_customer_name) {
        this.revise_customer_name = revise_customer_name;
    }

    public String getRevise_time() {
        return revise_time;
    }

    public void setRevise_time(String revise_time) {
        this.revise_time = revise_time;
    }

    /**
     * Returns the stored list itself rather than a copy. Adding or removing items through the
     * returned reference changes this object's findings.
     */
    public List<ExamSightListBean> getExam_sight_list() {
        return exam_sight_list;
    }

    /**
     * Same as the findings getter: the caller receives the live list, or null if none was
     * assigned.
     */
    public List<ExamResultListBean> getExam_result_list() {
        return exam_result_list;
    }

    /**
     * Defaults to 0 when no signature id was stored. The class does not tell apart an unset value
     * from an explicit 0.
     */
    public int getDigital_signature_id() {
        return digital_signature_id;
    }

    public void setDigital_signature_id(int digital_signature_id) {
        this.digital_signature_id = digital_signature_id;
    }

    public String getOccupyGuid() {
        return occupy_guid;
    }

    /**
     * The bean property here is isOccupy, not is_occupy, because the method name drops the
     * underscore.
     */
    public boolean isIsOccupy() {
        return is_occupy;
    }

    /**
     * Kept separately from patient_sex. Setting one does not update the other, and false is
     * returned both when the value was never set and when it was set to false.
     */
    public boolean isIs_masculine() {
        return is_masculine;
    }

    /**
     * Getter only, returning the critical-value text as stored, or null.
     */
    public String getCritical_values() {
        return critical_values;
    }

    /**
     * One result entry in exam_result_list. It pairs the result text with an optional attachment
     * file id and name and a report datetime string. Its layout matches ExamSightListBean except
     * for the text field.
     */
    public static class ExamResultListBean {
        /**
         * 检查结果
         */
        private String exam_result;
        /**
         * 附件（文件）服务ID
         */
        private String file_id;
        /**
         * 文件名称
         */
        private String file_name;
        /**
         * 报告日期
         */
        private String report_datetime;

        public String getExam_result() {
            return exam_result;
        }

        public void setExam_result(String exam_result) {
            this.exam_result = exam_result;
        }

        public String getFile_id() {
            return file_id;
        }

        public void setFile_id(String file_id) {
            this.file_id = file_id;
        }

        public String getFile_name() {
            return file_name;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }

        /**
         * The report datetime is plain text. Sorting entries by it compares strings, which only
         * matches time order if every value uses the same fixed-width format.
         */
        public String getReport_datetime() {
            return report_datetime;
        }

        public void setReport_datetime(String report_datetime) {
            this.report_datetime = report_datetime;
        }
    }

    /**
     * One finding entry in exam_sight_list. It has the same shape as ExamResultListBean, with
     * exam_sight in place of exam_result, and all fields are freely settable.
     */
    public static class ExamSightListBean {
        /**
         * 检查所见
         */
        private String exam_sight;
        /**
         * 附件（文件）服务ID
         */
        private String file_id;
        /**
         * 文件名称
         */
        private String file_name;
        /**
         * 报告日期
         */
        private String report_datetime;

        /**
         * Returns the finding text, or null when the entry carries only an attachment or was never
         * filled.
         */
        public String getExam_sight() {
            return exam_sight;
        }

        public void setExam_sight(String exam_sight) {
            this.exam_sight = exam_sight;
        }

        public String getFile_id() {
            return file_id;
        }

        /**
         * The file id is stored as given, and nothing checks that file_name belongs to the same
         * attachment.
         */
        public void setFile_id(String file_id) {
            this.file_id = file_id;
        }

        public String getFile_name() {
            return file_name;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }

        public String getReport_datetime() {
            return report_datetime;
        }

        public void setReport_datetime(String report_datetime) {
            this.report_datetime = report_datetime;
        }
    }
}
