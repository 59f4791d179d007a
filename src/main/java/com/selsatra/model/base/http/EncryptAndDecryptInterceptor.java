/*
 * OkHttp interceptor that works only when the preference flag is on and a DES key has been set
 * through BaseTestEncryption.initApiDesKey. It then replaces a non-empty request body with its
 * DES-encrypted UTF-8 text and replaces each reply body with its decrypted text, keeping the
 * original media types.
 */
package com.selsatra.model.base.http;

import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.security.Des;
import com.selsatra.model.base.utils.BaseTestEncryption;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * With the "ENABLE_GLOBAL_ENCRYPT" setting on, sends request bodies DES-encrypted with the API key and
 * deciphers the replies; with it off (as ECloudSDK.init sets it) calls pass unchanged.
 */
public class EncryptAndDecryptInterceptor extends BaseTestEncryption implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Both conditions are checked on every call, so switching the preference or setting the
        // key takes effect on the next request.
        if (!AppPrefs.getBoolean(null, "ENABLE_GLOBAL_ENCRYPT") || ApiDesKey == null) {
            return chain.proceed(request);
        }
        RequestBody body = request.body();
        // Bodies of zero length, or of unknown length (-1), are sent unencrypted.
        if (body != null && body.contentLength() > 0) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            request = request.newBuilder().method(request.method(),
                    RequestBody.create(body.contentType(), Des.encrypt(buffer.readUtf8(), ApiDesKey))).build();
        }
        Response response = chain.proceed(request);
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            return response;
        }
        MediaType type = responseBody.contentType();
        // string() consumes the reply body, so a new body is built from the text; any reply with a
        // body is decrypted, error statuses included.
        String text = Des.decrypt(responseBody.string(), ApiDesKey);
        return response.newBuilder().body(ResponseBody.create(type, text)).build();
    }
}
