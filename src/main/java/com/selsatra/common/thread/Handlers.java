package com.selsatra.common.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public final class Handlers {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Runs the task now when on the main thread, else posts it there. */
    public static void runOnMainThread(Runnable task) {
        if (Threads.isMainThread()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
