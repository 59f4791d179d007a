/*
 * Holds the WeChat token refresh URL, ending in "?", and the refresh_token grant type.
 */
package com.net.wx;

public class TokenRefreshReq {
    private String refreshUrl="https://api.weixin.qq.com/sns/oauth2/refresh_token?";
    public String grantType = "refresh_token";
}
