/*
 * Full record of one consultation as shown in a consultation list: the requesting hospital,
 * office, name, phone and guid, the patient's identity, what is asked (class, kind, purpose,
 * examination), the dates, the assigned service center and experts, and an occupy marker. Most
 * fields have a getter and setter pair. consult_class_code, consult_expert_names and the three
 * occupy fields have getters only, so they are set from outside by reflection or keep their
 * defaults. Nothing validates or links the fields: each setter overwrites one field and each
 * getter returns it unchanged.
 */
package com.selsatra.model_remote_collaboration.response.specialist_consultation;

import java.util.List;

public class ConsultationListResp {

    /**
     * Boolean flags default to false when the source omits them; the getters keep the is prefix,
     * so they are named isIs_call and isIs_urgency.
     */
    private boolean is_call;
    private boolean is_urgency;
    private boolean anonymous;
    /**
     * body_part_count is a plain int with no range check, so a missing value reads as 0.
     */
    private int body_part_count;
    private String consult_class_name;
    private String consult_class_code;
    /**
     * consult_mode and service_state are integer codes whose meanings are not defined in this
     * class; their setters accept any int.
     */
    private int consult_mode;
    /**
     * Kind and class each come as a code and a display name kept side by side; nothing keeps the
     * two in step when one is changed.
     */
    private String consult_kind_code;
    private String consult_kind_name;
    /**
     * service_center_id is numeric while service_center_name is a separate string; changing one
     * through its setter leaves the other as it was.
     */
    private int service_center_id;
    private int service_state;
    private String patient_name;
    private String patient_sex;
    /**
     * age is read together with age_unit, which tells what the number counts; no conversion is
     * done.
     */
    private int age;
    private String age_unit;
    private String customer_name;
    private String request_phone;
    /**
     * id_number, patient_phone and patient_birthday are plain strings with no format check, and
     * patient_birthday is not used to compute age.
     */
    private String id_number;
    private String patient_phone;
    private String patient_birthday;
    private String request_hospital_name;
    private String request_office_name;
    private String examine_type;
    private String examine_item;
    /**
     * reject_reason is just another string field; nothing here ties it to a particular
     * service_state.
     */
    private String reject_reason;
    private String purpose;
    private String service_id;
    /**
     * All dates are kept as strings exactly as received, so comparing or sorting them needs
     * parsing by the caller.
     */
    private String request_date;
    private String consult_date;
    private String cosult_pre_date;
    private String service_center_name;
    private String customer_guid;
    private String specialty_name;
    /**
     * getConsult_expert_names returns this list itself rather than a copy; callers that change it
     * change this record, and it is null if never filled.
     */
    private List<String> consult_expert_names;
    /**
     * The occupy fields have no setters; they hold whatever was loaded into the object.
     */
    private boolean is_occupy;
    private String occupy_guid;
    private String occupy_name;

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public int getConsult_mode() {
        return consult_mode;
    }

    public void setConsult_mode(int consult_mode) {
        this.consult_mode = consult_mode;
    }

    public String getConsult_kind_code() {
        return consult_kind_code;
    }

    public void setConsult_kind_code(String consult_kind_code) {
        this.consult_kind_code = consult_kind_code;
    }

    public String getConsult_kind_name() {
        return consult_kind_name;
    }

    public void setConsult_kind_name(String consult_kind_name) {
        this.consult_kind_name = consult_kind_name;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public String getId_number() {
        return id_number;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

    public String getPatient_phone() {
        return patient_phone;
    }

    public void setPatient_phone(String patient_phone) {
        this.patient_phone = patient_phone;
    }

    public String getPatient_sex() {
        return patient_sex;
    }

    public void setPatient_sex(String patient_sex) {
        this.patient_sex = patient_sex;
    }

    public String getPatient_birthday() {
        return patient_birthday;
    }

    public void setPatient_birthday(String patient_birthday) {
        this.patient_birthday = patient_birthday;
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

    public boolean isIs_call() {
        return is_call;
    }

    public void setIs_call(boolean is_call) {
        this.is_call = is_call;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public String getConsult_class_name() {
        return consult_class_name;
    }

    public void setConsult_class_name(String consult_class_name) {
        this.consult_class_name = consult_class_name;
    }

    public String getRequest_date() {
        return request_date;
    }

    public void setRequest_date(String request_date) {
        this.request_date = request_date;
    }

    public String getConsult_date() {
        return consult_date;
    }

    public void setConsult_date(String consult_date) {
        this.consult_date = consult_date;
    }

    public String getCosult_pre_date() {
        return cosult_pre_date;
    }

    public void setCosult_pre_date(String cosult_pre_date) {
        this.cosult_pre_date = cosult_pre_date;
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

    public int getService_state() {
        return service_state;
    }

    public void setService_state(int service_state) {
        this.service_state = service_state;
    }

    public String getExamine_type() {
        return examine_type;
    }

    public void setExamine_type(String examine_type) {
        this.examine_type = examine_type;
    }

    public String getExamine_item() {
        return examine_item;
    }

    public void setExamine_item(String examine_item) {
        this.examine_item = examine_item;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getRequest_hospital_name() {
        return request_hospital_name;
    }

    public void setRequest_hospital_name(String request_hospital_name) {
        this.request_hospital_name = request_hospital_name;
    }

    public String getRequest_office_name() {
        return request_office_name;
    }

    public void setRequest_office_name(String request_office_name) {
        this.request_office_name = request_office_name;
    }

    /**
     * consult_class_code can be read but has no matching setter, unlike consult_class_name.
     */
    public String getConsult_class_code() {
        return consult_class_code;
    }

    /**
     * customer_guid and customer_name are stored independently of occupy_guid and occupy_name;
     * setting one pair does not touch the other.
     */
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

    public String getRequest_phone() {
        return request_phone;
    }

    public void setRequest_phone(String request_phone) {
        this.request_phone = request_phone;
    }


    public String getReject_reason() {
        return reject_reason;
    }

    public void setReject_reason(String reject_reason) {
        this.reject_reason = reject_reason;
    }

    public String getSpecialty_name() {
        return specialty_name;
    }

    public void setSpecialty_name(String specialty_name) {
        this.specialty_name = specialty_name;
    }

    public boolean isIs_urgency() {
        return is_urgency;
    }

    public void setIs_urgency(boolean is_urgency) {
        this.is_urgency = is_urgency;
    }

    public int getBody_part_count() {
        return body_part_count;
    }

    public void setBody_part_count(int body_part_count) {
        this.body_part_count = body_part_count;
    }


    public List<String> getConsult_expert_names() {
        return consult_expert_names;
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
