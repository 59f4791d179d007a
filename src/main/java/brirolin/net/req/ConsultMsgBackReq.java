package brirolin.net.req;

import modulebase.net.req.MBaseReq;

/**
 * 撤回一条咨询回复
 */
public class ConsultMsgBackReq extends MBaseReq {
    public String service = "smarthos.consult.message.recall";
    public String messageId;
}
