package com.jalvalio.net.manager;

import android.os.Handler;
import android.os.Looper;

import com.jalvalio.net.common.RequestBack;

/**
 * Base of the net managers: hands results and progress to the RequestBack given at creation,
 * on the main thread.
 */
public class BaseManager {
    protected RequestBack requestBack;
    private static Handler mainHandler;

    public BaseManager(RequestBack requestBack) {
        this.requestBack = requestBack;
    }

    public void setRequestBack(RequestBack requestBack) {
        this.requestBack = requestBack;
    }

    public RequestBack getRequestBack() {
        return requestBack;
    }

    /**
     * Hands a result back: onBack(what, obj, msg, other). With thread true the call is posted to
     * the main thread (for callers on a worker thread).
     */
    public void onBack(final int what, final Object obj, final String msg, final String other, boolean thread) {
        if (!thread || Looper.myLooper() == Looper.getMainLooper()) {
            onBack(what, obj, msg, other);
            return;
        }
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                onBack(what, obj, msg, other);
            }
        });
    }

    /** Gives the result to the RequestBack, if there is one. */
    public void onBack(int what, Object obj, String msg, String other) {
        if (requestBack == null) {
            return;
        }
        requestBack.onBack(what, obj, msg, other);
    }

    /** Progress of a load, posted to the main thread. */
    public void onBackProgress(final int what, final String msg, final String tag, final long bytesRead,
                               final long contentLength) {
        if (requestBack == null) {
            return;
        }
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (requestBack != null) {
                    requestBack.onBackProgress(what, msg, tag, bytesRead, contentLength);
                }
            }
        });
    }

    protected static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
