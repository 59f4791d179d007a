/*
 * Read-only token reply filled by Gson from access_token, token_type and expires_in; expiresIn is
 * 0 when that key is absent.
 */
package com.selsatra.model_account.response;

import com.google.gson.annotations.SerializedName;

/**
 * OAuth token reply.
 */
public class LoginResp {

    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("token_type")
    private String tokenType;
    @SerializedName("expires_in")
    private long expiresIn;

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public long getExpiresIn() {
        return expiresIn;
    }
}
