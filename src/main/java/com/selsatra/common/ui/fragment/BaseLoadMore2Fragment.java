package com.selsatra.common.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

public abstract class BaseLoadMore2Fragment<T> extends BaseFragment implements IEmptyView, ILoadProgressView<T> {
    protected SwipeRefreshLayout mRefreshLayout;
    protected EmptyView mEmptyView;
    protected SwipeMenuRecyclerView mRecyclerView;
    protected BaseAdapter2<T> mAdapter;

    @Override
    protected void initViewsAndEvents(View rootView, @Nullable Bundle savedInstanceState) {
        // Both early returns leave every view field and mAdapter null, so showRefreshing and
        // showData need a root that is a ViewGroup containing content_layout.
        if (!(rootView instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) rootView.findViewById(R.id.content_layout);
        if (parent == null) {
            return;
        }

        // Inflated with attachToRoot false so that parent's layout params apply; it is added to
        // parent only at the end, after the listeners and adapter are in place.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_refresh_loadmore, parent, false);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mRecyclerView = (SwipeMenuRecyclerView) view.findViewById(R.id.recycler_view);
        mEmptyView = (EmptyView) view.findViewById(R.id.empty_view);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));// 线性布局管理器

        // 使用默认的加载更多的View。
        mRecyclerView.useDefaultLoadMore();
        // 监听加载更多。
        mRecyclerView.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                scrollLoadMore();
            }
        });

        // 设置菜单创建器。
        mRecyclerView.setSwipeMenuCreator(createSwipeMenuCreator());
        // 设置菜单Item点击监听。
        mRecyclerView.setSwipeMenuItemClickListener(createSwipeMenuItemClickListener());
        mRecyclerView.setSwipeItemClickListener(createSwipeItemClickListener());
        mRecyclerView.setSwipeItemLongClickListener(createSwipeItemLongClickListener());

        mAdapter = createAdapter();// 初始化Adapter。
        // mAdapter is kept so that showData can pass each loaded list to it.
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullLoad();
            }
        });
        mRefreshLayout.setColorSchemeResources(R.color.comui_swipe_refresh_color1, R.color.comui_swipe_refresh_color2, R.color.comui_swipe_refresh_color3, R.color.comui_swipe_refresh_color4);
        parent.addView(view);
    }

    @Override
    public void showRefreshing(final boolean isSwipe) {
        // The spinner state is set 200 ms later on the refresh view's message queue, not at once;
        // a show followed by a hide still runs in call order, because both wait the same delay.
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(isSwipe);
            }
        },200L);
    }

    @Override
    public void showMsg(String msg) {
        super.showMsg(msg);
    }

    @Override
    public void showData(List<T> showList, boolean hasMoreData) {
        // A null or empty list returns before the adapter is touched and before loadMoreFinish is
        // called, so the list's load-more state is left as it was.
        if (showList == null || showList.size() <= 0) {
            return;
        }
        mAdapter.setData(showList);
        mAdapter.notifyDataSetChanged();
        // Passes false as the first argument and the loader's hasMoreData flag on to the list's
        // load-more state.
        mRecyclerView.loadMoreFinish(false, hasMoreData);
    }

    @Override
    public void showLoadError(Throwable error, boolean onLoading) {
    }

    @Override
    public void showEmpty(short emptyType) {
        if (mEmptyView == null) return;
        // Same codes as the single-page list: 1 shows empty content, 2 shows loading, and 3 and 4
        // show error states whose retry calls pullLoad; any other value shows empty content.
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
                    public void onClick(View v) {
                        pullLoad();
                    }
                });
                break;
            case 4:
                mEmptyView.showNetworkError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
        if (mEmptyView == null) return;
        mEmptyView.hide();
    }

    /**
     * 创建 业务处理的 适配器
     */
    protected abstract BaseAdapter2<T> createAdapter();

    /**
     * 创建 菜单创建器
     */
    protected SwipeMenuCreator createSwipeMenuCreator() {
        // The default null is passed straight to setSwipeMenuCreator; override this to supply
        // swipe menus, and the item hooks below work the same way.
        return null;
    }

    /**
     * 创建 菜单Item点击监听。
     */
    protected SwipeMenuItemClickListener createSwipeMenuItemClickListener() {
        return null;
    }

    /**
     * 创建 ITEM点击监听
     */
    protected SwipeItemClickListener createSwipeItemClickListener() {
        return null;
    }

    /**
     * 创建 ITEM长按点击监听
     */
    protected SwipeItemLongClickListener createSwipeItemLongClickListener() {
        return null;
    }

    /**
     * 下拉刷新
     */
    protected abstract void pullLoad();

    /**
     * 滚动加载更多
     */
    protected abstract void scrollLoadMore();
}
