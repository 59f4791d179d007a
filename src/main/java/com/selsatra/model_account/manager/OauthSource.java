/*
 * Requests a client token from the OAuth service held by ServerCRM. The request uses a Basic
 * Authorization header and sends a client_credentials grant as a text/plain body.
 */
package com.selsatra.model_account.manager;

import android.content.Context;

import com.selsatra.common.security.Base64;
import com.selsatra.model_account.ServerCRM;
import com.selsatra.model_account.response.LoginResp;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * Describe: 授权源
 */
public class OauthSource {

    private Context context;

    public OauthSource(Context context) {
        this.context = context;
    }

    /**
     * 请求CRM客户端令牌
     *
     * @return 客户端令牌对象
     */
    public Observable<LoginResp> requestClientToken() {
        // The Basic header is built from Base64-encoded bytes. CrmManager caches the resulting
        // token type and access token as the client token.
        String auth = "Basic " + Base64.encode("".getBytes());
        return ServerCRM.instance.getOauthService().requestToken(auth, RequestBody.create(MediaType.parse("text/plain"), "grant_type=client_credentials"));
    }
}
