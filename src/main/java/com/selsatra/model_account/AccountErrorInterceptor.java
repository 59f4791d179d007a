/*
 * Turns unsuccessful HTTP responses into typed exceptions for the account services. After the rest
 * of the chain returns, any non-2xx response has its body read as a JSON object with error and
 * error_description fields; a 401 also posts a LoginInvalidEvent first. When that object has
 * content, a numeric code is taken from error and, on status 400 only, may map to one of three
 * login exceptions; otherwise HttpRespException is thrown. In every other case the response is
 * returned unchanged.
 */
package com.selsatra.model_account;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.selsatra.model.base.event.LoginInvalidEvent;
import com.selsatra.model.base.event.ModelEventBus;
import com.selsatra.model.base.response.HttpRespException;
import com.selsatra.model_account.error.LoginDefaultPassword;
import com.selsatra.model_account.error.LoginNoRegisterException;
import com.selsatra.model_account.error.LoginPhoneEmptyException;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class AccountErrorInterceptor implements Interceptor {

    final int phoneEmptyCode = -2;
    final int invalidCode = -3;
    final int noRegisterCode = -10;
    final int defaultPasswordCode = 49005;

    private static final Charset utf8Charset = Charset.forName("UTF-8");

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The request is sent first; everything below inspects the response produced by the
        // interceptors added after this one and by the network.
        Response response = chain.proceed(chain.request());

        if (!response.isSuccessful()) {
            // The event is posted for any 401, even when the body yields no error object and the
            // response is then returned normally.
            if (response.code() == 401) {
                ModelEventBus.post(new LoginInvalidEvent("登录超时"));
            }

            APIError apiError = null;
            // A read failure is swallowed, so the response falls back to being returned as is.
            try {
                apiError = parseApiError(response);
            } catch (IOException exception) {
            }

            if (apiError != null && !apiError.isEmpty()) {
                // Only a string made of digits is parsed; null, empty, the literal "null" or any
                // other character keeps -1. For example "49005" gives 49005. A digit string beyond
                // int range makes parseInt throw NumberFormatException.
                int errorValue = -1;
                if (!TextUtils.isEmpty(apiError.error) && !TextUtils.equals("null", apiError.error) && TextUtils.isDigitsOnly(apiError.error)) {
                    errorValue = Integer.parseInt(apiError.error);
                }

                // Status 400 with a matching code maps to a login exception; any other status or
                // code falls through to HttpRespException carrying the parsed code and
                // description.
                if (response.code() == 400) {
                    if (errorValue == phoneEmptyCode) {
                        throw new LoginPhoneEmptyException();
                    } else if (errorValue == noRegisterCode) {
                        throw new LoginNoRegisterException();
                    } else if (errorValue == defaultPasswordCode) {
                        throw new LoginDefaultPassword();
                    }
                }
                throw new HttpRespException(errorValue, apiError.errorDescription);
            }
        }

        return response;
    }

    private APIError parseApiError(Response response) throws IOException {
        ResponseBody body = response.body();

        BufferedSource source = body.source();
        // The whole body is buffered and then read from a clone, so its bytes stay unread and a
        // response that passes through can still be consumed by the caller.
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();

        Charset charset = utf8Charset;
        MediaType contentType = body.contentType();
        if (contentType != null) {
            try {
                // Falls back to UTF-8 when the content type names no charset; an unsupported
                // charset aborts parsing and lets the response through.
                charset = contentType.charset(utf8Charset);
            } catch (UnsupportedCharsetException e) {
                return null;
            }
        }

        String bodyString = buffer.clone().readString(charset);
        Gson gson = new Gson();
        // An empty body makes Gson return null, which also lets the response through.
        return gson.fromJson(bodyString, APIError.class);
    }

    private class APIError {
        private String error;
        @SerializedName("error_description")
        private String errorDescription;

        /**
         * True only when both fields are null or empty; such an object is treated like no error at
         * all.
         */
        public boolean isEmpty() {
            return TextUtils.isEmpty(error) && TextUtils.isEmpty(errorDescription);
        }

        @Override
        public String toString() {
            return "APIError{" +
                    "error='" + error + '\'' +
                    ", errorDescription='" + errorDescription + '\'' +
                    '}';
        }
    }
}
