/*
 * Request that refuses a nurse appointment by id and carries the refusal reason.
 */
package com.dalmevex.net.req.order;

import modulebase.net.req.MBaseReq;

public class ReasonRefusalReq extends MBaseReq{
    /*
     * 服务编码
     * */
    public String service = "smarthos.nurse.appointment.refuse";

    public String id;  // 预约ID
    public String refuseReason; // 拒单原因
}
