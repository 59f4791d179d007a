/*
 * Maps one message-list JSON entry onto fields through Gson's @SerializedName, so the keys in the
 * annotations decide what gets filled, not the Java field names. Every field uses a boxed or
 * String type, so a missing key leaves null rather than 0 or false.
 */
package com.selsatra.model_common.response;

import com.google.gson.annotations.SerializedName;

public class MessageListResp {

    @SerializedName("alert_time")
    private String alertTime;
    /**
     * The JSON key is_read lands in hasRead; as a Boolean it stays null when the key is absent.
     */
    @SerializedName("is_read")
    private Boolean hasRead;
    /**
     * The key is "Id" with a capital I; Gson matches names exactly, so a lowercase "id" in the
     * JSON would leave this null.
     */
    @SerializedName("Id")
    private Integer id;
    @SerializedName("alert_type")
    private Integer alertType;
    @SerializedName("content")
    private String content;
    @SerializedName("custom_kind")
    private Integer customKind;
    @SerializedName("kind")
    private Integer kind;
    @SerializedName("receive_customer_guid")
    private String receiveCustomerGuid;
    @SerializedName("receive_customer_name")
    private String receiveCustomerName;
    @SerializedName("send_customer_guid")
    private String sendCustomerGuid;
    @SerializedName("send_customer_name")
    private String sendCustomerName;
    @SerializedName("service_id")
    private String serviceId;

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }


    public String getSendCustomerName() {
        return sendCustomerName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAlertTime() {
        return alertTime;
    }

    /**
     * Returns the boxed value as is; using it straight in a condition unboxes it and throws
     * NullPointerException when is_read was absent.
     */
    public Boolean isIsRead() {
        return hasRead;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

}
