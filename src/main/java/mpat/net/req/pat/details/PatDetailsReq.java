/*
 * Request for one patient's details, keyed by followDocpatId.
 */
package mpat.net.req.pat.details;

import modulebase.net.req.MBaseReq;

/**
 * 患者详情
 */
public class PatDetailsReq extends MBaseReq {
    public String service = "smarthos.follow.docpat.info";
    public String followDocpatId;
}
