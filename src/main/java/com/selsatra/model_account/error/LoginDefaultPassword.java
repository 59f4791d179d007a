package com.selsatra.model_account.error;

import java.io.IOException;

/**
 * Describe: 默认密码异常
 */
public class LoginDefaultPassword extends IOException {

}
