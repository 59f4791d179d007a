/*
 * Holds one row of an image diagnosis application list: patient basics, exam and service details,
 * urgency, occupancy, and the names of who wrote, audited and revised the report. It is a shorter
 * record than ImageDiagnosisApplyDetailResp, uses mostly the same field names, and exposes getters
 * only.
 */
package com.selsatra.model_remote_collaboration.response.image_diagnosis;

public class ImageDiagnosisApplyListResp {

    private String patient_name;
    private String patient_sex;
    /**
     * These numbers are primitive fields, so missing values read as 0. The flags are primitive
     * too, so missing flags read as false.
     */
    private int age;
    private String age_unit;
    private int service_state;
    private String service_state_desc;
    private String service_id;
    private String accession_number;
    private String med_rec_no;
    private String examine_type;
    private String examine_bodypart;
    private String check_item;
    private String clinic_diagnose;
    private int service_center_id;
    private String service_center_name;
    private String request_date;
    /**
     * Named is_urgency here, while ImageDiagnosisListResp keeps its urgency flag in
     * is_urgency_report, so code must read each class by its own name.
     */
    private boolean is_urgency;
    private String write_customer_name;
    private String audit_customer_name;
    private String revise_customer_name;
    private String critical_values;
    private String stay_insu;
    /**
     * Spelled patient_birthday here, while the detail class uses patient_birth_day.
     */
    private String patient_birthday;
    private boolean is_occupy;
    private String occupy_guid;
    private String occupy_name;
    private boolean is_masculine;

    public String getServiceId() {
        return service_id;
    }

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

    /**
     * getStayInsu and getStay_insu further down both return stay_insu, so either name gives the
     * same value.
     */
    public String getStayInsu() {
        return stay_insu;
    }

    public int getServiceState() {
        return service_state;
    }

    public String getServiceStateDesc() {
        return service_state_desc;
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

    public String getClinicDiagnose() {
        return clinic_diagnose;
    }

    public int getServiceCenterId() {
        return service_center_id;
    }

    public String getServiceCenterName() {
        return service_center_name;
    }

    public String getRequestDate() {
        return request_date;
    }

    /**
     * The flag getters keep an extra Is in their names, so the urgency flag is read through
     * isIsUrgency.
     */
    public boolean isIsUrgency() {
        return is_urgency;
    }

    public String getWriteCustomerName() {
        return write_customer_name;
    }

    public String getAuditCustomerName() {
        return audit_customer_name;
    }

    public String getReviseCustomerName() {
        return revise_customer_name;
    }

    public String getPatientBirthday() {
        return patient_birthday;
    }

    public boolean isIsMasculine() {
        return is_masculine;
    }

    public boolean isIsOccupy() {
        return is_occupy;
    }

    public String getOccupyGuid() {
        return occupy_guid;
    }

    public String getOccupyName() {
        return occupy_name;
    }

    /**
     * Uses an underscore-style name, unlike most getters in this class, which use camel case.
     */
    public String getCritical_values() {
        return critical_values;
    }

    public String getStay_insu() {
        return stay_insu;
    }
}
