package com.selsatra.model_remote_collaboration.response.ecg_diagnosis;

/**
 * A critical value notice of a diagnosis and how it was dealt with.
 */
public class CriticalValueListResp {

    private String notice;
    private String expert_name;
    private String deal_result;
    private String deal_time;
    private String deal_user_name;

    public String getNotice() {
        return notice;
    }

    public String getExpert_name() {
        return expert_name;
    }

    public String getDeal_result() {
        return deal_result;
    }

    public String getDeal_time() {
        return deal_time;
    }

    public String getDeal_user_name() {
        return deal_user_name;
    }
}
