/*
 * Tells whether the current thread's Looper is the main Looper; a thread with no Looper yields
 * false.
 */
package com.selsatra.common.thread;

import android.os.Looper;

/**
 * 线程相关操作
 */

public final class Threads {

    /**
     * 是否主线程
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

}
