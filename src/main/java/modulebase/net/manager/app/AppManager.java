/*
 * Checks the server for a newer app build and shows the result in dialogs on the current activity.
 * A caller takes the shared instance, sets the activity and update type, then starts the request.
 * executeRequest shows a spinner for manual checks and posts the update request, and on a reply
 * checkUpdate compares build numbers and opens the update dialog. The activity and both dialogs
 * are state shared across calls, and setActivity and release dismiss and drop the dialogs so none
 * stay tied to an activity that was replaced.
 */
package modulebase.net.manager.app;

import android.app.Activity;

import com.library.baseui.utile.other.NumberUtile;
import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.req.app.AppUpdateReq;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.app.AppRes;
import modulebase.ui.win.dialog.DialogCustomWaiting;
import modulebase.ui.win.dialog.DialogUpdateVersion;
import modulebase.utile.other.APKInfo;
import modulebase.utile.other.ToastUtile;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 描述:检测app是否需要更新的管理类
 */
public class AppManager extends MBaseAbstractManager {
    private static AppManager instance;

    /**
     * Built lazily with no callback on first use; setActivity and setUpdateType return this shared
     * instance for chaining.
     */
    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager(null);
        }
        return instance;
    }

    private Activity activity;
    private DialogCustomWaiting waitingDialog;
    private DialogUpdateVersion updateDialog;

    private AppUpdateReq updateReq;

    public AppManager(RequestBack back) {
        super(back);
    }

    public AppManager setActivity(Activity activity) {
        // For the first activity, or the same one again, only store it and keep the dialogs. For a
        // different activity, dismiss and drop both dialogs so the next show builds them on the
        // new activity.
        if (this.activity == null || this.activity == activity) {
            this.activity = activity;
            return instance;
        }
        dismissDialogs();
        updateDialog = null;
        waitingDialog = null;
        this.activity = activity;
        return instance;
    }

    public void release() {
        dismissDialogs();
        updateDialog = null;
        waitingDialog = null;
        activity = null;
    }

    private void dismissDialogs() {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
    }

    /**
     * Read by executeRequest and checkUpdate. Values other than 1 and 2 show no spinner and no
     * result dialog.
     */
    private int updateType;

    /**
     * 描       述:typeId   1 app启动时检测 2 手动点击后检测
     */
    public AppManager setUpdateType(int typeId) {
        updateType = typeId;
        return instance;
    }

    @Override
    protected void initRequest() {
        updateReq = new AppUpdateReq();
        setBaseReq(updateReq);
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        // Only a manual check shows the spinner; a launch check runs with no spinner.
        if (updateType == 2) {
            showWaitingDialog();
        }
        retrofit.create(ApiApp.class)
                .postAppUpdate(getHeaders(), updateReq)
                .enqueue(new MBaseResultListener<MBaseResultObject<AppRes>>(this,
                        updateReq) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<AppRes>> response) {
                        MBaseResultObject result = response.body();
                        AppRes res = (AppRes) result.obj;
                        // Runs before getSuccessCode dismisses the waiting dialog, so the result dialog
                        // is shown while the spinner is still up.
                        checkUpdate(res);
                        return result.list;
                    }

                    // Both outcomes dismiss the spinner, then return a fixed code to the base
                    // listener whatever code came in.
                    @Override
                    public int getSuccessCode(int code) {
                        dismissWaitingDialog();
                        return 78714;
                    }

                    @Override
                    public int getFailureCode(int code, String msg) {
                        dismissWaitingDialog();
                        ToastUtile.showShortToast("获取版本信息失败");
                        return 34477;
                    }
                });
    }

    private void checkUpdate(AppRes res) {
        // A null body becomes an empty AppRes, so the build comparison still runs.
        if (res == null) {
            res = new AppRes();
        }
        String versionCode = APKInfo.getInstance().getVersionCode();
        String versionName = APKInfo.getInstance().getVersionName();
        // 0 is passed as the fallback for the local code. Example: with local 12 and server 15,
        // both type 1 and type 2 show dialog state 2 with the server data. With local 15 and
        // server 15, type 1 shows nothing and type 2 shows state 1 with the local version name.
        int localBuild = NumberUtile.stringToInt(versionCode, 0);
        int serverBuild = NumberUtile.stringToInt(res.appBuildVersion);
        switch (updateType) {
            case 1:
                if (localBuild < serverBuild) {
                    showUpdateDialog(2, res, null);
                }
                break;
            case 2:
                if (localBuild >= serverBuild) {
                    showUpdateDialog(1, null, versionName);
                } else {
                    showUpdateDialog(2, res, null);
                }
                break;
        }
    }

    private void showWaitingDialog() {
        // Skipped with no activity or a finishing one, so no dialog is shown on an activity that
        // is going away. The dialog is created once and reused.
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        if (waitingDialog == null) {
            waitingDialog = new DialogCustomWaiting(activity);
        }
        waitingDialog.show();
    }

    private void showUpdateDialog(int type, AppRes res, String version) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        if (updateDialog == null) {
            updateDialog = new DialogUpdateVersion(activity);
        }
        // bindState refreshes the reused dialog with the new state before each show.
        updateDialog.bindState(type, res, version);
        updateDialog.show();
    }

    private void dismissWaitingDialog() {
        if (waitingDialog == null) {
            return;
        }
        waitingDialog.dismiss();
    }
}
