/*
 * Carries a customer guid and service id for claiming a consultation; it has no getters or
 * setters.
 */
package com.selsatra.model_remote_collaboration.request.image_consultation;

/**
 * 领取会诊
 */
public class ReceiveConsultReq {

    private String customer_guid;
    private String service_id;

    public ReceiveConsultReq(String customerGuid, String serviceId) {
        customer_guid = customerGuid;
        service_id = serviceId;
    }
}
