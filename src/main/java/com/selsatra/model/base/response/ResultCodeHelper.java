package com.selsatra.model.base.response;

import com.selsatra.model.base.response.base.ApiResult;

/**
 * Reads the result codes of the remote-collaboration server.
 */
public class ResultCodeHelper {

    public static final int SUCCESS = 0;
    /** Code of a call that did not reach the server (see NetworkErrorInterceptor). */
    public static final int NETWORK_ERROR = -1000;

    public static boolean success(ApiResult result) {
        return result != null && result.getCode() == SUCCESS;
    }

    public static boolean isNetworkError(HttpRespException e) {
        return e != null && e.getCode() == NETWORK_ERROR;
    }
}
