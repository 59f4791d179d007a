/*
 * Lets a WebView page reach native code. Script calling webChange logs its string and forwards it
 * to the JsAndroidChangeInterface given at construction.
 */
package com.selsatra.hushi.education.util;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.selsatra.hushi.education.ui.Interface.JsAndroidChangeInterface;

public class JsWebChangeAndroid {

    /**
     * The tag is the interface's simple name, not this class's.
     */
    private final static String TAG_CLASS = JsAndroidChangeInterface.class.getSimpleName();

    private JsAndroidChangeInterface jsInterface;

    public JsWebChangeAndroid (JsAndroidChangeInterface con) {
        jsInterface = con;
    }

    /** 与js交互时用到的方法，在js里直接Call这个webChange就调用的Java这里的方法了 */
    @JavascriptInterface
    public void webChange(String arg) {
        Log.e(TAG_CLASS, " webChange : " + arg);
        jsInterface.ParameterStrChange(arg);
    }
}
