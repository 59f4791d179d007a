/*
 * Request body that holds only the share access uid, sent under the JSON key access_uid.
 */
package com.selsatra.share.model.request;

/**
 * <p>分享获取检查列表</p>
 */
public class ShareExamReq {


    private String access_uid;


    public ShareExamReq(String access_uid) {
        this.access_uid = access_uid;
    }
}
