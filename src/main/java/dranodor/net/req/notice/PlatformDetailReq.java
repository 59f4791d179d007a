/*
 * Request for the detail of one platform notice, chosen by id.
 */
package dranodor.net.req.notice;

import modulebase.net.req.MBaseReq;

/**
 * describe：平台通知详情
 */

public class PlatformDetailReq extends MBaseReq {
    public String service = "smarthos.information.news.info";

    public String id;
}
