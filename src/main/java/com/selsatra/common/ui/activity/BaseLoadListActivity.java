/*
 * Adds pull-to-refresh and empty-state views to the list page and implements IEmptyView and
 * ILoadProgressView. The refresh gesture and retry clicks on the error views both call the
 * abstract loadData. Subclasses report results through showRefreshing, showData, showEmpty and
 * hideEmpty. The swipe layout and the empty view are optional, and methods return quietly when
 * they are missing.
 */
package com.selsatra.common.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.selsatra.common.ui.IEmptyView;
import com.selsatra.common.ui.ILoadProgressView;
import com.selsatra.common.ui.R;
import com.selsatra.widget_empty_view.EmptyView;

import java.util.List;

/**
 * 基本的List页面功能
 */

public abstract class BaseLoadListActivity<T> extends BaseListActivity implements IEmptyView, ILoadProgressView<T> {

    protected SwipeRefreshLayout refreshLayout;
    protected EmptyView emptyView;

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // super first, so listRV and adapter exist before they are used here.
        super.initViewsAndEvents(savedInstanceState);
        // Either view may be absent from the layout and stay null.
        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        emptyView = findViewById(R.id.empty_view);

        if (listRV == null) {
            throw new RuntimeException("使用" + BaseLoadMoreActivity.class.getSimpleName() + "，必须包含recycler_view id的布局");
        }

        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Each pull calls loadData; the spinner keeps running until
                    // showRefreshing(false) is called.
                    loadData();
                }
            });
            // The refresh indicator cycles through these four colors.
            refreshLayout.setColorSchemeResources(R.color.comui_swipe_refresh_color1,
                    R.color.comui_swipe_refresh_color2, R.color.comui_swipe_refresh_color3,
                    R.color.comui_swipe_refresh_color4);
        }
    }

    /**
     * 显示刷新状态
     *
     * @param isRefreshing
     */
    @Override
    public void showRefreshing(boolean isRefreshing) {
        // Does nothing when there is no swipe layout.
        if (refreshLayout == null) return;
        refreshLayout.setRefreshing(isRefreshing);
    }

    @Override
    public void showLoadError(Throwable e, boolean isRetry) {
    }

    @Override
    public void showMsg(String msg) {
        // Falls through to BaseActivity's toast.
        super.showMsg(msg);
    }

    /**
     * 显示数据
     */
    @Override
    public void showData(List<T> listDatas, boolean hasMore) {
        // hasMore is not used. The list goes to the adapter as given, even null or empty.
        adapter.setData(listDatas);
    }

    /**
     * 显示空白
     *
     * @param emptyType
     */
    @Override
    public void showEmpty(short emptyType) {
        if (this.emptyView == null) return;
        // 1 shows empty, 2 loading, 3 an error with retry, 4 a network error with retry; any other
        // value, such as 0, shows empty.
        switch (emptyType) {
            case 1:
                emptyView.showEmpty();
                break;
            case 2:
                emptyView.showLoading();
                break;
            case 3:
                emptyView.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadData();
                    }
                });
                break;
            case 4:
                emptyView.showNetworkError(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadData();
                    }
                });
                break;
            default:
                emptyView.showEmpty();
                break;
        }
    }

    @Override
    public void hideEmpty() {
        if (emptyView == null) return;
        // Quietly skipped when the layout has no empty view.
        emptyView.hide();
    }

    /**
     * 加载数据
     */
    protected abstract void loadData();

}
