/*
 * Stores booleans, longs and strings as key-value pairs through one TrayPreferences instance per
 * process. The instance is named after the app's package, uses version 1, and is built lazily by
 * getPrefs from the first Context passed in; contexts passed later are ignored. Every getter and
 * setter goes through getPrefs. Getters without a default fall back to false, 0 or null.
 */
package com.selsatra.common.storage;

import android.content.Context;

import net.grandcentrix.tray.TrayPreferences;

/**
 * 常量存储集合
 */

public class AppPrefs {

    /**
     * volatile, so the double-checked locking in getPrefs hands other threads a fully built
     * instance.
     */
    private static volatile TrayEMMPrefs sharedPrefs = null;

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both saw null from each building an instance.
     */
    private static TrayEMMPrefs getPrefs(Context context) {
        if (sharedPrefs == null) {
            synchronized (AppPrefs.class) {
                if (sharedPrefs == null)
                    sharedPrefs = new TrayEMMPrefs(context);
            }
        }
        return sharedPrefs;
    }

    /* SETTERS */
    public static void putBoolean(Context context, String key, boolean value) {
        getPrefs(context).put(key, value);
    }

    public static void putLong(Context context, String key, long value) {
        getPrefs(context).put(key, value);
    }

    public static void putString(Context context, String key, String value) {
        getPrefs(context).put(key, value);
    }

    /* GETTERS */
    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defVal) {
        return getPrefs(context).getBoolean(key, defVal);
    }

    public static long getLong(Context context, String key) {
        return getLong(context, key, 0);
    }

    public static long getLong(Context context, String key, long defVal) {
        return getPrefs(context).getLong(key, defVal);
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defVal) {
        return getPrefs(context).getString(key, defVal);
    }

    public static void remove(Context context, String key) {
        // getPrefs runs even for a null key, so the store is still created when nothing gets
        // removed.
        TrayEMMPrefs prefs = getPrefs(context);
        if (key != null)
            prefs.remove(key);
    }

    private static class TrayEMMPrefs extends TrayPreferences {
        public TrayEMMPrefs(Context context) {
            // The module name is the package name and the version is 1.
            super(context, context.getPackageName(), 1);
        }
    }

}
