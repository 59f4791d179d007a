/*
 * Paged request; statusList starts empty and collects the statuses to filter by.
 */
package com.dalmevex.net.req.order;

import java.util.ArrayList;
import java.util.List;

import modulebase.net.req.MBasePageReq;

/**
 * 按状态分页查询预约单
 */
public class OrdersReq extends MBasePageReq {
    public String service = "smarthos.nurse.appointment.list";
    public List<String> statusList = new ArrayList<>();
}
