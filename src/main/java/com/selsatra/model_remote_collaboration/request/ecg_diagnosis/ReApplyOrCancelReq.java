/*
 * Request body pairing a service ID with an integer option_id, both fixed at construction.
 */
package com.selsatra.model_remote_collaboration.request.ecg_diagnosis;

public class ReApplyOrCancelReq {
    private String service_id;
    private int option_id;

    public ReApplyOrCancelReq(String serviceId, int optionId) {
        this.service_id = serviceId;
        this.option_id = optionId;
    }
}
