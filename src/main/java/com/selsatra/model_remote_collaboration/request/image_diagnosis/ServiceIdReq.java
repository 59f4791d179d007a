/*
 * Wraps one service id, given at construction and replaceable later through setServiceID.
 */
package com.selsatra.model_remote_collaboration.request.image_diagnosis;

public class ServiceIdReq {
    private String service_id;

    public ServiceIdReq(String serviceId) {
        this.service_id = serviceId;
    }

    public void setServiceID(String serviceID) {
        this.service_id = serviceID;
    }
}
