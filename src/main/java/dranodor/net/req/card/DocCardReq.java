/*
 * Request for a doctor's card, identified by docId.
 */
package dranodor.net.req.card;

import modulebase.net.req.MBaseReq;

/**
 * 医生名片 / 精选问诊
 */
public class DocCardReq extends MBaseReq {
    public String service = "smarthos.user.doc.card.get";
    public String docId;
}
