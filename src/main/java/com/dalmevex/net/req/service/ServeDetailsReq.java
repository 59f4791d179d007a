/*
 * Request carrying only the id of the service to describe.
 */
package com.dalmevex.net.req.service;

import modulebase.net.req.MBaseReq;

/**
 * 护理服务详情
 */
public class ServeDetailsReq extends MBaseReq {
    public String service = "smarthos.nurse.serve.detail";
    public String id; // 服务ID
}
