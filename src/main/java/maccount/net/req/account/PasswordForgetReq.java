/*
 * Request body for a code-based password reset, carrying the new password, the code and its id
 * under the reset service.
 */
package maccount.net.req.account;

import modulebase.net.req.MBaseReq;

/**
 * 用短信验证码重设密码（忘记密码、修改密码）
 */
public class PasswordForgetReq extends MBaseReq {
    //新密码
    public String docPassword;
    //验证码
    public String captcha;
    //验证码id
    public String cid;

    public PasswordForgetReq() {
        service = "smarthos.user.doc.password.reset";
    }
}
