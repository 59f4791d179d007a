package brirolin.net.req;

import modulebase.net.req.MBasePageReq;

/**
 * 咨询回复的历史记录，分页
 */
public class ConsultReplyHistoryReq extends MBasePageReq {
    public String service = "smarthos.consult.message.list.page";
    public String consultId;
}
