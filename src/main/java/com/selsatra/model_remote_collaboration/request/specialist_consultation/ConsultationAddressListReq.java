/*
 * Pairs a service center id with a consult kind code as filters for an address-list request; both
 * are fixed at construction.
 */
package com.selsatra.model_remote_collaboration.request.specialist_consultation;

public class ConsultationAddressListReq {
    private int service_center_id;
    private String consult_kind_code;

    public ConsultationAddressListReq(int service_center_id, String consult_kind_code) {
        this.service_center_id = service_center_id;
        this.consult_kind_code = consult_kind_code;
    }
}
