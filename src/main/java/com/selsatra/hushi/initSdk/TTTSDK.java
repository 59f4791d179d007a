package com.selsatra.hushi.initSdk;

import android.content.Context;

import com.bribetix.wstechapi.FensaNexEngine;

/**
 * Starts the live engine for the app id the room server gave.
 */
public class TTTSDK {

    public static void init(Context context, String appId) {
        FensaNexEngine.create(context, appId);
    }
}
