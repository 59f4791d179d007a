package com.selsatra.model.base.http;

import android.text.TextUtils;

import com.selsatra.common.storage.AppPrefs;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the "Authorization" header from a token saved in the app preferences (which ECloudSDK.init opens),
 * unless the request names its own.
 */
abstract class AuthHeaders implements Interceptor {

    static final String HEADER = "Authorization";

    /** The token to send, or null for none. */
    abstract String token();

    static String saved(String key) {
        return AppPrefs.getString(null, key);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = token();
        if (request.header(HEADER) == null && !TextUtils.isEmpty(token)) {
            request = request.newBuilder().header(HEADER, token).build();
        }
        return chain.proceed(request);
    }
}
