/*
 * Holds one step of a check process: its date and state, the user who processed it, a boolean
 * process flag, and who created the step and when.
 */
package com.selsatra.model_remote_collaboration.response.image_diagnosis;

public class ImageDiagnosisCheckProcessListResp {

    private String process_date;
    private String process_state;
    private String process_user_name;
    /**
     * A primitive boolean, so a response without this value reads as false.
     */
    private boolean process_flag;
    private String create_date;
    private String create_user_name;
    private String service_id;

    public String getProcess_date() {
        return process_date;
    }

    public String getProcess_state() {
        return process_state;
    }

    public String getProcess_user_name() {
        return process_user_name;
    }

    public boolean isProcess_flag() {
        return process_flag;
    }

    public String getCreate_date() {
        return create_date;
    }

    public String getCreate_user_name() {
        return create_user_name;
    }

}
