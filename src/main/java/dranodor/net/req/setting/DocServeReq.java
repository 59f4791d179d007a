/*
 * Request for a doctor's service settings, looked up by docId.
 */
package dranodor.net.req.setting;

import modulebase.net.req.MBaseReq;

/**
 * 医生服务设置（图文、视频、续方、预约门诊、免打扰）
 */
public class DocServeReq extends MBaseReq {
    public String service = "smarthos.user.doc.serve.list";
    public String docId;
}
