/*
 * Request body for creating a share link from a list of observation uids and a recipient name.
 */
package com.selsatra.share.model.request;

import java.util.List;

/**
 * 填充分享短链Req
 */
public class ShareLinkReq {
    /**
     * 观察记录uids
     */
    private List<String> observation_uids;

    /**
     * 分享对象名称
     */
    private String share_object_name;


    /**
     * 过期时间
     */
    private String expire_time;


    /**
     * The constructor leaves expire_time null and no member of this class sets it; plain Gson
     * omits null fields, so that key is not sent.
     */
    public ShareLinkReq(List<String> observation_uids, String share_object_name) {
        this.observation_uids = observation_uids;
        this.share_object_name = share_object_name;
    }
}
