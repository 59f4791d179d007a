package com.selsatra.model_account.error;

import java.io.IOException;

/**
 * Describe: 无用户注册异常
 */
public class LoginNoRegisterException extends IOException {

}
