/*
 * Read-only row of a consultation schedule list with the service id, flags, requesting hospital,
 * patient, service center, dates, mode, state, purpose, experts, and class and kind codes. There
 * are no setters, so values come from outside or stay at their defaults.
 */
package com.selsatra.model_remote_collaboration.response.specialist_consultation;

import java.util.List;

public class ScheduleListResp {
    private String service_id;
    private boolean is_call;
    private String request_hospital_name;
    private boolean is_urgency;
    private String patient_name;
    private String patient_sex;
    /**
     * age is kept with age_unit and never converted.
     */
    private int age;
    private String age_unit;
    private String service_center_name;
    private String consult_date;
    private String cosult_pre_date;
    /**
     * consult_mode and service_state are integer codes with no meaning assigned here.
     */
    private int consult_mode;
    private int service_state;
    private String purpose;
    /**
     * getConsult_expert_names hands out this list itself, or null when it was never filled.
     */
    private List<String> consult_expert_names;
    /**
     * Only codes are held for class and kind, without display names.
     */
    private String consult_class_code;
    private String consult_kind_code;

    public int getAge() {
        return age;
    }

    public String getPatient_sex() {
        return patient_sex;
    }

    public int getConsult_mode() {
        return consult_mode;
    }

    public String getConsult_kind_code() {
        return consult_kind_code;
    }

    public String getConsult_class_code() {
        return consult_class_code;
    }

    public String getAge_unit() {
        return age_unit;
    }

    public String getConsult_date() {
        return consult_date;
    }

    public String getCosult_pre_date() {
        return cosult_pre_date;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getService_center_name() {
        return service_center_name;
    }

    public String getRequest_hospital_name() {
        return request_hospital_name;
    }


    public String getService_id() {
        return service_id;
    }

    public int getService_state() {
        return service_state;
    }

    public boolean isIs_call() {
        return is_call;
    }

    public boolean isIs_urgency() {
        return is_urgency;
    }

    public List<String> getConsult_expert_names() {
        return consult_expert_names;
    }
}
