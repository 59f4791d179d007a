/*
 * Holds the consultation id and customer guid for a details lookup; both are fixed at construction
 * and have no setters.
 */
package com.selsatra.model_remote_collaboration.request.specialist_consultation;

public class ConsultDetailsReq {

    private String service_id;
    private String customer_guid;

    public ConsultDetailsReq(String service_id, String customer_guid) {
        this.service_id = service_id;
        this.customer_guid = customer_guid;
    }
}
