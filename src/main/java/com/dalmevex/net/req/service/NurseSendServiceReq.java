/*
 * Request linking a consultation id with the id of the service being recommended.
 */
package com.dalmevex.net.req.service;

import modulebase.net.req.MBaseReq;

/**
 * 向问诊患者推荐护理服务
 */
public class NurseSendServiceReq extends MBaseReq {
    public String service = "smarthos.nurse.serve.recommend";
    public String consultId; // 问诊ID
    public String id; // 服务ID
}
