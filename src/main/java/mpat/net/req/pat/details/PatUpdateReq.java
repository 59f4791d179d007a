/*
 * Patient edit request keyed by followDocpatId; vipStatus is sent as the text true or false.
 */
package mpat.net.req.pat.details;

import modulebase.net.req.MBaseReq;

/**
 * 修改患者：备注名和 VIP 状态
 */
public class PatUpdateReq extends MBaseReq {
    public String service = "smarthos.follow.docpat.modify";
    public String followDocpatId;
    /**
     * "true" 或 "false"
     */
    public String vipStatus;
    public String patDisplayname;
}
