/*
 * Holds one share record from the paged record response, filled by Gson with field names as JSON
 * keys. Five string getters turn null into "". access_uid, share_user_id, share_time and
 * observation_uids are returned as stored and may be null.
 */
package com.selsatra.share.model.response;

import java.util.List;

/**
 * 分享记录实体
 */
public class ShareRecordResp {
    /**
     *短链唯一码，分享时以 此码 拼接 分享链接
     */
    private String access_uid;

    /**
     * 短链关联的观察记录 uids
     */
    private List<String> observation_uids;


    /**
     *分享用户id
     */
    private String share_user_id;

    /**
     *分享用户名称
     */
    private String share_user_name;

    /**
     *分享时间
     */
    private String share_time;

    /**
     *分享对象名称
     */
    private String share_object_name;


    /**
     *分享对象电话
     */
    private String share_object_phone;

    /**
     * Undocumented field, read through getWriting_time, which gives "" for null.
     */
    private String writing_time;

    /**
     * 意见内容
     */
    private String opinion_content;


    /**
     * Uses the same JSON key, access_uid, that ShareExamReq sends.
     */
    public String getAccess_uid() {
        return access_uid;
    }

    public String getShare_user_id() {
        return share_user_id;
    }

    public String getShare_user_name() {
        return share_user_name == null ? "" : share_user_name;
    }

    public String getShare_object_name() {
        return share_object_name == null ? "" : share_object_name;
    }

    public String getShare_object_phone() {
        return share_object_phone == null ? "" : share_object_phone;
    }

    public String getWriting_time() {
        return writing_time == null ? "" : writing_time;
    }

    public String getOpinion_content() {
        return opinion_content == null ? "" : opinion_content;
    }

    /**
     * No null default here, unlike the name and phone getters.
     */
    public String getShare_time() {
        return share_time ;
    }

    /**
     * Returns the stored list itself, so changes made by the caller change this record; returns
     * null when the key is absent.
     */
    public List<String> getObservation_uids() {
        return observation_uids;
    }
}
