/*
 * Holds one process-wide integer index, starting at -1, in a lazily created shared instance that
 * callers read and overwrite.
 */
package com.selsatra.common.ui.utils;

public final class AppUtils {

    private static AppUtils instance;
    private int index = -1;

    public static AppUtils getInstance() {
        if (instance == null)
            instance = new AppUtils();
        return instance;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
