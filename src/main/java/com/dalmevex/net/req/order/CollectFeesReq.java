/*
 * Request keyed by appointment id; its service field selects the consumable payment call.
 */
package com.dalmevex.net.req.order;

import modulebase.net.req.MBaseReq;

/**
 * 收取耗材费用：取得付款二维码内容
 */
public class CollectFeesReq extends MBaseReq {
    public String service = "smarthos.nurse.appointment.consumable.pay";
    public String id; // 预约单ID
}
