/*
 * Read-only result of a two-factor check: a phone number plus enabled and phone-required flags,
 * exposed through getters only.
 */
package com.selsatra.model_account.response;

public class TofaResp {

    private String phone;
    private boolean enabled;
    private boolean phone_required;

    public String getPhone() {
        return phone;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isPhone_required() {
        return phone_required;
    }
}
