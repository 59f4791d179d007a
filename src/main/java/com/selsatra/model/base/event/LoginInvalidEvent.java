package com.selsatra.model.base.event;

/**
 * Posted on the model event bus when the server no longer accepts the login.
 */
public class LoginInvalidEvent {

    private final String msg;

    public LoginInvalidEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
