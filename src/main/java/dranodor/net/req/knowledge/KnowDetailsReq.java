/*
 * Request for the details of one voice knowledge item, by id.
 */
package dranodor.net.req.knowledge;

import modulebase.net.req.MBaseReq;

/**
 * 语音知识详情
 */
public class KnowDetailsReq extends MBaseReq {
    public String service = "smarthos.sns.knowledge.info";
    public String id;
}
