/*
 * Request with no parameters; only the service name is set.
 */
package com.dalmevex.net.req.order;

import modulebase.net.req.MBaseReq;

/**
 * 护士当前是否需要开启定位（有出发或服务中的订单）
 */
public class NeedLocationReq extends MBaseReq {
    public String service = "smarthos.nurse.appointment.location.need";
}
