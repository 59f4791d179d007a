/*
 * Request that asks the nurse appointment service to process one appointment, given by id, at the
 * chosen server time.
 */
package com.dalmevex.net.req.order;

import modulebase.net.req.MBaseReq;

/**
 * 安排服务
 */

public class ArrangingServicesReq extends MBaseReq {
    /*
     * 服务
     * */
    public String service = "smarthos.nurse.appointment.process";

    public String id; // 预约单ID
    public String serverTime;
}
