/*
 * Holds a device id, customer guid and registration id set by the caller, plus a fixed mac value
 * that no setter can change.
 */
package com.selsatra.model_common.request;

/**
 * description：推送服务器心跳包
 */

public class JPushOnlineReq {

    private String meid;
    private String customer_guid;
    private String registration_id;
    private String mac = "b2cb04ba-1790-424d-94f9-262588095d7f";

    public void setMeid(String meid) {
        this.meid = meid;
    }

    public void setCustomer_guid(String customer_guid) {
        this.customer_guid = customer_guid;
    }

    public void setRegistration_id(String registration_id) {
        this.registration_id = registration_id;
    }

    public String getRegistration_id() {
        return registration_id;
    }
}
