/*
 * Paged service-list request filtered by docId.
 */
package com.dalmevex.net.req.service;

import modulebase.net.req.MBasePageReq;

/**
 * 我的护理服务
 */
public class ServiceReq extends MBasePageReq {
    public String service = "smarthos.nurse.serve.list";
    public String docId;
}
