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
import com.selsatra.common.ui.adapter.BaseRecyclerAdapter;
import com.selsatra.widget_empty_view.EmptyView;

import java.util.List;

public abstract class BaseLoadListFragment<T> extends BaseFragment implements IEmptyView, ILoadProgressView<T> {
    protected SwipeRefreshLayout  refreshLayout;
    protected EmptyView           emptyView;
    protected RecyclerView        listRV;
    protected BaseRecyclerAdapter<T, ?> adapter;

    @Override
    protected void initViewsAndEvents(View rootView, @Nullable Bundle savedInstanceState) {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        listRV = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        emptyView = (EmptyView) rootView.findViewById(R.id.empty_view);

        // The list is required, unlike the refresh and empty views; a layout without recycler_view
        // fails here with a RuntimeException while the view is being created.
        if (listRV == null) {
            throw new RuntimeException("使用" + BaseLoadMoreActivity.class.getSimpleName() + "，必须包含recycler_view id的布局");
        }
        listRV.setLayoutManager(getLayoutManager());
        // getAdapter is called once per view creation, and the result is kept in adapter for
        // showData.
        adapter = getAdapter();
        listRV.setAdapter(adapter);

        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadData();
                }
            });
            refreshLayout.setColorSchemeResources(R.color.comui_swipe_refresh_color1, R.color.comui_swipe_refresh_color2, R.color.comui_swipe_refresh_color3, R.color.comui_swipe_refresh_color4);
        }
    }

    @Override
    public void showRefreshing(boolean isSwipe) {
        // Ignored when the layout has no refresh view.
        if(refreshLayout != null) refreshLayout.setRefreshing(isSwipe);
    }

    @Override
    public void showMsg(String msg) {
        super.showMsg(msg);
    }

    @Override
    public void showData(List<T> showList, boolean hasMoreData) {
        // The list goes to the adapter as it is; hasMoreData is not used, since this class sets up
        // no load-more.
        adapter.setData(showList);
    }

    @Override
    public void showLoadError(Throwable error, boolean onLoading) {
    }

    @Override
    public void showEmpty(short emptyType) {
        if (emptyView == null) return;
        // Codes: 1 shows empty content, 2 shows loading, and 3 (error) and 4 (network error) both
        // show a retry that calls loadData; any other value shows the empty-content layout, the
        // same as 1.
        switch (emptyType) {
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
                        loadData();
                    }
                });
                break;
            case 4:
                emptyView.showNetworkError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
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
        if (emptyView == null) return;
        emptyView.hide();
    }

    /**
     * A vertical, non-reversed list by default; override this for grids or horizontal lists.
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
    }

    protected abstract BaseRecyclerAdapter<T, ?> getAdapter();

    protected abstract void loadData();
}
