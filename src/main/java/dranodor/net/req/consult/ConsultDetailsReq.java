/*
 * Request that praises one consultation record, identified by consultId.
 */
package dranodor.net.req.consult;

import modulebase.net.req.MBaseReq;

/**
 * 问诊点赞（精选问诊）
 */
public class ConsultDetailsReq extends MBaseReq {
    public String service = "smarthos.consult.praise";
    //问诊单主键id
    public String consultId;
}
