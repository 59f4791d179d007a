/*
 * Holds one related exam entry: stay_insu, exam type, body part, check item, request and exam
 * dates, service id, requesting hospital, a boolean flag and a numeric service state. Each value
 * is returned unchanged by its getter.
 */
package com.selsatra.model_remote_collaboration.response.image_diagnosis;

public class RelationExamListResp {

    private String stay_insu;
    private String examine_type;
    private String examine_bodypart;
    private String check_item;
    private String request_date;
    private String examine_date;
    private String service_id;
    private String request_hospital_name;
    private boolean is_masculine;
    /**
     * service_state is an int with no paired text field in this class, and it reads 0 when never
     * set.
     */
    private int service_state;

    public String getRequest_hospital_name() {
        return request_hospital_name;
    }

    public String getService_id() {
        return service_id;
    }

    public String getStay_insu() {
        return stay_insu;
    }

    public String getExamine_type() {
        return examine_type;
    }

    public String getExamine_bodypart() {
        return examine_bodypart;
    }

    public String getCheck_item() {
        return check_item;
    }

    public String getRequest_date() {
        return request_date;
    }

    public String getExamine_date() {
        return examine_date;
    }

    public boolean isMasculine() {
        return is_masculine;
    }

    public int getService_state() {
        return service_state;
    }
}
