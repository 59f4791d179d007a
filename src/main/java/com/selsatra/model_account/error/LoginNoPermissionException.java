/*
 * An IOException subtype that carries a message, raised when a login lacks doctor permission.
 */
package com.selsatra.model_account.error;

import java.io.IOException;

/**
 * Describe: 没有医生权限异常
 */
public class LoginNoPermissionException extends IOException {
    public LoginNoPermissionException(String s) {
        super(s);
    }
}
