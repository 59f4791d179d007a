/*
 * Reads the system's status_bar_height dimension in pixels, giving 0 when that resource is not
 * found, and sets the window's status bar colour from a colour resource, doing nothing below
 * Lollipop, where that window method does not exist.
 */
package com.selsatra.hushi.education.util;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;

/**
 * The status bar's height and colour.
 */
public class StatusBarUtil {

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }
}
