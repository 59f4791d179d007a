/*
 * Read-only push-message entry without SerializedName annotations, so the snake-case field names
 * are the JSON keys; the getters keep that snake case, for example isIs_read. The extras field is
 * held as raw text.
 */
package com.selsatra.model_common.response;

/**
 * A push message of common/jpush/get_app_push_list.
 */
public class PushMessgeListResp {

    private int id;
    private String message;
    private String extras;
    private String message_time;
    /**
     * Defaults to false when the key is missing, which is the same value an unread message has.
     */
    private boolean is_read;
    private String sender_guid;
    private String service_id;
    private String type_code;
    private String business_code;

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getExtras() {
        return extras;
    }

    public String getMessage_time() {
        return message_time;
    }

    public boolean isIs_read() {
        return is_read;
    }

    public String getSender_guid() {
        return sender_guid;
    }

    public String getService_id() {
        return service_id;
    }

    public String getType_code() {
        return type_code;
    }

    public String getBusiness_code() {
        return business_code;
    }
}
