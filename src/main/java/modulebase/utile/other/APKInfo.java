/*
 * Singleton holding the app's package details and screen metrics, read once when the instance is
 * first built. It also keeps a live view of the app's activities. Once registerLifecycle or init
 * hooks the listener into the application, created activities are pushed onto a soft-referenced
 * list in creation order. Starts and stops keep a running count, and each resume replaces a weak
 * reference to the current activity. isInBackground, getPreviousActivity, getActivityCount and
 * getCurrentActivity read that shared state, so they report nothing useful before registration.
 */
package modulebase.utile.other;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import modulebase.ui.activity.MBaseApplication;

/**
 *
 * 包信息工具类，单例
 */
public class APKInfo {
    private static APKInfo instance;
    /**
     * Built lazily on the first call; the constructor reads MBaseApplication.context, so that must
     * already be set.
     */
    public static APKInfo getInstance() {
        if(instance == null){
            instance = new APKInfo();
        }
        return instance;
    }

    private String versionName;
    private String versionCode;
    private int sdkVersion;
    private int targetSdkVersion;
    private String appName;
    /**
     * Counts activities between onStart and onStop; zero means none is visible, which
     * isInBackground reads as background.
     */
    private int startedCount = 0;

    public DisplayMetrics displayMetrics;
    /**
     * Activities in creation order, newest last; soft references let the system reclaim them, so
     * entries may read null.
     */
    private List<SoftReference<Activity>> activityStack = new ArrayList<>();
    private Context context;
    private WeakReference<Activity> resumedActivity;

    public APKInfo(){
        this.context = MBaseApplication.context;
        this.displayMetrics = context.getResources().getDisplayMetrics();
        this.loadPackageInfo();
    }

    public String getAppName() {
        return appName;
    }

    private void loadPackageInfo() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
            versionCode = String.valueOf(info.versionCode);
            int labelRes = info.applicationInfo.labelRes;
            // When the label is a plain string rather than a resource, labelRes is 0 and getString
            // throws; the catch below swallows it and appName stays null.
            appName = context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sdkVersion = Build.VERSION.SDK_INT;
        try {
            targetSdkVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public float dpToPx(int dp) {
        // Example: at density 3.0, 10 dp gives 30.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    private boolean callbacksRegistered;
    public void registerLifecycle(Application application) {
        // Registering twice would count each start and stop twice and push each activity twice.
        if(callbacksRegistered){
            return;
        }
        callbacksRegistered =true;
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleListener());
    }

    class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            // Drops the most recent entry of the same class first, so re-creating a screen
            // replaces its entry instead of stacking a second one.
            onActivityDestroyed(activity);
            activityStack.add(new SoftReference<>(activity));
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            resumedActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            int count = activityStack.size();
            if(count == 0){
                return;
            }
            // Walks from newest to oldest, pruning collected entries met on the way, and removes
            // only the first entry whose class name matches; older entries of that class stay.
            for (int i = count-1; i >=0 ; i--) {
                SoftReference<Activity> softItem = activityStack.get(i);
                Activity item = softItem.get();
                if(item == null){
                    activityStack.remove(i);
                }else{
                    String nameOfCurrent = item.getClass().getName();
                    String nameOfTarget = activity.getClass().getName();
                    if(nameOfCurrent.equals(nameOfTarget)){
                        activityStack.remove(i);//删除前一个
                        break;
                    }
                }
            }
        }
    }

    public boolean isInBackground(){
        boolean inBackground = startedCount == 0;
        DLog.logWithTag("APKInfo","------"+(inBackground ? "后":"前")+startedCount);
        return inBackground;
    }

    public float getScreenWidth(){
        return displayMetrics.widthPixels;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getMetaData(String key){
        ApplicationInfo appInfo;
        String data = "";
        // Reads the value as a string first; a numeric manifest value is stored as a number, so
        // getString gives null and the int is read instead, e.g. 12 becomes "12". A missing key
        // ends as "0", since getInt defaults to 0.
        try {
            appInfo = MBaseApplication.context.getPackageManager().getApplicationInfo(MBaseApplication.context.getPackageName(), PackageManager.GET_META_DATA);
            data = appInfo.metaData.getString(key);
            if(TextUtils.isEmpty(data)){
                int type = appInfo.metaData.getInt(key);
                data = type +"";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return data;
    }

    public Activity getPreviousActivity(){
        int count = activityStack.size();
        // The second-to-last entry is the screen created before the newest; null when fewer than
        // two are tracked or it has been collected.
        if(count < 2){
            return null;
        }
        SoftReference<Activity> softItem = activityStack.get(count - 2);
        return softItem.get();
    }

    public int getActivityCount(){
        return activityStack.size();
    }

    /** Called once by the application: starts counting its activities. */
    public void init(MBaseApplication application) {
        registerLifecycle(application);
    }

    public int dipToPx(int dp) {
        // Rounds to nearest by adding 0.5 before truncating: at density 1.5, 3 dp gives 4.5 + 0.5
        // = 5.
        return (int) (dpToPx(dp) + 0.5f);
    }

    /** Folder the app update is downloaded to. */
    public String getApkPath() {
        java.io.File dir = context.getExternalFilesDir("apk");
        // External files storage can be unavailable and give null; the internal cache folder is
        // used then.
        if (dir == null) {
            dir = new java.io.File(context.getCacheDir(), "apk");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    /** The activity last resumed (null when none or collected). */
    public Activity getCurrentActivity() {
        return resumedActivity == null ? null : resumedActivity.get();
    }
}
