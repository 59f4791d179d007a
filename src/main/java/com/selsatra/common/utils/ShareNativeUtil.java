/*
 * Shares text through an installed messaging app by sending a plain-text ACTION_SEND intent to one
 * named activity inside that app. The two public methods only choose the package, activity class
 * and display name passed to share. A missing package ends in a short toast and nothing is
 * launched.
 */
package com.selsatra.common.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

/**
 * Shares a text (a link) through the WeChat or QQ app installed on the device.
 */
public class ShareNativeUtil {

    public static void shareToWechat(Context context, String text) {
        share(context, text, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI", "微信");
    }

    public static void shareToQQ(Context context, String text) {
        share(context, text, "com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity", "QQ");
    }

    /**
     * The install probe comes first, so a missing app gives the toast and returns before any
     * intent is built.
     */
    private static void share(Context context, String text, String pkg, String activity, String appName) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(context, "未安装" + appName, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setComponent(new ComponentName(pkg, activity));
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // NEW_TASK lets the start work from a context that is not an activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
