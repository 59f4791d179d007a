package com.selsatra.hushi.education.data.bean;

/**
 * A room message's body: its type ("chat_req", "leave_req"...) and its data.
 */
public class BaseDataBean<T> {

    private String messageType;
    private T data;

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
