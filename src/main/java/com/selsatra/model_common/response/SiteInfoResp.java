/*
 * Holds the single online_phone string behind a plain getter and setter.
 */
package com.selsatra.model_common.response;

public class SiteInfoResp {
    private String online_phone;

    public String getOnline_phone() {
        return online_phone;
    }

    public void setOnline_phone(String online_phone) {
        this.online_phone = online_phone;
    }
}
