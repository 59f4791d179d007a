/*
 * Schedule day parsed by Jackson, ignoring unknown fields; list starts empty unless the JSON
 * supplies it, and each appointment uses the full detail type.
 */
package com.dalmevex.net.res.schedule;

import com.dalmevex.net.res.order.OrdersDetailsRes;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 日程中的一天：日期（yyyy-MM-dd）、状态（0 有待服务的预约）和当天的预约
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ScheduleRes implements Serializable {
    public String date;
    public int status;
    public List<OrdersDetailsRes> list = new ArrayList<>();
}
