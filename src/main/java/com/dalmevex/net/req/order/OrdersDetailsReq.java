/*
 * Request carrying only the appointment id whose details are fetched.
 */
package com.dalmevex.net.req.order;

import modulebase.net.req.MBaseReq;

/**
 * 预约单详情
 */
public class OrdersDetailsReq extends MBaseReq {
    public String service = "smarthos.nurse.appointment.detail";
    public String id; // 预约单ID
}
