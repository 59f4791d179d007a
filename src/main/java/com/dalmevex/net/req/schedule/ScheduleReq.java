/*
 * Request for the appointments between startDate and endDate, passed as strings.
 */
package com.dalmevex.net.req.schedule;

import modulebase.net.req.MBaseReq;

/**
 * 日程：日期范围内的预约
 */
public class ScheduleReq extends MBaseReq {
    public String service = "smarthos.nurse.appointment.schedule";
    public String startDate;
    public String endDate;
}
