/*
 * Supplies the common base for ViewPager pages: the first getView builds a RelativeLayout root and
 * runs the onViewCreated and onInitData hooks once, and setContentView fills that root with the
 * content and, when the page was made with isLoading, a loading layer over it. Subclasses load
 * data in doRequest and report the outcome with loadingSucceed or loadingFailed, which also stop
 * any SwipeRefreshLayout given through setLayoutRefresh. Network results arrive through onBack,
 * which toasts the message; the dialog and popup callbacks are left empty for subclasses.
 */
package modulebase.ui.pages;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalvalio.net.common.RequestBack;
import com.library.baseui.view.loading.BaseLoadingLayout;
import com.library.baseui.view.loading.LoadingLayout;

import basemodule.R;
import modulebase.net.common.MBaseResultListener;

import modulebase.ui.activity.MBaseActivity;
import modulebase.ui.activity.MBaseApplication;
import modulebase.ui.win.dialog.MBaseDialog;
import modulebase.ui.win.popup.MBasePopupWindow;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

/**
 * A page of a ViewPager inside an MBaseActivity. Its view is made on the first getView():
 * onViewCreated (setContentView, lookups), then onInitData. With isLoading the content gets the
 * loading layer (loadingSucceed, loadingFailed, loadingRest; a tap after failure calls doRequest).
 */
public class MBaseViewPage implements RequestBack, MBaseDialog.OnDialogBackListener,
        MBasePopupWindow.OnPopupBackListener {
    protected Context context;
    protected MBaseApplication application;
    private final boolean isLoading;
    private RelativeLayout rootLayout;
    private View contentView;
    private BaseLoadingLayout loadingLayout;
    private SwipeRefreshLayout layoutRefresh;

    public MBaseViewPage(Context context) {
        this(context, false);
    }

    public MBaseViewPage(Context context, boolean isLoading) {
        this.context = context;
        // The application context must be an MBaseApplication, otherwise this cast throws
        // ClassCastException while the page is constructed.
        this.application = (MBaseApplication) context.getApplicationContext();
        this.isLoading = isLoading;
    }

    public View getView() {
        // The root is built once, and later calls return it without running the hooks again. If
        // setContentView ran before the first getView, the root already exists and neither hook
        // runs, so content should be set from onViewCreated.
        if (rootLayout == null) {
            rootLayout = new RelativeLayout(context);
            onViewCreated();
            onInitData();
        }
        return rootLayout;
    }

    /** Build the view here (setContentView, findViewById). */
    protected void onViewCreated() {
    }

    /** After onViewCreated. */
    public void onInitData() {
    }

    public void setContentView(int layoutId) {
        // The view is inflated against the root so its size attributes are read as RelativeLayout
        // params, but it is not attached, because the other overload adds it with full-size
        // params.
        setContentView(LayoutInflater.from(context).inflate(layoutId, rootLayout, false));
    }

    public void setContentView(View view) {
        if (rootLayout == null) {
            rootLayout = new RelativeLayout(context);
        }
        // This clears earlier content and any earlier loading layer, and loadingLayout is dropped
        // next so the state methods never drive a removed layer.
        rootLayout.removeAllViews();
        contentView = view;
        rootLayout.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        loadingLayout = null;
        if (isLoading) {
            LoadingLayout loading = new LoadingLayout(context);
            loading.setLoadingIcons(context, R.mipmap.loading_fixation, R.mipmap.loagding_empty, R.mipmap.loading_failure);
            loading.setOnResetLoagding(new BaseLoadingLayout.OnResetLoagding() {
                @Override
                public void onReset(int state) {
                    // Only a tap on the failed state retries, and the retried doRequest has to end
                    // in loadingSucceed or loadingFailed again for the layer to change.
                    if (state == BaseLoadingLayout.STATE_FAILED) {
                        doRequest();
                    }
                }
            });
            // Added after the content, so the RelativeLayout draws it on top; it starts in the
            // loading state until a state method changes it.
            rootLayout.addView(loading, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            loadingLayout = loading;
            loading.showLoading();
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        // Searches only inside the content view, so it returns null before setContentView. Because
        // of the unchecked cast, a wrong target type fails with ClassCastException where the
        // result is assigned.
        return contentView == null ? null : (T) contentView.findViewById(id);
    }

    /** Loads the page's data (again); the screens holding the pages call it too. */
    public void doRequest() {
    }

    /** Data handed in by the screen. */
    public void onData(String... args) {
    }

    /** An option chosen on the screen. */
    public void onOption(int which) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void setLayoutRefresh(SwipeRefreshLayout layoutRefresh) {
        this.layoutRefresh = layoutRefresh;
    }

    private void stopRefresh() {
        // Without setLayoutRefresh this does nothing, so the pull-to-refresh spinner keeps turning
        // unless its layout is registered here.
        if (layoutRefresh != null) {
            layoutRefresh.setRefreshing(false);
        }
    }

    public void loadingSucceed() {
        stopRefresh();
        if (loadingLayout != null) {
            loadingLayout.showSucceed();
        }
    }

    public void loadingSucceed(boolean isEmpty, String msg, boolean isRv) {
        stopRefresh();
        // The refresh stops even on pages built without isLoading; only the loading layer is
        // skipped.
        if (loadingLayout == null) {
            return;
        }
        if (isEmpty) {
            loadingLayout.showEmpty(R.mipmap.loagding_empty, msg);
        } else {
            loadingLayout.showSucceed();
        }
    }

    public void loadingSucceed(boolean isEmpty, boolean isRv) {
        // Passes the default empty message, which reads "nothing found".
        loadingSucceed(isEmpty, "什么都没有发现", isRv);
    }

    public void loadingSucceed(boolean isEmpty, int icon, String msg, boolean isRv) {
        stopRefresh();
        if (loadingLayout == null) {
            return;
        }
        if (isEmpty) {
            loadingLayout.showEmpty(icon, msg);
        } else {
            loadingLayout.showSucceed();
        }
    }

    /**
     * 刷新监听器
     */
    public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        /**
         * Pulling calls doRequest. The spinner stops only when that request ends in a loading
         * method and this page was given the same SwipeRefreshLayout through setLayoutRefresh.
         */
        @Override
        public void onRefresh() {
            doRequest();
        }
    }

    public void loadingFailed() {
        stopRefresh();
        if (loadingLayout != null) {
            loadingLayout.showFailed();
        }
    }

    public void loadingRest() {
        // Unlike the other state methods, this leaves the refresh spinner as it is.
        if (loadingLayout != null) {
            loadingLayout.showLoading();
        }
    }

    public void dialogShow() {
        // Delegates to the host activity's progress dialog; a page whose context is not an
        // MBaseActivity shows nothing.
        if (context instanceof MBaseActivity) {
            ((MBaseActivity) context).dialogShow();
        }
    }

    public void dialogDismiss() {
        if (context instanceof MBaseActivity) {
            ((MBaseActivity) context).dialogDismiss();
        }
    }

    @Override
    public void onBack(int what, Object obj, String msg, String other) {
        // An expired session opens the main screen with the argument "1" and still falls through
        // to the toast below.
        if (what == MBaseResultListener.WHAT_SESSION_EXPIRED) {
            ActivityUtile.startActivity(application.getActivityClass("MainActivity"), new String[]{"1"});
        }
        // other takes priority over msg; when both are null or empty, no toast appears.
        if (!TextUtils.isEmpty(other)) {
            ToastUtile.showShortToast(other);
        } else if (!TextUtils.isEmpty(msg)) {
            ToastUtile.showShortToast(msg);
        }
    }

    @Override
    public void onBackProgress(int what, String msg, String tag, long bytesRead, long contentLength) {
    }

    @Override
    public void onDialogBack(int dialog, int index, String... msg) {
    }

    @Override
    public void onPopupBack(int popup, int index, Object object) {
    }
}
