/*
 * Pairs a consultation id with a service state code; both come from the constructor, which takes
 * no other values.
 */
package com.selsatra.model_remote_collaboration.request.specialist_consultation;

public class ControlConsultReq {
    private String service_id;
    private int service_state;
    private String customer_guid;
    private String customer_name;

    public ControlConsultReq(String service_id, int service_state) {
        this.service_id = service_id;
        this.service_state = service_state;
    }
}
