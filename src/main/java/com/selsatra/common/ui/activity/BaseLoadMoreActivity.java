/*
 * Builds a pull-to-refresh list screen from a SwipeRefreshLayout, a vertical RecyclerView and an
 * optional EmptyView. The subclass supplies the adapter and two loaders. A pull gesture calls
 * pullLoad, and the adapter's load-more callback calls scrollLoadMore. Results come back through
 * showData, which settles the footer state before it replaces the adapter's items.
 * initViewsAndEvents must run after the layout is inflated because it finds the views by id, and
 * the other methods rely on the fields it fills.
 */
package com.selsatra.common.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selsatra.common.ui.IEmptyView;
import com.selsatra.common.ui.ILoadProgressView;
import com.selsatra.common.ui.R;
import com.selsatra.common.ui.adapter.BaseLoadMoreRecyclerAdapter;
import com.selsatra.common.ui.adapter.LoadMoreAdapterHelper;
import com.selsatra.widget_empty_view.EmptyView;

import java.util.List;

public abstract class BaseLoadMoreActivity<T> extends BaseActivity implements IEmptyView, ILoadProgressView<T> {

    protected SwipeRefreshLayout refreshLayout;
    protected RecyclerView listRV;
    protected EmptyView emptyView;
    protected BaseLoadMoreRecyclerAdapter<T> adapter;

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        listRV = (RecyclerView) findViewById(R.id.recycler_view);
        emptyView = (EmptyView) findViewById(R.id.empty_view);

        // Only the refresh layout and the recycler are required, and a missing one fails at once
        // here. A missing empty view is allowed, and showEmpty and hideEmpty then do nothing.
        if (refreshLayout == null || listRV == null) {
            throw new RuntimeException("使用" + BaseLoadMoreActivity.class.getSimpleName() + "，必须包含swipe_refresh_layout 和 recycler_view id的布局");
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        listRV.setLayoutManager(layoutManager);
        // getAdapter is called only once, and its result is kept for the activity's lifetime. It
        // must not return null because the following lines call into it.
        adapter = getAdapter();
        listRV.setAdapter(adapter);
        adapter.enableLoadMore();
        // Hands the recycler to the adapter's load-more helper, which registers its scroll
        // listener there. The listener is attached to the same view that the adapter was set on.
        adapter.setRecyclerView(listRV);
        adapter.setOnLoadMoreListener(new LoadMoreAdapterHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                scrollLoadMore();
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullLoad();
            }
        });
        refreshLayout.setColorSchemeResources(R.color.comui_swipe_refresh_color1, R.color.comui_swipe_refresh_color2, R.color.comui_swipe_refresh_color3, R.color.comui_swipe_refresh_color4);
    }

    /**
     * Returns the adapter that will back the list. It is called once from initViewsAndEvents.
     */
    protected abstract BaseLoadMoreRecyclerAdapter<T> getAdapter();

    /**
     * Reloads from the start. It is called by the pull gesture and by the retry clicks that
     * showEmpty installs.
     */
    protected abstract void pullLoad();

    /**
     * Fetches the next page. It is called through the adapter's load-more listener when the footer
     * row is bound.
     */
    protected abstract void scrollLoadMore();

    @Override
    public void showRefreshing(boolean show) {
        refreshLayout.setRefreshing(show);
    }

    @Override
    public void showMsg(String msg) {
        super.showMsg(msg);
    }

    @Override
    public void showData(List<T> datas, boolean hasMore) {
        // 加载更多组件，处理的逻辑，先隐藏加载中footer，如果hasMore，再手动显示，否则不显示
        refreshHasMore(hasMore);
        adapter.setData(datas);
    }

    protected void refreshHasMore(boolean hasMore) {
        // Order matters: onLoadMoreComplete hides the loading footer first, and setHasMoreData
        // then shows it again only when hasMore is true. Reversing the calls would leave the
        // footer hidden even when more data exists.
        adapter.onLoadMoreComplete();
        adapter.setHasMoreData(hasMore);
    }

    @Override
    public void showLoadError(Throwable throwable, boolean hasDatas) {
        // 错误的显示方式，参照每个类的页面
    }

    /**
     * type selects the empty-state style. 1 shows plain empty and 2 shows an error with no
     * listener. 3 shows an error whose click reruns pullLoad, and 4 shows a network error whose
     * click does the same. Any other value falls back to plain empty.
     */
    @Override
    public void showEmpty(short type) {
        if (emptyView == null) {
            return;
        }
        switch (type) {
            case 1:
                emptyView.showEmpty();
                break;
            case 2:
                emptyView.showError(null);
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
                emptyView.showEmpty();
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
