package com.selsatra.model_account.error;

import java.io.IOException;

/**
 * Describe: 无用户角色异常
 */
public class LoginNoRoleException extends IOException {

}
