package com.selsatra.model.base.response.base;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the remote-collaboration server: a result code (0 = success) and a message.
 */
public class ApiResult {

    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
