/*
 * Request for a doctor's rest and general notices, by docId.
 */
package dranodor.net.req.notice;

import modulebase.net.req.MBaseReq;

/**
 * 医生的公告（停诊公告、普通公告）
 */
public class DocNoticeReq extends MBaseReq {
    public String service = "smarthos.user.doc.notice.get";
    public String docId;
}
