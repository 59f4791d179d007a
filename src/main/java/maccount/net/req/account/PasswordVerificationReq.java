/*
 * Request body carrying a password to be checked by the password-check service.
 */
package maccount.net.req.account;

import modulebase.net.req.MBaseReq;

/**
 * 验证登录密码
 */
public class PasswordVerificationReq extends MBaseReq {
    public String docPassword;

    public PasswordVerificationReq() {
        service = "smarthos.user.doc.password.check";
    }
}
