package com.selsatra.model_account.error;

import java.io.IOException;

/**
 * Describe: 没有绑定手机号码异常
 */
public class LoginPhoneEmptyException extends IOException {
}
