/*
 * Carries a customer guid and service id for releasing a consultation, both fixed at construction.
 */
package com.selsatra.model_remote_collaboration.request.image_consultation;

/**
 * 释放会诊
 */
public class FreedConsultReq {

    private String customer_guid;
    private String service_id;

    public FreedConsultReq(String customerGuid, String serviceId) {
        customer_guid = customerGuid;
        service_id = serviceId;
    }
}
