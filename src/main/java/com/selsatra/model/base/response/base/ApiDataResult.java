/*
 * The payload comes from the JSON key obj, next to the inherited code and msg; it stays null when
 * the key is absent.
 */
package com.selsatra.model.base.response.base;

import com.google.gson.annotations.SerializedName;

/**
 * Reply carrying one data object.
 */
public class ApiDataResult<T> extends ApiResult {

    @SerializedName("obj")
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
