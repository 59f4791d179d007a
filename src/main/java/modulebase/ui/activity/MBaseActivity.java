/*
 * Base screen for the module: it tracks login state across resumes, owns a lazily built waiting
 * dialog, a not-opened dialog and a media scanner, and turns network results into toasts. On each
 * onResume it compares the application's Doc with its own isLogin flag and loginTime, then fires
 * onLoginNew or onLoginExit, which are empty here. Network callbacks arrive through onBack.
 * Loading callbacks first stop the SwipeRefreshLayout registered with setLayoutRefresh. MediaScan
 * results pass through the inner listener to the overridable onScanPathCompleted and
 * onScanPathFinish hooks.
 */
package modulebase.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import basemodule.R;

import com.library.baseui.activity.BaseCompatBarActivity;
import com.library.baseui.utile.media.MediaPlayerManager;
import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseResultListener;
import modulebase.net.common.MBaseUrlManger;
import modulebase.net.res.user.Doc;
import modulebase.ui.win.dialog.DialogCustomWaiting;
import modulebase.ui.win.dialog.DialogNotOpened;
import modulebase.ui.win.dialog.MBaseDialog;
import modulebase.ui.win.popup.MBasePopupWindow;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DLog;
import modulebase.utile.other.MediaScan;
import modulebase.utile.other.PermissionManager;
import modulebase.utile.other.ToastUtile;

/**
 * describe：模块化基础activity
 */
public class MBaseActivity extends BaseCompatBarActivity implements RequestBack, MBaseDialog.OnDialogBackListener, MBasePopupWindow.OnPopupBackListener {
    protected MBaseActivity activity;
    public MBaseApplication application;
    private DialogCustomWaiting dialog;
    private DialogNotOpened dialogNotOpened;
    private MediaScan mediaScanner;
    /**
     * Login time of the Doc last seen by onResume; a different non-empty value on a later resume
     * counts as a new login.
     */
    private String loginTime;
    /**
     * Whether this screen has seen a logged-in Doc; it starts false, so the first resume that
     * finds a Doc fires onLoginNew.
     */
    protected boolean isLogin;
    /**
     * Set through setLayoutRefresh; it may stay null, and then stopRefresh does nothing.
     */
    private SwipeRefreshLayout layoutRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so they are already set if the base class calls an
        // overridden method from its own onCreate; contentView assigns them again.
        activity = this;
        application = (MBaseApplication) getApplication();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void contentView(RelativeLayout layout) {
        super.contentView(layout);
        activity = this;
        application = (MBaseApplication) getApplication();
        DLog.log("------", getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getDoc returns null whenever there is neither a session id nor a token, so a dropped
        // session shows up here as a logout.
        Doc doc = application.getDoc();
        // A screen that was logged in but now finds no Doc resets its flag and calls onLoginExit
        // once.
        if (isLogin && doc == null) {
            isLogin = false;
            onLoginExit();
            return;
        }

        if (doc == null) {
            return;
        }

        // This is the first Doc this screen has seen, so it remembers the Doc's login time and
        // announces the login.
        if (!isLogin && doc != null) {
            isLogin = true;
            this.loginTime = doc.loginTime;
            onLoginNew();
            return;
        }

        // Still logged in: a changed login time means another login happened meanwhile. For
        // example, stored A and now B fires onLoginNew once and stores B, so the next resume fires
        // nothing. An empty login time is ignored.
        String loginTime = doc.loginTime;
        if (!TextUtils.isEmpty(loginTime) && !loginTime.equals(this.loginTime)) {
            isLogin = true;
            this.loginTime = loginTime;
            onLoginNew();
        }


    }

    @Override
    protected void onDestroy() {
        // Dismisses the waiting dialog, then stops and releases the shared MediaPlayerManager
        // player before the base class tears the screen down.
        dialogDismiss();
        MediaPlayerManager.getInstance().stopPlay();
        MediaPlayerManager.getInstance().release();
        super.onDestroy();
    }

    /**
     * 退出登录
     */
    protected void onLoginOut() {
        // Clears the flag first, so onResume treats the screen as logged out. It then clears the
        // stored Doc and the session id, and finally calls onLoginExit.
        isLogin = false;
        application.saveDoc(null);
        MBaseUrlManger.setSessionId(null);
        onLoginExit();
    }

    /**
     * Hook called by onResume when a login is detected; empty here.
     */
    protected void onLoginNew() {

    }

    /**
     * Hook called by onResume and onLoginOut when the login ends; empty here.
     */
    protected void onLoginExit() {

    }

    @Override
    protected int[] getLoadingImg() {
        return new int[]{R.mipmap.loading_fixation, R.mipmap.loading_tailor, R.mipmap.loading_failure};
    }

    /**
     * 获取焦点，并显示软键盘
     **/
    public void showKeyBoard(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * 显示对话框
     */
    public void dialogShow() {
        // The waiting dialog is built once and reused; a second call while it is showing does
        // nothing.
        if (dialog == null) {
            dialog = new DialogCustomWaiting(this);
        }

        if (dialog.isShowing()) {
            return;
        }

        dialog.show();
    }

    /**
     * 关闭对话框
     */
    public void dialogDismiss() {
        // Does nothing if dialogShow was never called, so onDestroy can call it unconditionally.
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
    }

    /**
     * 显示功能未开放
     */
    public void functionNotOpened() {
        // Built on first use and reused on later calls.
        if (dialogNotOpened == null) {
            dialogNotOpened = new DialogNotOpened(this);
        }

        dialogNotOpened.show();
    }

    /**
     * 权限请求回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After the framework callback, the result goes to the PermissionManager singleton
        // together with this screen.
        PermissionManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onDialogBack(int dialog, int index, String... msg) {

    }

    @Override
    public void onPopupBack(int popup, int index, Object object) {

    }

    @Override
    public void onBack(int what, Object result, String error, String other) {
        // An expired session opens the screen the application registers as MainActivity, with the
        // argument "1"; the toast below is still shown.
        if (what == MBaseResultListener.WHAT_SESSION_EXPIRED) {
            ActivityUtile.startActivity(application.getActivityClass("MainActivity"), new String[]{"1"});
        }

        showToast(error, other);
    }

    /**
     * Shows at most one toast, and other wins over error. For example, error "timeout" with other
     * "retry" shows "retry"; if both are empty, nothing is shown.
     */
    private void showToast(String error, String other) {
        if (!TextUtils.isEmpty(other)) {
            ToastUtile.showShortToast(other);
            return;
        }

        if (!TextUtils.isEmpty(error)) {
            ToastUtile.showShortToast(error);
        }

    }

    @Override
    public void onBackProgress(int what, String msg, String tag, long bytesRead, long contentLength) {

    }

    /**
     * 设置刷新布局
     */
    protected void setLayoutRefresh(SwipeRefreshLayout layoutRefresh) {
        this.layoutRefresh = layoutRefresh;
    }

    /**
     * Ends the pull-to-refresh spinner. Each loadingSucceed and loadingFailed override calls it
     * before the base class, so the spinner stops on success and on failure alike.
     */
    private void stopRefresh() {
        if (layoutRefresh != null) {
            layoutRefresh.setRefreshing(false);
        }
    }

    @Override
    public void loadingSucceed() {
        stopRefresh();
        super.loadingSucceed();
    }

    @Override
    public void loadingSucceed(boolean isEmpty, int icon, String msg, boolean isRv) {
        stopRefresh();
        super.loadingSucceed(isEmpty, icon, msg, isRv);
    }

    @Override
    public void loadingFailed() {
        stopRefresh();
        super.loadingFailed();
    }

    /**
     * 加载成功，无数据
     */
    protected void loadingSucceed(boolean isEmpty, boolean isRv) {
        // Supplies the default empty-state icon and message to the four-argument variant.
        loadingSucceed(isEmpty, R.mipmap.loagding_empty, "什么都没有发现", isRv);
    }

    /**
     * 扫描媒体文件
     */
    protected void onScanFile(String... paths) {
        // The scanner and its listener are created on first use and reused, so later calls report
        // through the same listener.
        if (mediaScanner == null) {
            mediaScanner = new MediaScan(this);
            mediaScanner.setOnScanListener(new OnScanPathListener());
        }

        mediaScanner.scan(paths);
    }


    /**
     * Does nothing if no scan was ever started.
     */
    protected void onScanStop() {
        if (mediaScanner == null) {
            return;
        }
        mediaScanner.cancel();
    }

    /**
     * 完成扫描完成单个文件
     */
    protected void onScanPathCompleted(String path, Uri uri, int process) {

    }

    /**
     * 完成扫描一组文件
     */
    protected void onScanPathFinish() {

    }

    /**
     * Forwards MediaScan callbacks to this activity's overridable hooks.
     */
    class OnScanPathListener implements MediaScan.OnScanListener {
        @Override
        public void onScanned(String path, Uri uri, int process) {
            onScanPathCompleted(path, uri, process);
        }

        @Override
        public void onScanFinished() {
            onScanPathFinish();
        }
    }

    /**
     * 刷新监听器
     */
    public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        /**
         * Calls doRequest from the base class. Put it on the layout passed to setLayoutRefresh, so
         * that stopRefresh can end the spinner once loading reports back.
         */
        @Override
        public void onRefresh() {
            doRequest();
        }
    }
}
