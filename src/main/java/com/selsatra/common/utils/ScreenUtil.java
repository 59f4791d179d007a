package com.selsatra.common.utils;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels.
 */
public class ScreenUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Same as {@link #dp2px}. */
    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /** Same as {@link #dp2px}. */
    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    /** Same as {@link #dp2px}. */
    public static int toPixels(Context context, float dp) {
        return dp2px(context, dp);
    }
}
