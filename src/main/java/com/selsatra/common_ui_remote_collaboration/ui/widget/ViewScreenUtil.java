/*
 * Reads the display width and height from WindowManager on first request and caches them in static
 * fields. Each later call returns the cached value whatever Context is passed.
 */
package com.selsatra.common_ui_remote_collaboration.ui.widget;

import android.content.Context;
import android.view.WindowManager;

public class ViewScreenUtil {

    private static int screenWidth = 0;
    private static int screenHeight = 0;
    private static int statusBarHeight = 0;
    private static int navigationBarHeight = 0;
    private static float density = 0;


    //获取屏幕的宽度值
    public static int getScreenWidth(Context context){
        // Zero means not read yet, so a width of zero would be looked up again on every call.
        if (screenWidth == 0) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            screenWidth = wm.getDefaultDisplay().getWidth();
        }

        return screenWidth;
    }

    //获取屏幕高度值
    public static int getScreenHeight(Context context ){
        if (screenHeight == 0) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            screenHeight = wm.getDefaultDisplay().getHeight();
        }
        return screenHeight;
    }

    public static class DrawWrap {
    }
}
