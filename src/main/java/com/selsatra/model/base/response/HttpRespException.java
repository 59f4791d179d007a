package com.selsatra.model.base.response;

import com.selsatra.model.base.response.base.ApiResult;

import java.io.IOException;

/**
 * A refusal of the remote-collaboration server (or a failed call), with its code and message.
 */
public class HttpRespException extends IOException {

    private final int code;

    public HttpRespException(int code, String message) {
        super(message);
        this.code = code;
    }

    public HttpRespException(ApiResult result) {
        this(result == null ? -1 : result.getCode(), result == null ? null : result.getMessage());
    }

    public int getCode() {
        return code;
    }
}
