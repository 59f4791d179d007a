/*
 * Carries only a consultation id, set once in the constructor, for a process-list request.
 */
package com.selsatra.model_remote_collaboration.request.specialist_consultation;

public class ConsultProcessListReq {
    private String service_id;

    public ConsultProcessListReq(String service_id) {
        this.service_id = service_id;
    }
}
