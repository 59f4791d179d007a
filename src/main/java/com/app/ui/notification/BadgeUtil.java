/*
 * Sends the icon's unread count as a broadcast that names the package and its launch activity, the
 * component whose icon shows the badge.
 */
package com.app.ui.notification;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import modulebase.utile.other.DLog;

/**
 * Description: 桌面图标角标（未读数）
 */
public class BadgeUtil {

    private static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    /**
     * 设置角标数；clear 为 true 时清除角标。通过多数桌面都接收的角标广播发出。
     */
    public static void setBadgeCount(Context context, int count, boolean clear) {
        // A null context is ignored.
        if (context == null) {
            return;
        }
        // Clearing and negative counts both send 0.
        if (clear || count < 0) {
            count = 0;
        }
        // Without a launch activity there is no icon to badge, so nothing is sent.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName launcher = launch == null ? null : launch.getComponent();
        if (launcher == null) {
            DLog.log("角标", "没有启动页");
            return;
        }
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcher.getClassName());
        context.sendBroadcast(intent);
    }
}
