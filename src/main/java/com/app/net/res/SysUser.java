package com.app.net.res;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import modulebase.net.res.user.UserInfo;

/**
 * 登录结果：医生信息和会话
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SysUser extends UserInfo {
    //请求头 token
    public String token;
    //会话id
    public String sessionId;
}
