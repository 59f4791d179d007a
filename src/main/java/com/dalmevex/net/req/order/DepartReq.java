/*
 * Marks an appointment as departed; only the appointment id is sent.
 */
package com.dalmevex.net.req.order;

import modulebase.net.req.MBaseReq;

/**
 * 护士出发
 */
public class DepartReq extends MBaseReq {
    public String service = "smarthos.nurse.appointment.depart";
    public String id; // 预约单ID
}
