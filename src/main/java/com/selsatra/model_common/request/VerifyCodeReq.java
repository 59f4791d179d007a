/*
 * Holds a mobile number and the kind of code requested. client_ip keeps a fixed default that no
 * setter changes.
 */
package com.selsatra.model_common.request;

public class VerifyCodeReq {

    private String mobile;// 	手机号码
    private String client_ip = "192.168.2.150";// 	用户ip地址
    private int custome_kind;//  获取验证码的类型

    public VerifyCodeReq(String mobile, int custome_kind) {
        this.mobile = mobile;
        this.custome_kind = custome_kind;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }
}
