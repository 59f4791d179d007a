/*
 * Decides whether the app currently in the foreground is trusted. A name counts as trusted if it
 * is this app's own package, one of a fixed set of process names, or a package flagged as a system
 * app. getInstance builds one instance, and its constructor adds every installed system package
 * name to the static trusted list, so that list is complete only after the first getInstance call.
 * isTopAppTrusted finds the foreground name and compares it against the list. On Lollipop and
 * later it uses getTopProcessName; on earlier versions it uses the top running task.
 */
package com.selsatra.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AntiHijackingUtil {
    private static PackageManager packageManager;
    private static AntiHijackingUtil instance = null;
    /**
     * 信任的进程名列表，构造时会再加入系统应用的包名
     */
    private static List<String> trustedProcesses = new ArrayList<String>() {{
        // Each entry is matched by exact string equality, so both the package name and the part
        // after the colon must match the foreground process name.
        add("com.selsatra.cloud_doctor:remote");
        add("com.selsatra.cloud_doctor:dicom_view");
        add("com.selsatra.cloud_doctor:video");
        add("com.selsatra.cloud_doctor:pushcore");

        add("com.selsatra.cloud_doctor.release:remote");
        add("com.selsatra.cloud_doctor.release:dicom_view");
        add("com.selsatra.cloud_doctor.release:video");
        add("com.selsatra.cloud_doctor.release:pushcore");
    }};

    /**
     * Double-checked creation: the context passed on the first call supplies the PackageManager
     * that seeds the trusted list, and contexts passed on later calls are ignored.
     */
    public static AntiHijackingUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (AntiHijackingUtil.class) {
                if (instance == null) {
                    instance = new AntiHijackingUtil(context);
                }
            }
        }
        return instance;
    }

    private AntiHijackingUtil(Context context) {
        packageManager = context.getPackageManager();
        // GET_UNINSTALLED_PACKAGES also lists packages that were uninstalled but kept their data,
        // so their names can be added too.
        List<ApplicationInfo> packages = packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        Collections.sort(packages, new ApplicationInfo.DisplayNameComparator(packageManager));
        List<ApplicationInfo> userApps = new ArrayList<>();
        for (ApplicationInfo app : packages) {
            // Only the FLAG_SYSTEM bit decides what is added; the display-name sort above does not
            // change which names end up in the list.
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {//系统应用
                trustedProcesses.add(app.packageName);
            }
        }
    }

    public boolean isTopAppTrusted(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int api = 0;
        try {
            // If SDK does not parse as a number, api stays 0 and the pre-Lollipop running-task
            // lookup is used.
            api = Integer.valueOf(android.os.Build.VERSION.SDK);
        } catch (NumberFormatException e) {
        }
        //Android 5.0及以上通过进程状态获取前台进程名
        String runningActivity = api >= Build.VERSION_CODES.LOLLIPOP ? getTopProcessName(context) : am.getRunningTasks(1).get(0).topActivity.getPackageName();
        boolean isTrusted = false;
        // A null name, meaning no foreground process matched, leaves the result false.
        if (runningActivity != null) {
            isTrusted = runningActivity.equals(context.getPackageName());
            for (String trustedProcess : trustedProcesses) {
                if (trustedProcess.equals(runningActivity)) {
                    isTrusted = true;
                }
            }
        }
        return isTrusted;
    }

    public String getTopProcessName(Context context) {
        String currentProcessName = null;
        Field processStateField = null;
        try {
            // Reads the processState field by reflection. If the lookup fails, the field stays
            // null, each getInt below throws and is caught, and the method returns null.
            processStateField = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfo = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        ActivityManager.RunningAppProcessInfo runningAppProcessInfoTop = null;
        for (int i = 0; i < runningAppProcessInfo.size(); i++) {
            ActivityManager.RunningAppProcessInfo processInfo = runningAppProcessInfo.get(i);

            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                Integer state = null;
                try {
                    state = processStateField.getInt(processInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Takes the first foreground process whose processState equals 2, so list order
                // decides when several qualify.
                if (state != null && state == 2) {
                    runningAppProcessInfoTop = processInfo;
                    break;
                }
            }
        }
        if (runningAppProcessInfoTop != null) {
            currentProcessName = runningAppProcessInfoTop.processName;
        }
        return currentProcessName;
    }
}
