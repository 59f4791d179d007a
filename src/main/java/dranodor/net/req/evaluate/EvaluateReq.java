/*
 * Paged request for comments on a doctor. commenteeType is final, so every request sends DOC and
 * only commenteeId varies.
 */
package dranodor.net.req.evaluate;

import modulebase.net.req.MBasePageReq;

public class EvaluateReq extends MBasePageReq {
    public String service = "smarthos.system.comment.list.page";
    public final String commenteeType = "DOC";

    /**
     * 医生id
     */
    public String commenteeId;
}
