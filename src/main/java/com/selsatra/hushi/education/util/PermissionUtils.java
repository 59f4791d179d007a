/*
 * Asks for the permissions a PermissionUtilsInter lists and checks the answers. checkPermission
 * must run first: it keeps the interface in a static field the other methods read, then requests
 * only the permissions not yet granted, and only from an Activity context. The activity passes the
 * system's answer to onRequestPermissionsResults, which shows a toast naming each refused
 * permission by its display name, and a later screen return to onActivityResults; both answer true
 * only when the request code matches and no listed permission is still missing.
 */
package com.selsatra.hushi.education.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.selsatra.hushi.education.data.bean.PermissionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions a room needs. checkPermission answers whether all are granted and
 * otherwise asks for the missing ones; the screen hands the answer (or the return from the
 * settings screen) back to onRequestPermissionsResults / onActivityResults, which answer whether
 * all are granted now. A refusal names the refused permissions.
 */
public class PermissionUtils {

    /**
     * Request code used for the request and checked by both result methods; answers with any other
     * code give false.
     */
    public static final int REQUEST_CODE = 0x5a1;

    public interface PermissionUtilsInter {
        List<PermissionBean> getApplyPermissions();

        AlertDialog.Builder getTipAlertDialog();

        AlertDialog.Builder getTipAppSettingAlertDialog();

        Dialog getTipAppSettingDialog();

        Dialog getTipDialog();
    }

    /**
     * Interface from the last checkPermission call; a newer call replaces it for any answer still
     * to come.
     */
    private static PermissionUtilsInter current;

    public static boolean checkPermission(Context context, PermissionUtilsInter inter) {
        current = inter;
        List<String> missing = missing(context);
        if (missing.isEmpty()) {
            return true;
        }
        // A context that is not an Activity cannot request, so the method just reports false.
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[0]), REQUEST_CODE);
        }
        return false;
    }

    public static boolean onRequestPermissionsResults(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || current == null) {
            return false;
        }
        List<String> refused = new ArrayList<>();
        // Bounded by both arrays, so arrays of unequal length cannot be read past either end.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // Example: two permissions asked, the second refused, gives a toast listing only
                // the second's display name.
                refused.add(name(permissions[i]));
            }
        }
        if (!refused.isEmpty()) {
            Toast.makeText(activity, "缺少权限：" + refused, Toast.LENGTH_LONG).show();
            return false;
        }
        // Rechecks every listed permission, since the answer covers only those that were asked
        // for.
        return missing(activity).isEmpty();
    }

    public static boolean onActivityResults(Activity activity, int requestCode) {
        return requestCode == REQUEST_CODE && current != null && missing(activity).isEmpty();
    }

    private static List<String> missing(Context context) {
        List<String> missing = new ArrayList<>();
        for (PermissionBean bean : current.getApplyPermissions()) {
            if (ContextCompat.checkSelfPermission(context, bean.getPermission()) != PackageManager.PERMISSION_GRANTED) {
                missing.add(bean.getPermission());
            }
        }
        return missing;
    }

    /**
     * Falls back to the raw permission string when no bean lists it.
     */
    private static String name(String permission) {
        for (PermissionBean bean : current.getApplyPermissions()) {
            if (bean.getPermission().equals(permission)) {
                return bean.getName();
            }
        }
        return permission;
    }
}
