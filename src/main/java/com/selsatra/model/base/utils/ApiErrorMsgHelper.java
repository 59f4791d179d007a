/*
 * Picks the text shown for a failure: the network message for the network-error code, then the
 * throwable's own message, then a fallback.
 */
package com.selsatra.model.base.utils;

import android.text.TextUtils;

import com.selsatra.model.base.response.HttpRespException;
import com.selsatra.model.base.response.ResultCodeHelper;

/**
 * The message shown for a failed call.
 */
public class ApiErrorMsgHelper {

    public static String getMsg(Throwable e) {
        if (e instanceof HttpRespException && ResultCodeHelper.isNetworkError((HttpRespException) e)) {
            return NETWORK_MSG;
        }
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            return e.getMessage();
        }
        // Reached for null or for a throwable without a message: an IOException gets the network
        // message and anything else gets the generic text.
        return e instanceof java.io.IOException ? NETWORK_MSG : "请求失败";
    }

    private static final String NETWORK_MSG = "网络连接失败，请检查网络";
}
