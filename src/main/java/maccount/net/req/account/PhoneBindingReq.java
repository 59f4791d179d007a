/*
 * Request body for changing the bound phone, with an id and code pair for each number plus the new
 * number.
 */
package maccount.net.req.account;

import modulebase.net.req.MBaseReq;

/**
 * 修改绑定手机号：原手机号的验证码和新手机号的验证码
 */
public class PhoneBindingReq extends MBaseReq {
    //原手机号验证码id和验证码
    public String oldCid;
    public String oldCaptcha;
    //新手机号验证码id和验证码
    public String cid;
    public String captcha;
    //新手机号
    public String docMobile;

    public PhoneBindingReq() {
        service = "smarthos.user.doc.mobile.modify";
    }
}
