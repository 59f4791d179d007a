/*
 * Stores one record of a diagnosis list as private fields with accessors and no other behaviour:
 * patient and exam details, the requesting side, the service centre and its state, occupation and
 * expert assignment, the write, audit and revise entries, and two lists of exam entries. No method
 * validates, converts or links fields, so each getter returns exactly what was last stored, and an
 * untouched field reads as null, 0 or false. Getter and setter names mix camelCase and snake_case,
 * and several fields have a getter only, so check each field's accessors before relying on a name
 * pattern.
 */
package com.selsatra.model_remote_collaboration.response.ecg_diagnosis;

import java.util.List;

/**
 * 心电会诊诊断
 */
public class EcgDiagnosisListResp {

    /**
     * Read through getServiceID but written through setService_id, so this field's getter and
     * setter do not share a name stem.
     */
    private String service_id;
    private String exam_item_id;
    private String exam_item;
    /**
     * patient_name, patient_sex and age_unit below have getters but no setters, so no method here
     * can assign them; outside reflection they stay null.
     */
    private String patient_name;
    private String patient_sex;
    /**
     * An int, so an unset age reads as 0 and cannot be told apart from a stored 0; the unit that
     * qualifies the number lives separately in age_unit, and nothing checks that both are present.
     */
    private int age;
    private String age_unit;
    /**
     * The code and its description string are stored independently; setting one never updates the
     * other.
     */
    private String stay_insu;
    private String stay_insu_desc;

    private String customer_guid;
    private String customer_name;
    private String request_hospital_code;
    private String request_hospital_name;
    private String request_dept_name;
    private String request_date;
    private String original_writer_guid;
    private String original_writer_name;
    private String register_date;

    /**
     * When unset, the id reads as 0; the name string beside it is a separate field and is not
     * looked up from the id.
     */
    private int service_center_id;
    private String service_center_name;
    /**
     * The numeric state and its description are set by separate setters and are never kept in step
     * here; getServiceState returns only the number, which is 0 when unset.
     */
    private int service_state;
    private String service_state_desc;
    /**
     * Exposed only through isIsOccupy with no setter, so it stays false unless assigned by
     * reflection; the occupier guid, name and time below have their own setters and are not
     * cleared or checked against this flag.
     */
    private boolean is_occupy;
    private String occupy_guid;
    private String occupy_name;
    private String occupy_time;

    private String assign_expert_guid;
    private String assign_expert_name;
    private String assign_time;

    /**
     * accession_number and med_rec_no have camelCase getters (getAccessionNumber, getMedRecNo) but
     * snake_case setters.
     */
    private String accession_number;
    private String med_rec_no;
    /**
     * Write, audit and revise each keep a guid, name and time triple with snake_case getters and
     * setters; times are plain strings, so neither a format nor an order between the three steps
     * is enforced.
     */
    private String write_customer_guid;
    private String write_customer_name;
    private String write_time;
    private String audit_customer_guid;
    private String audit_customer_name;
    private String audit_time;
    private String revise_customer_guid;
    private String revise_customer_name;
    private String revise_time;

    /**
     * Inside this class the simple names ExamSightListBean and ExamResultListBean resolve to the
     * nested static classes declared at the end. Those classes hide the package-level Parcelable
     * classes of the same name, so these lists cannot be handed to code that expects the
     * Parcelable versions.
     */
    private List<ExamSightListBean> exam_sight_list;
    private List<ExamResultListBean> exam_result_list;
    /**
     * Both flags use getters named isIs_urgency_report and isIs_to_consult, and both read false
     * when never set.
     */
    private boolean is_urgency_report;
    private boolean is_to_consult;
    /**
     * clinic_diagnose, is_masculine and critical_values have getters only; no method here assigns
     * them.
     */
    private String clinic_diagnose;
    /**
     * A boolean here, whereas EcgReportProcessListResp keeps a field of the same name as a String,
     * so copying between the two needs an explicit conversion.
     */
    private boolean is_masculine;
    private String critical_values;

    public String getPatientName() {
        return patient_name;
    }

    public String getPatientSex() {
        return patient_sex;
    }

    public String getServiceID() {
        return service_id;
    }


    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAgeUnit() {
        return age_unit;
    }


    public String getExam_item_id() {
        return exam_item_id;
    }

    public void setExam_item_id(String exam_item_id) {
        this.exam_item_id = exam_item_id;
    }

    public String getExamItem() {
        return exam_item;
    }

    public void setExam_item(String exam_item) {
        this.exam_item = exam_item;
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

    public String getCustomer_guid() {
        return customer_guid;
    }

    public void setCustomer_guid(String customer_guid) {
        this.customer_guid = customer_guid;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getRequest_hospital_code() {
        return request_hospital_code;
    }

    public void setRequest_hospital_code(String request_hospital_code) {
        this.request_hospital_code = request_hospital_code;
    }

    public String getRequestHospitalName() {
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

    public String getRequestDate() {
        return request_date;
    }

    public void setRequest_date(String request_date) {
        this.request_date = request_date;
    }

    public String getRegister_date() {
        return register_date;
    }

    public void setRegister_date(String register_date) {
        this.register_date = register_date;
    }

    public String getOriginal_writer_guid() {
        return original_writer_guid;
    }

    public void setOriginal_writer_guid(String original_writer_guid) {
        this.original_writer_guid = original_writer_guid;
    }

    public String getOriginal_writer_name() {
        return original_writer_name;
    }

    public void setOriginal_writer_name(String original_writer_name) {
        this.original_writer_name = original_writer_name;
    }

    public int getService_center_id() {
        return service_center_id;
    }

    public void setService_center_id(int service_center_id) {
        this.service_center_id = service_center_id;
    }

    public String getService_center_name() {
        return service_center_name;
    }

    public void setService_center_name(String service_center_name) {
        this.service_center_name = service_center_name;
    }

    public int getServiceState() {
        return service_state;
    }

    public void setService_state(int service_state) {
        this.service_state = service_state;
    }

    public String getService_state_desc() {
        return service_state_desc;
    }

    public void setService_state_desc(String service_state_desc) {
        this.service_state_desc = service_state_desc;
    }

    public boolean isIsOccupy() {
        return is_occupy;
    }


    public String getOccupy_guid() {
        return occupy_guid;
    }

    public void setOccupy_guid(String occupy_guid) {
        this.occupy_guid = occupy_guid;
    }

    public String getOccupyName() {
        return occupy_name;
    }

    public void setOccupy_name(String occupy_name) {
        this.occupy_name = occupy_name;
    }

    public String getOccupy_time() {
        return occupy_time;
    }

    public void setOccupy_time(String occupy_time) {
        this.occupy_time = occupy_time;
    }

    public String getAssign_expert_guid() {
        return assign_expert_guid;
    }

    public void setAssign_expert_guid(String assign_expert_guid) {
        this.assign_expert_guid = assign_expert_guid;
    }

    public String getAssign_expert_name() {
        return assign_expert_name;
    }

    public void setAssign_expert_name(String assign_expert_name) {
        this.assign_expert_name = assign_expert_name;
    }

    public String getAssign_time() {
        return assign_time;
    }

    public void setAssign_time(String assign_time) {
        this.assign_time = assign_time;
    }

    public String getAccessionNumber() {
        return accession_number;
    }

    public void setAccession_number(String accession_number) {
        this.accession_number = accession_number;
    }

    public String getMedRecNo() {
        return med_rec_no;
    }

    public void setMed_rec_no(String med_rec_no) {
        this.med_rec_no = med_rec_no;
    }

    public String getWrite_customer_guid() {
        return write_customer_guid;
    }

    public void setWrite_customer_guid(String write_customer_guid) {
        this.write_customer_guid = write_customer_guid;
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
     * Returns the stored list reference itself, not a copy, so a caller that adds or removes
     * entries changes this object; the result is null when no list was ever assigned.
     */
    public List<ExamSightListBean> getExam_sight_list() {
        return exam_sight_list;
    }


    /**
     * Like the sight list, this returns the live reference, or null when nothing was assigned.
     */
    public List<ExamResultListBean> getExam_result_list() {
        return exam_result_list;
    }


    public boolean isIs_urgency_report() {
        return is_urgency_report;
    }

    public void setIs_urgency_report(boolean is_urgency_report) {
        this.is_urgency_report = is_urgency_report;
    }

    public boolean isIs_to_consult() {
        return is_to_consult;
    }

    public void setIs_to_consult(boolean is_to_consult) {
        this.is_to_consult = is_to_consult;
    }

    public String getClinicDiagnose() {
        return clinic_diagnose;
    }


    public boolean isIs_masculine() {
        return is_masculine;
    }


    public String getCritical_values() {
        return critical_values;
    }



    /**
     * Has the same four string fields as the package-level ExamSightListBean, but no Parcelable
     * and no explicit constructor; because it is static, it needs no enclosing
     * EcgDiagnosisListResp instance.
     */
    public static class ExamSightListBean {

        private String exam_sight;
        private String file_id;
        private String file_name;
        /**
         * Held as a plain string; nothing parses or checks its format.
         */
        private String report_datetime;


        public String getExam_sight() {
            return exam_sight;
        }

        public void setExam_sight(String exam_sight) {
            this.exam_sight = exam_sight;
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

        public String getReport_datetime() {
            return report_datetime;
        }

        public void setReport_datetime(String report_datetime) {
            this.report_datetime = report_datetime;
        }
    }

    /**
     * Mirrors the package-level ExamResultListBean field for field without implementing
     * Parcelable; the two classes are distinct types and are not interchangeable.
     */
    public static class ExamResultListBean {
        private String exam_result;
        private String file_id;
        private String file_name;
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

        public String getReport_datetime() {
            return report_datetime;
        }

        public void setReport_datetime(String report_datetime) {
            this.report_datetime = report_datetime;
        }

    }
}
