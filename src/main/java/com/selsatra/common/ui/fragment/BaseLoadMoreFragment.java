/*
 * Base fragment that wires a pull-to-refresh layout and a vertical RecyclerView with a load-more
 * adapter, then maps view callbacks onto them. initViewsAndEvents finds the views, installs the
 * subclass adapter, and routes swipe gestures to pullLoad and end-of-list scrolling to
 * scrollLoadMore. Results come back through showData, which first closes the current load-more
 * round and records whether more pages exist, then replaces the adapter data. showEmpty and
 * hideEmpty drive an optional EmptyView whose error screens retry through pullLoad.
 */
package com.selsatra.common.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selsatra.common.ui.IEmptyView;
import com.selsatra.common.ui.ILoadProgressView;
import com.selsatra.common.ui.R;
import com.selsatra.common.ui.activity.BaseLoadMoreActivity;
import com.selsatra.common.ui.adapter.BaseLoadMoreRecyclerAdapter;
import com.selsatra.common.ui.adapter.LoadMoreAdapterHelper;
import com.selsatra.widget_empty_view.EmptyView;

import java.util.List;

/**
 * BaseLoadMoreFragment
 *
 * xml 必须有 swipe_refresh_layout 和 recycler_view 两个布局
 */
public abstract class BaseLoadMoreFragment<T> extends BaseFragment implements IEmptyView, ILoadProgressView<T> {

    protected EmptyView emptyView;
    protected SwipeRefreshLayout refreshLayout;
    protected RecyclerView listRV;
    protected BaseLoadMoreRecyclerAdapter<T> adapter;

    @Override
    protected void initViewsAndEvents(View view, @Nullable Bundle savedInstanceState) {
        // The inflated root may itself be the refresh layout, so it is used directly; otherwise it
        // is searched for by id.
        if (view instanceof SwipeRefreshLayout) {
            refreshLayout = (SwipeRefreshLayout) view;
        } else {
            refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        }
        listRV = (RecyclerView) view.findViewById(R.id.recycler_view);
        // The empty view is optional; showEmpty and hideEmpty return early when it is null.
        emptyView = (EmptyView) view.findViewById(R.id.empty_view);
        // Fails fast when either required view is missing, since every later step dereferences
        // both.
        if (refreshLayout == null || listRV == null) {
            throw new RuntimeException("使用" + BaseLoadMoreActivity.class.getSimpleName() +
                    "，必须包含swipe_refresh_layout 和 recycler_view id的布局");
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        listRV.setLayoutManager(layoutManager);
        // getAdapter is called once here, and the adapter field stays null until this line runs;
        // showData and refreshHasMore use this same instance afterwards.
        adapter = getAdapter();
        listRV.setAdapter(adapter);
        adapter.enableLoadMore();
        adapter.setRecyclerView(listRV);
        // 列表上拉加载更多
        adapter.setOnLoadMoreListener(new LoadMoreAdapterHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                scrollLoadMore();
            }
        });
        // 手动下拉刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullLoad();
            }
        });
        // 不同阶段的刷新颜色
        refreshLayout.setColorSchemeResources(R.color.comui_swipe_refresh_color1,
                R.color.comui_swipe_refresh_color2,
                R.color.comui_swipe_refresh_color3,
                R.color.comui_swipe_refresh_color4);
    }

    @Override
    public void showRefreshing(final boolean refreshing) {
        // The change runs 200 ms later on the UI thread through the refresh layout's handler, so
        // the spinner state lags the call by that delay.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(refreshing);
            }
        }, 200);
    }

    @Override
    public void showMsg(String msg) {
        super.showMsg(msg);
    }

    @Override
    public void showLoadError(Throwable e, boolean hasMore) {
    }

    @Override
    public void showData(List<T> items, boolean hasMore) {
        // Closes the pending load-more round and sets the has-more flag before the data is
        // swapped.
        refreshHasMore(hasMore);
        adapter.setData(items);
    }

    @Override
    public void showEmpty(short showType) {
        if (emptyView == null) {
            return;
        }
        // Type codes: 1 and any unknown value show the empty-content layout, 2 shows loading, 3 a
        // generic error and 4 a network error; both error screens retry through pullLoad.
        switch (showType) {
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

    /**
     * Called by showData for every delivered page; being protected, subclasses can also call it to
     * end a load-more round without new data.
     */
    protected void refreshHasMore(boolean hasMore) {
        adapter.onLoadMoreComplete();
        adapter.setHasMoreData(hasMore);
    }

    /**
     * 获取适配器
     */
    protected abstract BaseLoadMoreRecyclerAdapter<T> getAdapter();

    /**
     * 刷新
     */
    protected abstract void pullLoad();


    /**
     * 加载更多
     */
    protected abstract void scrollLoadMore();
}
