/*
 * Base activity that adds title bar, status bar, soft keyboard, progress dialog and toast helpers
 * on top of BaseAppCompatActivity. The setContentView override builds TitleBarHelper after the
 * layout is set and registers this activity as its click callback. The title helpers do nothing
 * before that, because each one null-checks titleBarHelper. Clicks on the left title text or icon
 * finish the activity, and other title clicks do nothing unless overridden. isFirstStart turns
 * false on the first restart.
 */
package com.selsatra.common.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.selsatra.common.ui.R;
import com.selsatra.common.ui.utils.TitleBarHelper;
import com.selsatra.common.utils.Toasts;
import com.selsatra.widget_dialogs.Dialogs;

/**
 * Activity的基类 处理状态栏和其他
 */
public abstract class BaseActivity extends BaseAppCompatActivity implements TitleBarHelper.CallBack {

    /**
     * Null until setContentView runs; a new helper is built on each setContentView call.
     */
    protected TitleBarHelper titleBarHelper;
    /**
     * Filled by getImm on first use.
     */
    InputMethodManager imm = null;

    /**
     * Stays true until onRestart, that is, until the activity comes back after being stopped.
     */
    private boolean isFirstStart = true;

    public boolean checkLoginInvalid() {
        // Returns true in this class; subclasses may override it.
        return true;
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout is set, and ButterKnife bound by the parent, before TitleBarHelper is built
        // from this activity.
        super.setContentView(layoutResID);
        titleBarHelper = new TitleBarHelper(this);
        if (needInitTitle()) {
            // Uses the activity's current title, which defaults to its label.
            titleBarHelper.updateTitles(showBackBtn(), getTitle(), null);
        }
        titleBarHelper.setCallBack(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        // super runs even when the title bar does not exist yet, so a call made before
        // setContentView only sets the activity title.
        super.setTitle(title);
        if (titleBarHelper != null)
            titleBarHelper.setTitle(title);
    }

    protected void initTitleLeftText(CharSequence txt) {
        if (titleBarHelper != null)
            titleBarHelper.setLeftText(txt);
    }

    public void showTitleLeftIcon(boolean show) {
        if (titleBarHelper != null)
            titleBarHelper.setLeftIconVisible(show);
    }

    public void showTitleRightIcon(boolean show) {
        if (titleBarHelper != null)
            titleBarHelper.setRightIconVisible(show);
    }

    protected void initTitleRightText(CharSequence txt) {
        if (titleBarHelper != null)
            titleBarHelper.setRightText(txt);
    }

    protected void initTitleRightText(int resId) {
        // Resolves the string resource, then delegates to the CharSequence version.
        initTitleRightText(getText(resId));
    }

    protected void initTitleRightImg(int resId) {
        if (titleBarHelper != null)
            titleBarHelper.setRightIcon(resId);
    }

    /**
     * 不需要用 TitleLayout 的请重写为 false
     */
    protected boolean needInitTitle() {
        return true;
    }

    protected boolean showBackBtn() {
        return true;
    }

    @Override
    public void onTitleClick(View view) {

    }

    @Override
    public void onTitleLeftTextClick(View view) {
        // Left text and left icon both close the page.
        finish();
    }

    @Override
    public void onTitleLeftClick(View view) {
        finish();
    }

    @Override
    public void onTitleRightClick(View view) {

    }

    /**
     * 全透状态栏
     */
    protected void transFitWindow() {
        // Only from KitKat on; on older versions this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //两个 flag要结合使用，表示让应用的主体内容占用系统状态栏的空间
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                // On Lollipop and later the translucent flag is swapped for drawing the bar
                // backgrounds, and the layout flags let content extend under a transparent status
                // bar.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }

    protected void showSoftInput(View view) {
        // Skipped while the activity is finishing.
        if (isFinishing()) return;
        getImm().showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    protected void hideSoftInput(View view) {
        if (isFinishing()) return;
        getImm().hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The InputMethodManager is looked up once and cached in imm.
     */
    private InputMethodManager getImm() {
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        return imm;
    }

    public void showLoading(boolean isShow, String... hint) {
        showLoading(isShow, true, hint);
    }

    public void showLoading(boolean isShow, boolean isCanCancel, String... hint) {
        if (isShow) {
            // Only the first hint is used; a null or empty array or an empty string gives the
            // default request text. For example, showLoading(true) shows that default text in a
            // cancelable dialog.
            String h = (hint != null && hint.length >= 1) ? hint[0] : "";
            h = TextUtils.isEmpty(h) ? getString(R.string.comui_progress_request) : h;
            Dialogs.showProgress(this, h, isCanCancel);
        } else {
            Dialogs.dismissProgress();
        }
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform dimen "status_bar_height" by name; the result is 0 if it is not
        // found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void showMsg(String msg) {
        // The toast uses the application context, not the activity.
        Toasts.showShort(msg, getApplicationContext());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        // Set before super so that isFirstStart is already false during the rest of the restart.
        isFirstStart = false;
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public boolean isFirstStart() {
        return isFirstStart;
    }
}
