/*
 * Mutable request body holding a phone number, a code and a new password. No SerializedName
 * annotations rename the fields, so their names, snake case included, are the keys.
 */
package com.selsatra.model_account.request;

/**
 * Request of crm/user/reset_password.
 */
public class PasswordResetReq {

    private String phone;
    private String code;
    private String new_password;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNew_password() {
        return new_password;
    }

    public void setNew_password(String new_password) {
        this.new_password = new_password;
    }
}
