/*
 * Holds the WeChat sns auth endpoint URL in a private field.
 */
package com.net.wx;

public class TokenCheckReq {
    private String authUrl="https://api.weixin.qq.com/sns/auth";
}
