package com.selsatra.model.base.http;

/**
 * Sends the client token (saved by CrmManager.fetchClientToken), or the one given.
 */
public class ClientAuthHeaderInterceptor extends AuthHeaders {

    private final String token;

    public ClientAuthHeaderInterceptor() {
        this(null);
    }

    public ClientAuthHeaderInterceptor(String token) {
        this.token = token;
    }

    @Override
    String token() {
        return token != null ? token : saved("Client_Authorization_Token");
    }
}
