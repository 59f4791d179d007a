/*
 * Stand-in for Tencent TBS (X5 web engine, com.tencent.smtt), which no served package provides: the app's
 * web screens use the system WebView, so initialising X5 only reports that the X5 core is not loaded.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Loaded);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
