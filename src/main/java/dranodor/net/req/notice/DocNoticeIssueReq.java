/*
 * Request that publishes a notice. The caller sets service, and noticeType chooses a rest notice
 * or a general notice.
 */
package dranodor.net.req.notice;

import modulebase.net.req.MBaseReq;

/**
 * 发布停诊公告 / 普通公告
 */
public class DocNoticeIssueReq extends MBaseReq {
    public String service;
    public String content;
    //REST_NOT：停诊公告 DOC_NOT：普通公告
    public String noticeType;
    public String noticeStartDate;
    public String noticeEndDate;
    public Boolean isPush;
}
