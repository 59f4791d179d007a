/*
 * Eagerly built singleton with a private constructor, holding weak references to activities so
 * that listed activities can still be garbage collected.
 */
package com.selsatra.common.ui.activity;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityManager {

    private static ActivityManager instance = new ActivityManager();
    private List<WeakReference<Activity>> activityRefs = new ArrayList<>();

    private ActivityManager() {

    }

}
