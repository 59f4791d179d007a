package com.selsatra.model_remote_collaboration.request.specialist_consultation;

/**
 * Request refusing to schedule a consult, with the reason.
 */
public class ScheduleRefuseReq {

    private String service_id;
    private String reason;

    public ScheduleRefuseReq(String service_id, String reason) {
        this.service_id = service_id;
        this.reason = reason;
    }
}
