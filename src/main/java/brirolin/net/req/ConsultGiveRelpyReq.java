package brirolin.net.req;

import modulebase.net.req.MBaseReq;

/**
 * 赠送回复次数
 */
public class ConsultGiveRelpyReq extends MBaseReq {
    public String service = "smarthos.consult.reply.give";
    public String consultId;
    public int giveReplyNumber;
}
