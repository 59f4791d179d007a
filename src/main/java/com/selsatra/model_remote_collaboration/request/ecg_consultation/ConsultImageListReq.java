/*
 * Request body for a consultation's file list; only service_id is set, and source and format_code
 * stay null.
 */
package com.selsatra.model_remote_collaboration.request.ecg_consultation;

public class ConsultImageListReq {
    private String service_id;
    private String source;
    private String format_code;

    public ConsultImageListReq(String serviceId) {
        this.service_id = serviceId;
    }
}
