/*
 * Request for one appointment id with its list of consumables, which starts empty so callers can
 * add items directly.
 */
package com.dalmevex.net.req.order;

import java.util.ArrayList;
import java.util.List;

import modulebase.net.req.MBaseReq;

/**
 * 登记使用的医疗耗材
 */
public class ConsumableRegisterReq extends MBaseReq {
    public String service = "smarthos.nurse.appointment.consumable.register";
    public String id; // 预约单ID
    public List<Consumable> consumables = new ArrayList<>();
}
