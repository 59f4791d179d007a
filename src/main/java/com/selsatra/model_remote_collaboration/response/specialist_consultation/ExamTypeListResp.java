/*
 * Exposes a dictionary item's code and display name through getters only; nothing in the class
 * sets them.
 */
package com.selsatra.model_remote_collaboration.response.specialist_consultation;

/**
 * An exam type (dictionary item).
 */
public class ExamTypeListResp {

    private String dic_code;
    private String dic_name;

    public String getDic_code() {
        return dic_code;
    }

    public String getDic_name() {
        return dic_name;
    }
}
