/*
 * Holds a consultation id and a refusal reason, both fixed at construction.
 */
package com.selsatra.model_remote_collaboration.request.specialist_consultation;

public class ReviewRefuseReq {
    private String service_id;
    private String reason;

    public ReviewRefuseReq(String service_id, String reason) {
        this.service_id = service_id;
        this.reason = reason;
    }
}
