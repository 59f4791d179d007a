/*
 * Holds one row of an image diagnosis list with patient, exam, hospital, service state and center
 * fields, plus occupancy, urgency and one more flag. Only age can be changed through a setter, and
 * every other field is read-only from outside the class.
 */
package com.selsatra.model_remote_collaboration.response.image_diagnosis;

public class ImageDiagnosisListResp {

    private String patient_name;
    private String patient_sex;
    private int age;
    private String age_unit;
    private String stay_insu;
    private String service_id;
    private String accession_number;
    private String med_rec_no;
    private String examine_type;
    private String examine_bodypart;
    private String check_item;
    private String clinic_diagnose;
    private String request_hospital_name;
    private String request_date;
    private int service_state;
    private String service_state_desc;
    private int service_center_id;
    private String service_center_name;
    private boolean is_occupy;
    private String occupy_guid;
    private boolean is_masculine;
    private boolean is_urgency_report;
    private String occupy_customer_name;

    public String getPatientName() {
        return patient_name;
    }

    public String getPatientSex() {
        return patient_sex;
    }

    public int getAge() {
        return age;
    }

    /**
     * The only setter, so age is the one value that callers can overwrite after the object is
     * filled.
     */
    public void setAge(int age) {
        this.age = age;
    }

    public String getAgeUnit() {
        return age_unit;
    }

    /**
     * getStayInsu and getStay_insu return the same field. Likewise, isIsOccupy and isIs_occupy
     * both read is_occupy.
     */
    public String getStayInsu() {
        return stay_insu;
    }

    public boolean isIs_urgency_report() {
        return is_urgency_report;
    }

    public boolean isIsOccupy() {
        return is_occupy;
    }

    /**
     * The holder's name comes from occupy_customer_name here, while ImageDiagnosisApplyListResp
     * keeps it in occupy_name.
     */
    public String getOccupyCustomerName() {
        return occupy_customer_name;
    }

    public String getOccupy_guid() {
        return occupy_guid;
    }

    public int getServiceState() {
        return service_state;
    }

    /**
     * Declared to return Object even though it hands back the String field. Callers get a String
     * or null and must cast or call toString to use it as text.
     */
    public Object getServiceStateDesc() {
        return service_state_desc;
    }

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

    public String getExamineBodyPart() {
        return examine_bodypart;
    }

    public String getCheckItem() {
        return check_item;
    }

    public String getClinicDiagnose() {
        return clinic_diagnose;
    }

    public String getRequestHospitalName() {
        return request_hospital_name;
    }

    public String getRequestDate() {
        return request_date;
    }

    /**
     * The center id is an int, so it reads 0 when missing.
     */
    public int getServiceCenterID() {
        return service_center_id;
    }

    public String getServiceCenterName() {
        return service_center_name;
    }


    public String getStay_insu() {
        return stay_insu;
    }

    public boolean isIs_occupy() {
        return is_occupy;
    }

    public boolean isIs_masculine() {
        return is_masculine;
    }
}
