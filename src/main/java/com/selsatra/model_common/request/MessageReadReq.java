/*
 * Pairs a message id with a receiver guid, with a getter and setter for each.
 */
package com.selsatra.model_common.request;

import com.google.gson.annotations.SerializedName;

public class MessageReadReq {
    /**
     * Gson uses the key "Id", with a capital I, rather than the field name.
     */
    @SerializedName(value = "Id")
    private Long id;
    /**
     * Maps the camel-case field to a snake-case key for Gson.
     */
    @SerializedName(value = "receive_customer_guid")
    private String receiveCustomerGuid;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getReceiveCustomerGuid() {
        return receiveCustomerGuid;
    }

    public void setReceiveCustomerGuid(String receiveCustomerGuid) {
        this.receiveCustomerGuid = receiveCustomerGuid;
    }
}
