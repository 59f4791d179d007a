/*
 * Paged request for the platform notification list, where only the service is fixed.
 */
package dranodor.net.req.notice;

import modulebase.net.req.MBasePageReq;

/**
 * describe：平台通知列表
 */
public class PlatformNoticeReq extends MBasePageReq {
    public String service = "smarthos.information.news.list";
}
