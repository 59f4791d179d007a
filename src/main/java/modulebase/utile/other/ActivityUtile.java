/*
 * Static helpers that build intents and start screens or system pages, mostly from the application
 * context held in MBaseApplication. Start requests funnel into startActivityWithBean, which puts
 * an optional Serializable under "bean" and each non-empty text under "arg" plus its position. The
 * other path is startActivityClearTop, which returns to an open instance of the class; most other
 * start methods only forward to these two. Because the application context is not an activity,
 * every launch through it adds FLAG_ACTIVITY_NEW_TASK. Two further helpers check and open the
 * app's notification settings across Android versions.
 */
package modulebase.utile.other;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import modulebase.ui.activity.MBaseApplication;

/**
 *
 * activity传参工具类
 */
public class ActivityUtile {

    public static void startActivity(Class<?> clazz, String... extras) {
        startActivityWithBean(clazz, null, extras);
    }

    /** The bean goes under "bean", the texts as arg0, arg1, ... */
    public static void startActivity(Class<?> clazz, Serializable bean, String... extras) {
        startActivityWithBean(clazz, bean, extras);
    }

    /**
     * A null class starts nothing. Example: texts ("a", "", "c") give arg0 = "a" and arg2 = "c";
     * empty texts are skipped but still use up their position, so receivers read by index.
     */
    public static void startActivityWithBean(Class<?> clazz, Serializable bean, String... extras) {
        if (clazz == null) {
            return;
        }
        Intent intent = new Intent();
        if (bean != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", bean);
            intent.putExtras(bundle);
        }
        if (extras != null) {

            for (int i = 0; i < extras.length; i++) {
                String item = extras[i];
                if(TextUtils.isEmpty(item)){
                    continue;
                }
                intent.putExtra("arg"+i, item);
            }
        }
        intent.setClass(MBaseApplication.context, clazz);
        // Starting an activity from a non-activity context requires the new-task flag; without it
        // the call throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MBaseApplication.context.startActivity(intent);
    }

    public static void startActivityClearTop(Class<?> clazz, String... extras) {
        if (clazz == null) {
            return;
        }
        Intent intent = new Intent();
        if (extras != null) {
            for (int i = 0; i < extras.length; i++) {
                String item = extras[i];
                if(TextUtils.isEmpty(item)){
                    continue;
                }
                intent.putExtra("arg"+i, item);
            }
        }
        //关闭的起点
        intent.setClass(MBaseApplication.context, clazz);
        // setFlags replaces all flags, so it must come before addFlags. Clear-top finishes the
        // screens above an existing instance of the class and hands the intent to that instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MBaseApplication.context.startActivity(intent);
    }


    public static void dialPhone(String phone) {
        Intent intent = new Intent();
        // The dial action only fills the number into the dialer; no call is placed.
        intent.setAction("android.intent.action.DIAL");
        intent.setData(Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MBaseApplication.context.startActivity(intent);
    }

    public static void openUrl(String url){
        // The url needs a scheme that some installed app can view; when none matches,
        // startActivity throws.
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MBaseApplication.context.startActivity(it);
    }

    public static void recordVideo(Activity context,int requestid,String url){


        // Starts the camera app for a result, writing the clip to the file at url, capped at 30
        // seconds by the duration extra.
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        Uri uri;
        File files=new File(url);
        // From M onward a FileProvider content uri is used, with the package name as authority, so
        // a provider with that authority must be declared; read permission on it is granted to the
        // camera app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), context.getPackageName(), files);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }else{
            uri = Uri.fromFile(files);
        }
        DLog.logWithTag("------","url"+uri.toString());
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT,30);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,uri);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,1);
        context.startActivityForResult(intent, requestid);
    }

    public static boolean isNotificationEnabled(Context context) {
        // Returns true below KitKat, where nothing is checked. From O, an app-wide importance of
        // none means disabled. Otherwise it asks AppOpsManager by reflection whether posting
        // notifications is allowed for this uid and package; any reflection failure yields false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //8.0手机以上
                if (((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getImportance() == NotificationManager.IMPORTANCE_NONE) {
                    return false;
                }
            }

            String CHECK_OP_NO_THROW = "checkOpNoThrow";
            String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            Class appOpsClass = null;
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
                // The field is static, so the object passed to get is ignored.
                int value = (int) opPostNotificationValue.get(Integer.class);
                return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
        return true;
    }

    public static void openNotificationSettings(Activity context){
        Intent intent = new Intent();
        // Three intent shapes by version: O and later pass the package under the platform extra,
        // Lollipop to N pass package and uid under plain keys, and older versions open the app's
        // details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //8.0及以上
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0及以上
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        } else {
            //其他
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // ---- the same under the names the screens use
    public static void startActivityWithArgs(Class<?> clazz, String... extras) {
        startActivity(clazz, extras);
    }

    public static void startActivityArgs(Class<?> clazz, String... extras) {
        startActivity(clazz, extras);
    }

    public static void start(Class<?> clazz, String... extras) {
        startActivity(clazz, extras);
    }

    public static void openActivity(Class<?> clazz, String... extras) {
        startActivity(clazz, extras);
    }

    public static void launchActivity(Class<?> clazz, String... extras) {
        startActivity(clazz, extras);
    }

    /** The bean goes under "bean", the texts as arg0, arg1, ... */
    public static void startActivitySerializable(Class<?> clazz, Serializable bean, String... extras) {
        startActivityWithBean(clazz, bean, extras);
    }

    public static void startActivityWithData(Class<?> clazz, Serializable bean, String... extras) {
        startActivityWithBean(clazz, bean, extras);
    }

    public static void startActivityWithObject(Class<?> clazz, Serializable bean, String... extras) {
        startActivityWithBean(clazz, bean, extras);
    }

    /** Back to the screen of that class already open (those above it close). */
    public static void backToActivity(Class<?> clazz, String... extras) {
        startActivityClearTop(clazz, extras);
    }

    public static void returnToActivity(Class<?> clazz, String... extras) {
        startActivityClearTop(clazz, extras);
    }

    /** Opens the screen and closes the current one. */
    public static void startActivityAndFinish(Class<?> clazz, String... extras) {
        // Read before starting so the screen finished is the caller's; null when nothing has
        // resumed yet, and then nothing is finished.
        Activity current = APKInfo.getInstance().getCurrentActivity();
        startActivity(clazz, extras);
        if (current != null) {
            current.finish();
        }
    }

    /**
     * Goes back to the open screen of the class named, closing the screens above it; it keeps its data and gets
     * the intent in onNewIntent. Starts it when none is open (nothing when there is no such class).
     */
    public static void startActivityByName(String className) {
        if (TextUtils.isEmpty(className)) {
            return;
        }
        try {
            Intent intent = new Intent(MBaseApplication.context, Class.forName(className));
            // Clear-top plus single-top returns to an existing instance without re-creating it;
            // new-task is needed because the application context starts it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            MBaseApplication.context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            DLog.e("ActivityUtile", "no screen " + className);
        }
    }

    /** Opens the dialer with the number. */
    public static void callPhone(String phone) {
        dialPhone(phone);
    }
}
