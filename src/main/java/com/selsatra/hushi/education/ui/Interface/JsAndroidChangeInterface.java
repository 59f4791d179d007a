/*
 * Receives one parameter string passed between JavaScript and native code.
 */
package com.selsatra.hushi.education.ui.Interface;

/**
 * @describe：js与原生拿到数据回调
 */

public interface JsAndroidChangeInterface {
    void ParameterStrChange(String parameterStr);
}
