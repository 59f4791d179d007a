/*
 * Shows Android toasts from any thread, using either plain text or a string resource with optional
 * format arguments. Every path ends in showOnMainThread. That method shows the toast directly on
 * the main thread and otherwise posts the same call through Handlers.runOnMainThread. A null
 * context makes each call return without showing anything.
 */
package com.selsatra.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

import com.selsatra.common.thread.Handlers;
import com.selsatra.common.thread.Threads;

/**
 * Utility class for Toasts.
 * 
 */
public final class Toasts {


    /**
     * Show short.
     * 
     * @param text
     *            text to show
     */

    public static void showShort(final String text,final Context context) {
        showOnMainThread(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * Show format string
     * 
     * @param contentId
     *            content resource id
     * @param args
     *            format arguments
     */
    public static void showFormatted(final Context context,final int contentId, final Object... args) {

        showFormattedWithDuration(context, contentId, Toast.LENGTH_SHORT, args);
    }
    
    /**
     * Show long.
     * 
     * @param text
     *            text to show
     */

    public static void showLong(final Context context,final String text) {
        showOnMainThread(context, text, Toast.LENGTH_LONG);
    }

    private static void showFormattedWithDuration(final Context context,final int contentId, final int duration,
            final Object... args) {
        if (context == null) {
            return;
        }
        try {
            final Resources resources = context.getResources();
            if (resources == null) {
                return;
            }
            final String text;
            // Without arguments, plain getString is used, so a resource containing format
            // specifiers is shown unformatted.
            if (args != null && args.length > 0) {
                text = resources.getString(contentId, args);
            } else {
                text = resources.getString(contentId);
            }
            // Any exception, such as a missing resource id, is swallowed and nothing is shown.
            showOnMainThread(context, text, duration);
        } catch (Exception e) {
        }
    }

    private static void showOnMainThread(final Context context,final CharSequence text, final int duration) {
        if (context == null) {
            return;
        }
        if (Threads.isMainThread()) {
            Toast.makeText(context, text, duration).show();
        } else {
            // The context, text and duration are captured by the Runnable and stay referenced
            // until it runs on the main thread.
            Handlers.runOnMainThread(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(context, text, duration).show();
                }
            });
        }
    }
}
