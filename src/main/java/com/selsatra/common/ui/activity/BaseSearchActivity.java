/*
 * Provides a base screen whose title area is a search bar driven by SearchBarHelper.
 * setContentView creates the helper after the layout is set and registers the activity as its
 * callback. Every title and search setter is therefore a no-op until then. By default, back and
 * left clicks finish the screen. A search click with empty text shows a toast, and otherwise it
 * hides the keyboard. The class also handles status-bar styling, showing and hiding the keyboard
 * through a cached InputMethodManager, and a progress dialog that is dismissed in onDestroy.
 * isFirstStart stays true until the activity is first restarted.
 */
package com.selsatra.common.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.selsatra.common.ui.R;
import com.selsatra.common.ui.utils.SearchBarHelper;
import com.selsatra.common.utils.Toasts;
import com.selsatra.widget_dialogs.Dialogs;

public abstract class BaseSearchActivity extends BaseAppCompatActivity implements SearchBarHelper.CallBack {
    protected SearchBarHelper searchBarHelper;
    /**
     * Filled lazily by getImm, so the system service is looked up at most once per activity.
     */
    InputMethodManager imm = null;
    /**
     * Cleared in onRestart, so it is true only until the activity first comes back from being
     * stopped.
     */
    private boolean isFirstStart = true;

    protected boolean showBackBtn() {
        return true;
    }

    protected boolean needInitTitle() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied after super.onCreate. Subclasses opt out by overriding lightStatusBar to return
        // false.
        if (lightStatusBar()) {
            setLightStatusBar(true);
        }
    }

    protected boolean lightStatusBar() {
        return true;
    }

    protected void setLightStatusBar(boolean lightStatusBar) {
        int currentApiVersion = Build.VERSION.SDK_INT;
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M), so on older versions the
        // call changes nothing.
        if (currentApiVersion >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            if (decor != null) {
                if (lightStatusBar) {
                    int options = decor.getSystemUiVisibility();
                    // OR-ing in the flag, and clearing it with AND-NOT below, keeps every other
                    // system UI visibility flag that is already set.
                    decor.setSystemUiVisibility(options | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    int options = decor.getSystemUiVisibility();
                    decor.setSystemUiVisibility(options & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
                }
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The helper is created only after super.setContentView has installed the layout. Before
        // that, searchBarHelper is null, which is why every setter below checks for null.
        searchBarHelper = new SearchBarHelper(this);
        if (needInitTitle()) {
            // Uses the activity's own title and shows a back button unless showBackBtn is
            // overridden.
            searchBarHelper.updateTitles(showBackBtn(), getTitle(), null);
        }
        searchBarHelper.setCallBack(this);
    }

    protected void initTitleLeftText(CharSequence text) {
        if (searchBarHelper != null) {
            searchBarHelper.setLeftText(text);
        }
    }

    /**
     * 初始化 title 上的 条件
     */
    protected void initTitleConditionText(CharSequence text) {
        if (searchBarHelper != null) {
            searchBarHelper.setConditionText(text);
        }
    }

    /**
     * 设置搜索框显示的文字
     */
    protected void initSearchET(CharSequence text) {
        if (searchBarHelper != null) {
            searchBarHelper.setSearchText(text);
        }
    }

    /**
     * 设置搜索框提示
     */
    protected void initSearchHint(CharSequence text) {
        if (searchBarHelper != null) {
            searchBarHelper.setHint(text);
        }
    }

    public void showTitleLeftIcon(boolean show) {
        if (searchBarHelper != null) {
            searchBarHelper.setLeftIconVisible(show);
        }
    }

    public void showTitleRightIcon(boolean show) {
        if (searchBarHelper != null) {
            searchBarHelper.setRightIconVisible(show);
        }
    }

    /**
     * 搜索按钮可以改选
     */
    protected void initTitleRightText(CharSequence text) {
        if (searchBarHelper != null) {
            searchBarHelper.setRightText(text);
        }
    }

    /**
     * Resolves the string resource with getText, so styled text is kept, and then goes through the
     * same null-checked path.
     */
    protected void initTitleRightText(int resId) {
        initTitleRightText(getText(resId));
    }

    protected void initTitleRightImg(int resId) {
        if (searchBarHelper != null) {
            searchBarHelper.setRightIcon(resId);
        }
    }

    @Override
    public boolean onTitleConditionClick(View v) {
        return false;
    }

    @Override
    public void onTitleLeftTextClick(View v) {
        finish();
    }


    @Override
    public void onTitleLeftClick(View v) {
        finish();
    }


    /**
     * Rejects an empty or null query with a toast and returns false. For a non-empty query, it
     * hides the keyboard from the clicked view's window and returns true. Subclasses usually call
     * super and then run the search.
     */
    @Override
    public boolean onTitleRightClick(View v, String title) {
        if (TextUtils.isEmpty(title)) {
            showMsg("请输入搜索内容");
            return false;
        }
        hideSoftInput(v);
        return true;
    }

    /**
     * Lets code outside the title bar trigger the same search path as tapping the right button.
     */
    public void onTitleRightClick() {
        if (searchBarHelper != null) {
            searchBarHelper.performRightClick();
        }
    }

    @Override
    public void onSearchETFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public void onSearchTextChanged(CharSequence s, int start, int before, int count) {

    }

    public void onClearSearchETFocus() {
        if (searchBarHelper != null) {
            searchBarHelper.clearSearchFocus();
        }
    }

    /**
     * 延伸到状态栏，并且状态栏透明
     */
    protected void transFitWindow() {
        // On KitKat, only the translucent status flag is added. On Lollipop and later, that flag
        // is cleared again and replaced by drawing the system bar backgrounds with a transparent
        // status bar color, so content is laid out underneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // Assigns the visibility flags outright rather than OR-ing them in. Any flag set
                // earlier, such as the light-status-bar flag from onCreate, is dropped unless it
                // is set again afterwards.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }

    protected void showSoftInput(View view) {
        // Skips the keyboard call once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        getImm().showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    protected void hideSoftInput(View view) {
        if (isFinishing()) {
            return;
        }
        // The flag value 0 hides the keyboard unconditionally. The token comes from the given
        // view's window.
        getImm().hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private InputMethodManager getImm() {
        if (null == imm) {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        return imm;
    }

    public void showLoading(boolean show, String... msg) {
        showLoading(show, true, msg);
    }

    /**
     * Only the first vararg is used as the message. A missing, null or empty message falls back to
     * comui_progress_request. For example, showLoading(true) shows that default string with
     * outside-touch cancel enabled, and showLoading(false) dismisses the dialog.
     */
    public void showLoading(boolean show, boolean canOutsideCancel, String... msg) {
        if (show) {
            String showMsg = "";
            if (msg != null && msg.length >= 1) {
                showMsg = msg[0];
            }
            Dialogs.showProgress(this, TextUtils.isEmpty(showMsg) ? getString(R.string.comui_progress_request) : showMsg, canOutsideCancel);
        } else {
            Dialogs.dismissProgress();
        }
    }

    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        // Looks up the platform dimension by name. If it is not found, the id is 0 and the method
        // returns 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public void showMsg(String message) {
        Toasts.showShort(message, getApplicationContext());
    }

    /**
     * Always returns true in this base class.
     */
    public boolean checkLoginInvalid() {
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        // The flag is cleared before super.onRestart, so code running later in the restart
        // sequence already sees false.
        isFirstStart = false;
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Dismisses any progress dialog opened through showLoading so that it does not outlive the
        // activity.
        showLoading(false);
        super.onDestroy();
    }

    public boolean isFirstStart() {
        return isFirstStart;
    }
}
