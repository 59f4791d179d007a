/*
 * List page that builds its refresh list at runtime. initViewsAndEvents inflates
 * layout_refresh_loadmore into R.id.content_layout and wires a SwipeMenuRecyclerView with a
 * load-more listener. Its optional swipe menu and item listeners come from factory methods, and
 * its adapter from createAdapter. Pull-to-refresh and error retries call pullLoad, and scrolling
 * to the end calls scrollLoadMore. Results come back through showData, showRefreshing, showEmpty
 * and hideEmpty. It extends BaseActivity directly, so its views are held in their own m-prefixed
 * fields.
 */
package com.selsatra.common.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selsatra.common.ui.IEmptyView;
import com.selsatra.common.ui.ILoadProgressView;
import com.selsatra.common.ui.R;
import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.widget_empty_view.EmptyView;
import com.selsatra.widget_swipe_recycleeview.SwipeItemClickListener;
import com.selsatra.widget_swipe_recycleeview.SwipeItemLongClickListener;
import com.selsatra.widget_swipe_recycleeview.SwipeMenuCreator;
import com.selsatra.widget_swipe_recycleeview.SwipeMenuItemClickListener;
import com.selsatra.widget_swipe_recycleeview.SwipeMenuRecyclerView;

import java.util.List;

/**
 * 基本的List页面功能
 */

public abstract class BaseLoadMore2Activity<T> extends BaseActivity implements IEmptyView, ILoadProgressView<T> {

    protected SwipeRefreshLayout mRefreshLayout;
    protected SwipeMenuRecyclerView mRecyclerView;
    protected BaseAdapter2<T> mAdapter;
    protected EmptyView mEmptyView;

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {

        ViewGroup mContentLayout = findViewById(R.id.content_layout);
        // Without content_layout the method returns and every view field stays null, so
        // showRefreshing and showData must not be called then.
        if (mContentLayout == null) return;

        // attachToRoot is false, so the view is fully wired before addView adds it at the end.
        View mViewContent = LayoutInflater.from(this)
                .inflate(R.layout.layout_refresh_loadmore, mContentLayout, false);

        mRefreshLayout = mViewContent.findViewById(R.id.swipe_refresh_layout);
        mRecyclerView = mViewContent.findViewById(R.id.recycler_view);
        mEmptyView = mViewContent.findViewById(R.id.empty_view);
        // Vertical linear list by default.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.useDefaultLoadMore();
        mRecyclerView.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                scrollLoadMore();
            }
        });
        // These factories return null here; subclasses override them to enable swipe menus or item
        // clicks.
        mRecyclerView.setSwipeMenuCreator(createSwipeMenuCreator());
        mRecyclerView.setSwipeMenuItemClickListener(createSwipeMenuItemClickListener());
        mRecyclerView.setSwipeItemClickListener(createSwipeItemClickListener());
        mRecyclerView.setSwipeItemLongClickListener(createSwipeItemLongClickListener());

        // createAdapter is called once; the result is kept in mAdapter for showData.
        mAdapter = createAdapter();
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh and the error retry buttons both go through pullLoad.
                pullLoad();
            }
        });
        mRefreshLayout.setColorSchemeResources(R.color.comui_swipe_refresh_color1,
                R.color.comui_swipe_refresh_color2, R.color.comui_swipe_refresh_color3,
                R.color.comui_swipe_refresh_color4);
        // Added last, after every listener and the adapter are set.
        mContentLayout.addView(mViewContent);
    }

    protected SwipeMenuCreator createSwipeMenuCreator() {
        return null;
    }

    protected SwipeMenuItemClickListener createSwipeMenuItemClickListener() {
        return null;
    }

    protected SwipeItemClickListener createSwipeItemClickListener() {
        return null;
    }

    protected SwipeItemLongClickListener createSwipeItemLongClickListener() {
        return null;
    }

    protected abstract BaseAdapter2<T> createAdapter();

    /**
     * 下拉刷新
     */
    protected abstract void pullLoad();

    /**
     * 加载更多
     */
    protected abstract void scrollLoadMore();

    @Override
    public void showRefreshing(final boolean iShow) {
        /**
         * 如果没有初始化完成，刷新条不会出现，所以要等待200毫秒
         */
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(iShow);
            }
        }, 200);
    }

    /**
     * Empty here; subclasses override it to react to load errors.
     */
    @Override
    public void showLoadError(Throwable e, boolean isRetry) {

    }

    @Override
    public void showMsg(String msg) {
        super.showMsg(msg);
    }

    @Override
    public void showData(List<T> listDatas, boolean hasMore) {
        // A null or empty list returns before anything changes: the adapter keeps its old data and
        // loadMoreFinish is not called.
        if (listDatas == null || listDatas.size() <= 0) return;
        // Replaces the adapter data, then redraws the whole list.
        mAdapter.setData(listDatas);
        mAdapter.notifyDataSetChanged();
        // hasMore is passed straight through to the recycler.
        mRecyclerView.loadMoreFinish(false, hasMore);
    }

    @Override
    public void showEmpty(short emptyType) {
        if (this.mEmptyView == null) return;
        // Same mapping as BaseLoadListActivity, but empty uses the layout_empty_content layout and
        // retries call pullLoad.
        switch (emptyType) {
            case 1:
                mEmptyView.showEmpty(R.layout.layout_empty_content);
                break;
            case 2:
                mEmptyView.showLoading();
                break;
            case 3:
                mEmptyView.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pullLoad();
                    }
                });
                break;
            case 4:
                mEmptyView.showNetworkError(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pullLoad();
                    }
                });
                break;
            default:
                mEmptyView.showEmpty(R.layout.layout_empty_content);
                break;
        }
    }

    @Override
    public void hideEmpty() {
        // Quietly skipped when the empty view was not found.
        if (mEmptyView == null) return;
        mEmptyView.hide();
    }
}
