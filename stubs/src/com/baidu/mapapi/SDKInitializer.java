/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), which is not served: its one-time set-up call.
 * The stand-in map needs no engine, so it only records that the SDK was set up.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context appContext;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }
}
