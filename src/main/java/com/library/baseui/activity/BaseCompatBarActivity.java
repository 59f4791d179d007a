package com.library.baseui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.library.baseui.view.loading.BaseLoadingLayout;
import com.library.baseui.view.loading.LoadingLayout;

/**
 * Activity whose content is wrapped in a RelativeLayout with an optional bar (a layout inflated above
 * the content, as barView) and an optional loading layer over the content (loadingSucceed,
 * loadingFailed, loadingRest; a tap on the failed state calls doRequest).
 */
public class BaseCompatBarActivity extends BaseCompatActivity implements View.OnClickListener {
    /** The bar layout, when one was given. */
    protected View barView;
    /** The content view. */
    protected View contentView;
    protected RelativeLayout rootLayout;
    protected BaseLoadingLayout loadingLayout;

    @Override
    public void setContentView(int layoutResID) {
        setContentView(layoutResID, false);
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, false);
    }

    /** Content without a bar; isLoading adds the loading layer. */
    public void setContentView(int layoutResID, boolean isLoading) {
        setContentView(inflate(layoutResID), isLoading);
    }

    public void setContentView(View view, boolean isLoading) {
        setContentView(view, 0, isLoading);
    }

    /** Content below the bar layout barLayoutId (0: none); isLoading adds the loading layer. */
    public void setContentView(int layoutResID, int barLayoutId, boolean isLoading) {
        setContentView(inflate(layoutResID), barLayoutId, isLoading);
    }

    public void setContentView(View view, int barLayoutId, boolean isLoading) {
        RelativeLayout layout = new RelativeLayout(this);
        rootLayout = layout;
        barView = null;
        if (barLayoutId != 0) {
            // inflated into the root so the bar keeps the height its layout gives
            barView = LayoutInflater.from(this).inflate(barLayoutId, layout, false);
            if (barView.getId() == View.NO_ID) {
                barView.setId(barLayoutId);
            }
            layout.addView(barView);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (barView != null) {
            params.addRule(RelativeLayout.BELOW, barView.getId());
        }
        layout.addView(view, params);
        contentView = view;
        if (isLoading) {
            addLoadingLayout(layout);
        }
        contentView(layout);
        super.setContentView(layout);
        initView();
    }

    private View inflate(int layoutId) {
        return LayoutInflater.from(this).inflate(layoutId, null);
    }

    private void addLoadingLayout(RelativeLayout layout) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (barView != null) {
            params.addRule(RelativeLayout.BELOW, barView.getId());
        }
        int[] icons = getLoadingImg();
        LoadingLayout loading = new LoadingLayout(this);
        if (icons != null && icons.length >= 3) {
            loading.setLoadingIcons(this, icons[0], icons[1], icons[2]);
        }
        loadingLayout = loading;
        layout.addView(loading, params);
        loading.setOnResetLoagding(new BaseLoadingLayout.OnResetLoagding() {
            @Override
            public void onReset(int state) {
                if (state == BaseLoadingLayout.STATE_FAILED) {
                    doRequest();
                }
            }
        });
        loading.showLoading();
    }

    /** The root layout was made (before it is set on the activity). */
    protected void contentView(RelativeLayout layout) {
    }

    /** The content is set: views can be looked up. */
    protected void initView() {
    }

    /** Pictures of the loading, empty and failed states. */
    protected int[] getLoadingImg() {
        return null;
    }

    /** Loads the screen's data (again). */
    protected void doRequest() {
    }

    public void loadingSucceed() {
        if (loadingLayout != null) {
            loadingLayout.showSucceed();
        }
    }

    /** Loaded; with isEmpty the empty state shows the picture and text. */
    public void loadingSucceed(boolean isEmpty, int icon, String msg, boolean isRv) {
        if (loadingLayout == null) {
            return;
        }
        if (isEmpty) {
            loadingLayout.showEmpty(icon, msg);
        } else {
            loadingLayout.showSucceed();
        }
    }

    public void loadingSucceed(boolean isEmpty, String msg, boolean isRv) {
        int[] icons = getLoadingImg();
        loadingSucceed(isEmpty, icons != null && icons.length > 1 ? icons[1] : 0, msg, isRv);
    }

    public void loadingFailed() {
        if (loadingLayout != null) {
            loadingLayout.showFailed();
        }
    }

    /** Back to the loading state. */
    public void loadingRest() {
        if (loadingLayout != null) {
            loadingLayout.showLoading();
        }
    }

    public void barViewGone() {
        if (barView != null) {
            barView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        onClick(v.getId());
    }

    protected void onClick(int id) {
    }
}
