/*
 * Request carrying only the appointment id, marking that appointment finished.
 */
package com.dalmevex.net.req.order;

import modulebase.net.req.MBaseReq;

/**
 * 服务完成
 */
public class OrderFinishReq extends MBaseReq {
    public String service = "smarthos.nurse.appointment.finish";
    public String id; // 预约单ID
}
