package brirolin.net.req;

import modulebase.net.req.MBaseReq;

/**
 * 咨询详情，及抢单、接受、拒绝、完成、精选等业务
 */
public class ConsultDetailsReq extends MBaseReq {
    public String service = "smarthos.consult.details";
    public String consultId;
    public String illnessName;
    public String disagreeReason;
}
