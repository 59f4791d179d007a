package brirolin.net.req;

import modulebase.net.req.MBaseReq;

/**
 * 安排视频问诊的时间
 */
public class ArrangeTimeReq extends MBaseReq {
    public String service = "smarthos.consult.video.process";
    public String consultId;
    public String consultTime;
}
