/*
 * Alarm request: service names the call, id the appointment, and the coordinates and address are
 * sent as strings.
 */
package com.dalmevex.net.req.index;

import modulebase.net.req.MBaseReq;

/**
 * 一键报警：订单与护士当前位置
 */
public class PoliceReq extends MBaseReq {
    public String service = "smarthos.nurse.appointment.alarm";
    public String id; // 预约单ID
    public String longitude;
    public String latitude;
    public String location; // 当前地址
}
