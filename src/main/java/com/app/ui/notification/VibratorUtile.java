/*
 * Plays a fixed one-shot vibration pattern through a shared instance, fetching the Vibrator lazily
 * from the application context on first use.
 */
package com.app.ui.notification;

import android.content.Context;
import android.os.Vibrator;

import modulebase.ui.activity.MBaseApplication;

/**
 * Description:震动
 */

public class VibratorUtile {
    private static VibratorUtile instance;
    private Vibrator vibrator;
    //震动设置
    private long[] vibratePattern = new long[]{100, 500, 400, 500};

    public VibratorUtile() {
    }

    public static VibratorUtile getInstance() {
        if (instance == null)
            instance = new VibratorUtile();
        return instance;
    }

    public void vibrate() {
        if (vibrator == null) {
            vibrator = (Vibrator) MBaseApplication.context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        // Cancelling first stops a pattern still playing, so repeated calls restart it rather than
        // overlap.
        vibrator.cancel();
        vibrator.vibrate(vibratePattern, -1);
    }
}
