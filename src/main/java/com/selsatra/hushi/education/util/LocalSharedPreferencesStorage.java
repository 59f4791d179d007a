/*
 * Writes one string setting into the private preferences file hushi_config; apply saves in the
 * background, so the call returns before the value is on disk.
 */
package com.selsatra.hushi.education.util;

import android.content.Context;

/**
 * The live-room module's stored settings.
 */
public class LocalSharedPreferencesStorage {

    private static final String FILE = "hushi_config";

    public static void putConfigStrValue(Context context, String key, String value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
