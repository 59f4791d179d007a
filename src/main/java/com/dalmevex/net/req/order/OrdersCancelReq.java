/*
 * Request carrying only the appointment id of the service to cancel.
 */
package com.dalmevex.net.req.order;

import modulebase.net.req.MBaseReq;

/**
 * 取消服务
 */
public class OrdersCancelReq extends MBaseReq {
    public String service = "smarthos.nurse.appointment.cancel";
    public String id; // 预约单ID
}
