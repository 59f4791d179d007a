/*
 * Stand-in for the Vivo push SDK's client (com.vivo.push.PushClient), which no registry serves.
 * Only the members the app calls: it keeps the on/off state and answers the listener at once with
 * state 0 (success). It has no push channel: messages reach the app through the Getui stand-in.
 */
package com.vivo.push;

import android.content.Context;

public class PushClient {

    private static PushClient instance;
    private boolean initialized;
    private boolean pushOn;

    private PushClient() {
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    public void initialize() {
        initialized = true;
    }

    public boolean isSupport() {
        return true;
    }

    public void turnOnPush(IPushActionListener listener) {
        pushOn = initialized;
        if (listener != null) {
            listener.onStateChanged(initialized ? 0 : 1);
        }
    }

    public void turnOffPush(IPushActionListener listener) {
        pushOn = false;
        if (listener != null) {
            listener.onStateChanged(0);
        }
    }

    /** Whether push is turned on (the stand-in's own state). */
    public boolean isPushOn() {
        return pushOn;
    }
}
