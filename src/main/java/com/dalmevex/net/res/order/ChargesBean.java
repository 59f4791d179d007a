/*
 * One charge line for an appointment's service, with its price formatted for display.
 */
package com.dalmevex.net.res.order;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import modulebase.utile.other.AmountUtils;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ChargesBean implements Serializable {

    public String id;  // 服务ID
    public String appointmentId; // 预约ID
    public String serveTitle; // 服务项目
    public String servePrice; // 服务价格
    public String serveBody; // 服务指南

    /**
     * A null or empty price returns "0", and any other value is parsed with Long.valueOf, so "200"
     * is formatted from 200L.
     */
    public String getServePrice() {
        if (TextUtils.isEmpty(servePrice)) {
            return "0";
        }
        return AmountUtils.formatAmount(Long.valueOf(servePrice));
    }
}
