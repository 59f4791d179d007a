/*
 * Every helper builds its intent through one private method that targets the given class and adds
 * the bundle only when it is not null. The shorter overloads pass a null bundle.
 */
package com.selsatra.common.ui.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts activities, optionally with extras, for a result, or closing the current one.
 */
public class ActivityNavigationUtils {

    public static void readyGo(Activity activity, Class<?> clazz) {
        readyGo(activity, clazz, null);
    }

    public static void readyGo(Activity activity, Class<?> clazz, Bundle bundle) {
        activity.startActivity(intent(activity, clazz, bundle));
    }

    public static void readyGoThenKill(Activity activity, Class<?> clazz) {
        readyGoThenKill(activity, clazz, null);
    }

    public static void readyGoThenKill(Activity activity, Class<?> clazz, Bundle bundle) {
        // The new activity is started before the current one is finished.
        readyGo(activity, clazz, bundle);
        activity.finish();
    }

    public static void readyGoForResult(Activity activity, Class<?> clazz, int requestCode) {
        readyGoForResult(activity, clazz, requestCode, null);
    }

    public static void readyGoForResult(Activity activity, Class<?> clazz, int requestCode, Bundle bundle) {
        // The request code comes back to this activity's onActivityResult with the result.
        activity.startActivityForResult(intent(activity, clazz, bundle), requestCode);
    }

    private static Intent intent(Activity activity, Class<?> clazz, Bundle bundle) {
        // Adds no flags, so the new activity opens on the caller's task the usual way.
        Intent intent = new Intent(activity, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }
}
