/*
 * Gathers device identifiers, a registration id, account details, tags, an alias and a device
 * token into one object. Most fields are filled through setters, and a few start with fixed
 * defaults that no setter can change.
 */
package com.selsatra.model_common.request;

public class JPushLoginReq {

    /**
     * Fixed default with no setter, so every instance carries the same value.
     */
    private String mac = "b2cb04ba-1790-424d-94f9-262588095d7f";
    /**
     * Starts as "android" and has no setter, so it keeps that value.
     */
    private String plat_form = "android";
    private String registration_id;
    private String customer_guid;
    /**
     * Boxed and never assigned here, so it stays null rather than false.
     */
    private Boolean apns_production;
    private String meid;
    private String imei;
    private String iccid;
    private String devices_name;
    private String devices_type;
    private String tags;
    // 极光
    private String jpush_appkey;
    private String jpush_master_secret;
    private String phone;
    // 设备推送类型
    private int appkey_type = 2;
    // 别名
    private String alias;
    /**
     * Set through setDevice_token only.
     */
    private String device_token;

    public void setRegistration_id(String registration_id) {
        this.registration_id = registration_id;
    }

    /**
     * Registration id is the only value that can be read back; every other field is write-only
     * here.
     */
    public String getRegistration_id() {
        return registration_id;
    }

    public void setCustomer_guid(String customer_guid) {
        this.customer_guid = customer_guid;
    }

    public void setMeid(String meid) {
        this.meid = meid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setDevices_name(String devices_name) {
        this.devices_name = devices_name;
    }

    public void setDevices_type(String devices_type) {
        this.devices_type = devices_type;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }
}
