package com.selsatra.model.base.http;

/**
 * Sends the user's token (saved by CrmManager.loginWithToken).
 */
public class AccountAuthHeaderInterceptor extends AuthHeaders {

    @Override
    String token() {
        return saved("User_Authorization_Token");
    }
}
