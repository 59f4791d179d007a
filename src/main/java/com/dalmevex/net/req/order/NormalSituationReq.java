/*
 * Request sent with the appointment id to report that the situation is normal.
 */
package com.dalmevex.net.req.order;

import modulebase.net.req.MBaseReq;

/**
 * 超时提醒：报告情况正常
 */
public class NormalSituationReq extends MBaseReq {
    public String service = "smarthos.nurse.appointment.normal";
    public String id; // 预约单ID
}
