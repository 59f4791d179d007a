package com.selsatra.model_remote_collaboration.response.image_diagnosis;

/**
 * 功能：危机值
 */

public class CriticalValueListResp {

    /**
     * service_id : 请求id
     * expert_guid : 用户id
     */

    private String service_id;
    /**
     * There are no accessors in this class, so these two values are only carried, not exposed.
     */
    private String expert_guid;

}
