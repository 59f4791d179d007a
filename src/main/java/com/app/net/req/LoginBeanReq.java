/*
 * Login request; the constructor fixes the service name, and callers fill in the mobile number and
 * password.
 */
package com.app.net.req;

import modulebase.net.req.MBaseReq;

/**
 * 医生用手机号和密码登录
 */
public class LoginBeanReq extends MBaseReq {
    public String docMobile;
    public String docPassword;

    public LoginBeanReq() {
        service = "smarthos.user.doc.login";
    }
}
