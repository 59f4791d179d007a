package modulebase.net.req.video;

import modulebase.net.req.MBaseReq;

/**
 * Enters the video room of a consult.
 */
public class EnterVideoReq extends MBaseReq {
    public String consultId;
}
