/*
 * Request body holding a user name and a password set in the constructor; both can be replaced
 * later, but only the user name has a getter.
 */
package com.selsatra.model_account.request;

/**
 * Request of crm/user/tofa_requirement (does the account need a second factor).
 */
public class TofaReq {

    private String user_name;
    private String password;

    public TofaReq(String user_name, String password) {
        this.user_name = user_name;
        this.password = password;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
