/*
 * OkHttp interceptor that posts a login-invalid event when a reply has status 401, and passes
 * every reply on unchanged.
 */
package com.selsatra.model.base.http;

import com.selsatra.model.base.event.LoginInvalidEvent;
import com.selsatra.model.base.event.ModelEventBus;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * A reply refusing the user's token (HTTP 401) posts a {@link LoginInvalidEvent}.
 */
public class AccountUnAuthErrorInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.code() == 401) {
            // The reply is still returned, so the caller also sees the 401.
            ModelEventBus.post(new LoginInvalidEvent("登录超时"));
        }
        return response;
    }
}
