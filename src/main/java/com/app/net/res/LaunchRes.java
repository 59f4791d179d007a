/*
 * Reply to the system-parameter request; Jackson fills both fields and skips any others in the
 * reply.
 */
package com.app.net.res;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 系统参数：启动页图片地址在 paramValue
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LaunchRes implements Serializable {
    public String paramKey;
    public String paramValue;
}
