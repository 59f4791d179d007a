/*
 * Holds one service id for requesting an image viewing address.
 */
package com.selsatra.model_remote_collaboration.request.image_diagnosis;

public class ImageViewUrlReq {

    private String service_id;

    public void setServiceID(String serviceID) {
        this.service_id = serviceID;
    }
}
