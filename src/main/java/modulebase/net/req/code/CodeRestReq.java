package modulebase.net.req.code;

import modulebase.net.req.MBaseReq;

/**
 * Sends a verification code to a mobile number, or checks one (cid names the code sent).
 */
public class CodeRestReq extends MBaseReq {
    public String mobile;
    public String captcha;
    public String cid;
}
