/*
 * Holds the full detail of one image diagnosis application. This covers patient identity and
 * history, the requested exam, the requesting hospital and department, service state and center,
 * the report texts, who wrote, audited and revised them and when, and who occupies the record.
 * Every field has a getter and none has a setter, so the class offers no way to change values once
 * they are filled. Getter names mix camel case and underscore styles, so a getter's name does not
 * always match its field's spelling.
 */
package com.selsatra.model_remote_collaboration.response.image_diagnosis;

public class ImageDiagnosisApplyDetailResp {

    private String patient_name;
    private String patient_sex;
    /**
     * age is an int paired with the separate age_unit string. A missing age reads as 0, which
     * callers cannot tell apart from a real zero.
     */
    private int age;
    private String age_unit;
    private String stay_insu;
    private String phone_code;
    private String service_id;
    private String accession_number;
    private String med_rec_no;
    private String examine_type;
    private String examine_bodypart;
    private String check_item;
    private String request_hospital_name;
    private String customer_name;
    private String request_date;
    private String request_dept_name;
    private String patient_desc;
    private String medical_record;
    private String allergy;
    private String past_history;
    private String clinic_diagnose;
    /**
     * Numeric state code, with its display text in service_state_desc. The class does not check
     * that the two agree.
     */
    private int service_state;
    private String service_state_desc;
    private int service_center_id;
    private String service_center_name;
    /**
     * image_sight and image_diagnosis hold the two report texts. The write, audit and revise name
     * and time fields that follow are kept as strings, and nothing here parses the dates.
     */
    private String image_sight;
    private String image_diagnosis;
    private String write_customer_guid;
    private String write_customer_name;
    private String write_time;
    private String audit_customer_name;
    private String audit_time;
    private String revise_customer_name;
    private String revise_time;
    /**
     * is_occupy reads false when unset. occupy_guid and occupy_name are separate strings, and the
     * class does not tie their values to this flag.
     */
    private boolean is_occupy;
    private String occupy_guid;
    private String occupy_name;
    private boolean is_masculine;
    private String critical_values;
    private String id_number;
    private String patient_birth_day;
    private String patient_id;


    public String getPatientName() {
        return patient_name;
    }

    public String getPatientSex() {
        return patient_sex;
    }

    public int getAge() {
        return age;
    }

    public String getAgeUnit() {
        return age_unit;
    }

    public String getPhoneCode() {
        return phone_code;
    }

    /**
     * Named getServiceID while the field is service_id. Other classes in this package spell the
     * same getter getServiceId or getService_id, so check each class before calling.
     */
    public String getServiceID() {
        return service_id;
    }

    public String getAccessionNumber() {
        return accession_number;
    }

    public String getMedRecNo() {
        return med_rec_no;
    }

    public String getExamineType() {
        return examine_type;
    }

    public String getExamineBodypart() {
        return examine_bodypart;
    }

    public String getCheckItem() {
        return check_item;
    }

    public String getStayInsu() {
        return stay_insu;
    }

    public String getRequestHospitalName() {
        return request_hospital_name;
    }

    public String getCustomerName() {
        return customer_name;
    }

    public String getRequestDate() {
        return request_date;
    }

    public String getRequestDeptName() {
        return request_dept_name;
    }

    public String getPatient_desc() {
        return patient_desc;
    }

    public String getMedical_record() {
        return medical_record;
    }

    public String getAllergy() {
        return allergy;
    }

    public String getPast_history() {
        return past_history;
    }

    public String getClinic_diagnose() {
        return clinic_diagnose;
    }

    public int getServiceState() {
        return service_state;
    }

    public String getServiceStateDesc() {
        return service_state_desc;
    }

    public int getService_center_id() {
        return service_center_id;
    }

    public String getService_center_name() {
        return service_center_name;
    }

    public String getImage_sight() {
        return image_sight;
    }

    public String getImage_diagnosis() {
        return image_diagnosis;
    }

    public String getWrite_customer_guid() {
        return write_customer_guid;
    }

    public String getWrite_customer_name() {
        return write_customer_name;
    }

    public String getWrite_time() {
        return write_time;
    }

    public String getAudit_customer_name() {
        return audit_customer_name;
    }

    public String getAudit_time() {
        return audit_time;
    }

    public String getRevise_customer_name() {
        return revise_customer_name;
    }

    public String getRevise_time() {
        return revise_time;
    }


    public boolean isMasculine() {
        return is_masculine;
    }

    public String getCritical_values() {
        return critical_values;
    }

    public String getId_number() {
        return id_number;
    }

    public String getPatient_birth_day() {
        return patient_birth_day;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public boolean isIs_occupy() {
        return is_occupy;
    }

    public String getOccupy_guid() {
        return occupy_guid;
    }

    public String getOccupy_name() {
        return occupy_name;
    }
}
