package com.selsatra.model_account.error;

import java.io.IOException;

/**
 * Describe: 注册验证码过期异常
 */
public class SignUpCodeDueException extends IOException {

}
