package com.jalvalio.utiles;

import android.util.Log;

/**
 * Log of the net library, written only while debugging is on.
 */
public class RLog {
    public static boolean debug = true;

    public static void log(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
