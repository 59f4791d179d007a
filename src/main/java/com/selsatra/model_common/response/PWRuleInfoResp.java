/*
 * Holds a password rule's description and a strong-verification flag, both read-only; the flag is
 * false by default.
 */
package com.selsatra.model_common.response;

public class PWRuleInfoResp {
    private String description;
    private boolean strong_password_verification_enabled;

    public String getDescription() {
        return description;
    }

    public boolean isStrong_password_verification_enabled() {
        return strong_password_verification_enabled;
    }
}
