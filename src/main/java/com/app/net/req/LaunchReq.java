/*
 * Request whose service name and paramKey ask the server for the launch-image system parameter.
 */
package com.app.net.req;

import modulebase.net.req.MBaseReq;

/**
 * 启动页图片：系统参数
 */
public class LaunchReq extends MBaseReq {
    public String paramKey = "DOC_LAUNCH_IMAGE";

    public LaunchReq() {
        service = "smarthos.system.param.get";
    }
}
