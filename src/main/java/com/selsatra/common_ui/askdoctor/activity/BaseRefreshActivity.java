/*
 * Base activity for list screens with pull-to-refresh and an empty-state view; a swipe and the
 * retry clicks of both error states all route to the subclass's pullLoad. initViewsAndEvents must
 * run first, since it looks up both views. showEmpty turns a numeric code into the matching
 * empty-state display, hideEmpty clears it, and both return silently when the layout has no empty
 * view.
 */
package com.selsatra.common_ui.askdoctor.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.selsatra.common.ui.IEmptyView;
import com.selsatra.common.ui.IView;
import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common_ui.askdoctor.R;
import com.selsatra.widget_empty_view.EmptyView;

public abstract class BaseRefreshActivity<T> extends BaseActivity implements IEmptyView, IView<T> {

    protected SwipeRefreshLayout refreshLayout;
    protected EmptyView emptyView;

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        emptyView = (EmptyView) findViewById(R.id.empty_view);
        // Layouts without a swipe layout skip the refresh wiring.
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    pullLoad();
                }
            });
            // The first colour resource comes from this module's R, the other three from the
            // common UI module's R.
            refreshLayout.setColorSchemeResources(R.color.comui_swipe_refresh_color1,
                    com.selsatra.common.ui.R.color.comui_swipe_refresh_color2,
                    com.selsatra.common.ui.R.color.comui_swipe_refresh_color3,
                    com.selsatra.common.ui.R.color.comui_swipe_refresh_color4);
        }
    }

    protected abstract void pullLoad();

    @Override
    public void showRefreshing(boolean refresh) {
        // Unlike the empty-view methods, this does not check for null, so the layout must contain
        // the swipe layout.
        refreshLayout.setRefreshing(refresh);
    }

    /**
     * Does nothing by default; subclasses override to display loaded data.
     */
    @Override
    public void showData(T dataList) {

    }

    @Override
    public void showMsg(String msg) {
        super.showMsg(msg);
    }

    @Override
    public void showLoadError(Throwable e, boolean pullToRefresh) {

    }

    @Override
    public void showEmpty(short type) {
        if (emptyView == null) {
            return;
        }
        // 1 and unknown codes show the empty-content layout, 2 shows loading, 3 and 4 show general
        // and network errors whose retry reruns pullLoad.
        switch (type) {
            case 1:
                emptyView.showEmpty(R.layout.layout_empty_content);
                break;
            case 2:
                emptyView.showLoading();
                break;
            case 3:
                emptyView.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pullLoad();
                    }
                });
                break;
            case 4:
                emptyView.showNetworkError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pullLoad();
                    }
                });
                break;
            default:
                emptyView.showEmpty(R.layout.layout_empty_content);
                break;
        }
    }

    @Override
    public void hideEmpty() {
        if (emptyView == null) {
            return;
        }
        emptyView.hide();
    }
}
