/*
 * Requests history for one consultation id; service_state is fixed at 40 and has no setter.
 */
package com.selsatra.model_remote_collaboration.request.specialist_consultation;

public class ConsultHistoryListReq {
    private String service_id;
    private int service_state = 40;

    public ConsultHistoryListReq(String service_id) {
        this.service_id = service_id;
    }
}
