package brirolin.net.req;

import modulebase.net.req.MBaseReq;

/**
 * 回复咨询：文字、图片或语音
 */
public class ConsultReplyReq extends MBaseReq {
    public String service = "smarthos.consult.one2one.pic.reply";
    public String consultId;
    public String replyContent;
    public String replyContentType;
    public String duration;
}
