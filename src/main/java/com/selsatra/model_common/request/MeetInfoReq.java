/*
 * Built from a global id and customer guid; customer_id has no setter and stays null.
 */
package com.selsatra.model_common.request;

public class MeetInfoReq {
    private String global_id;
    private String customer_id;
    private String customer_guid;

    public MeetInfoReq(String global_id, String customer_guid) {
        this.global_id = global_id;
        this.customer_guid = customer_guid;
    }
}
