/*
 * Request carrying only the appointment id whose service begins.
 */
package com.dalmevex.net.req.order;

import modulebase.net.req.MBaseReq;

/**
 * 开始服务
 */
public class StartServiceReq extends MBaseReq {
    public String service = "smarthos.nurse.appointment.start";
    public String id; // 预约单ID
}
