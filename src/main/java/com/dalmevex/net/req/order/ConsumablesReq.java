/*
 * Catalogue request filtered by the keywords string, sent with its service name.
 */
package com.dalmevex.net.req.order;

import modulebase.net.req.MBaseReq;

/**
 * 医疗耗材目录（按关键字搜索）
 */
public class ConsumablesReq extends MBaseReq {
    public String service = "smarthos.nurse.consumable.list";
    public String keywords;
}
