package brirolin.net.req;

import modulebase.net.req.MBaseReq;

/**
 * 未处理的咨询数量，按咨询类型
 */
public class ConsultsUnreadReq extends MBaseReq {
    public String service = "smarthos.consult.nohandle.count";
    public String consultInfoType;
}
