/*
 * Debug logging under the fixed tag clip; a null message prints as null.
 */
package com.app.unmix;

import android.util.Log;

/**
 * 裁剪视图的日志
 */
public class DLog {

    private static final String TAG = "clip";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
