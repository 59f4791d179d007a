package com.selsatra.model.base.http;

import com.selsatra.model.base.response.HttpRespException;
import com.selsatra.model.base.response.ResultCodeHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * A call that does not reach the server fails with a {@link HttpRespException} of the network-error code.
 */
public class NetworkErrorInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            return chain.proceed(chain.request());
        } catch (HttpRespException e) {
            throw e;
        } catch (IOException e) {
            throw new HttpRespException(ResultCodeHelper.NETWORK_ERROR, "网络连接失败，请检查网络");
        }
    }
}
