/*
 * Request carrying only the appointment id for which location reporting stops.
 */
package com.dalmevex.net.req.order;

import modulebase.net.req.MBaseReq;

/**
 * 停止定位
 */
public class StopLocationReq extends MBaseReq {
    public String service = "smarthos.nurse.appointment.location.stop";
    public String id; // 预约单ID
}
