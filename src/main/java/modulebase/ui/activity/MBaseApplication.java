/*
 * Application base that initialises shared state only in the main process and keeps the logged-in
 * Doc. onCreate compares the current process name with the package name and runs init only when
 * they match. init fills the static instance, app, appContext and context fields and initialises
 * APKInfo. The Doc is cached in memory and persisted with DataSave. getDoc rereads it lazily, but
 * reports nobody logged in while MBaseUrlManger holds neither a session id nor a token. The push,
 * badge and screen-lookup methods are empty, or return null or an empty string, in this class.
 */
package modulebase.ui.activity;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import modulebase.net.common.MBaseUrlManger;
import modulebase.net.res.user.Doc;
import modulebase.utile.other.APKInfo;
import modulebase.utile.other.DataSave;

/**
 * describe：基础Application
 */
public class MBaseApplication extends Application {
    public String processName;
    private Doc doc;

    @Override
    public void onCreate() {
        super.onCreate();
        //当前应用的进程名。
        String name = getCurrentProcessName();
        //获取当前包名。
        String packageName = getPackageName();
        if (packageName.equals(name)) {
            //为相应进程名的进程初始化操作。
            init();
        }
    }

    /**
     * Runs only in the main process, so the static fields stay null in the app's other processes.
     */
    protected void init() {
        instance = this;
        app = this;
        appContext = this;
        context = this;
        APKInfo.getInstance().init(this);
    }

    /**
     * 获取当前进程名
     */
    private String getCurrentProcessName() {
        // Stays empty when no running process matches this pid, and then onCreate skips init.
        String processName = "";
        int pid = android.os.Process.myPid();
        Context context = getApplicationContext();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : activityManager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed in attachBaseContext, before onCreate runs any code from secondary
        // dex files.
        MultiDex.install(this);
    }

    /**
     * 保存Doc
     */
    public void saveDoc(Doc doc) {
        // The memory copy and the stored copy are set together; onLoginOut passes null here to end
        // a login.
        this.doc = doc;
        DataSave.saveObject(doc, DataSave.KEY_DOC);
    }

    public Doc getDoc() {

        // No session (neither session id nor token): nobody is logged in.
        if (TextUtils.isEmpty(MBaseUrlManger.getSessionId()) && TextUtils.isEmpty(MBaseUrlManger.getToken())) {
            doc = null;
            return null;
        }


        // Read from DataSave only while the memory copy is null, so it is loaded once after start
        // or after the session check above cleared it.
        if (doc == null) {
            doc = (Doc) DataSave.readObject(DataSave.KEY_DOC);
        }
        return doc;
    }

    /**
     * 判断是否登录
     */
    public boolean hasDoc() {
        // getDoc is called for its effect on the cached doc field, which is tested next.
        getDoc();
        return doc != null;
    }

    /** Logged in: a doctor and a session. */
    public boolean isLogin() {
        return hasDoc();
    }

    /** Same as saveDoc. */
    public void setDoc(Doc doc) {
        saveDoc(doc);
    }

    /**
     * Same as saveDoc. (Read the doctor with getDoc: a getUser() here would clash with
     * ContextWrapper.getUser().)
     */
    public void setUser(Doc doc) {
        saveDoc(doc);
    }

    public Doc getUserDoc() {
        return getDoc();
    }

    /** Class name of the screen registered under name (null when none). */
    public String getActivityName(String name) {
        Class<?> cls = getActivityClass(name);
        return cls == null ? null : cls.getName();
    }

    public Class<?> getActivityClass(String name) {
        // Returns null in this class, so getActivityName returns null too.
        return null;
    }

    public void setBadgeCount(int count) {

    }

    public void cancelNotification(Context context, int notificationId) {

    }

    public void initPush() {

    }

    /**
     * The four static fields are set together in init and are null before then and in other
     * processes.
     */
    public static MBaseApplication instance;
    public static MBaseApplication app;
    public static Context appContext;
    public static Context context;
    /** The consult whose screen is open (its pushes are not notified). */
    public String currentConsultId;

    /**
     * Empty string in this class.
     */
    public String getPushClientId() {
        return "";
    }

}
