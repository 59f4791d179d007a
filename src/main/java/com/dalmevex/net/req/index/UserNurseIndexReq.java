/*
 * Request with no parameters beyond the service name.
 */
package com.dalmevex.net.req.index;

import modulebase.net.req.MBaseReq;

/**
 * 护士首页数据
 */
public class UserNurseIndexReq extends MBaseReq {
    public String service = "smarthos.user.nurse.index";
}
