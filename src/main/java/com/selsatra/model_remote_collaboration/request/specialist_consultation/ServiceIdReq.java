package com.selsatra.model_remote_collaboration.request.specialist_consultation;

/**
 * Request body naming one service (consult or diagnosis) by its id.
 */
public class ServiceIdReq {

    private String service_id;

    public ServiceIdReq(String service_id) {
        this.service_id = service_id;
    }

    public String getService_id() {
        return service_id;
    }
}
