/*
 * Wraps a BaseListView that it creates itself, so callers reach the list through this layout's
 * pass-through methods or getListView. A pull calls the OnLoadingListener with true. The same
 * listener is also handed to the list, which drives load-more. onRenovationComplete hides the
 * spinner and tells the list to end its loading, whichever kind was running.
 */
package com.list.library.view.refresh.swipe;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.list.library.able.OnLoadingListener;
import com.list.library.view.BaseListView;

/**
 * A list with pull-to-refresh (once setOpenRefresh is called) and load-more at its end (while
 * setLoadMore(true)). The OnLoadingListener hears true for a refresh and false for more;
 * onRenovationComplete ends both.
 */
public class RefreshList extends SwipeRefreshLayout {
    private BaseListView listView;
    private OnLoadingListener onLoadingListener;

    public RefreshList(Context context) {
        super(context);
        init(context);
    }

    public RefreshList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        listView = new BaseListView(context);
        listView.setDividerHeight(0);
        // The list fills the layout and is the child the pull gesture works on.
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Pull-to-refresh starts disabled; only setOpenRefresh enables it.
        setEnabled(false);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Null-checked because a pull can happen before setOnLoadingListener is called.
                if (onLoadingListener != null) {
                    onLoadingListener.onLoadingChanged(true);
                }
            }
        });
    }

    public BaseListView getListView() {
        return listView;
    }

    public SwipeRefreshLayout getSwipeLayout() {
        // Returns this layout itself; there is no separate swipe layout.
        return this;
    }

    /** Turns pull-to-refresh on. */
    public void setOpenRefresh() {
        setEnabled(true);
    }

    /** Shows (or stops) the refresh spinner. */
    public void setRefresh(boolean refreshing) {
        setRefreshing(refreshing);
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public int getHeaderViewsCount() {
        return listView.getHeaderViewsCount();
    }

    public void setSelection(int position) {
        listView.setSelection(position);
    }

    public void addHeaderView(View view) {
        listView.addHeaderView(view);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void setLoadMore(boolean loadMore) {
        listView.setLoadMore(loadMore);
    }

    public void setOnLoadingListener(OnLoadingListener listener) {
        // Kept here for the pull callback and also given to the list, so one listener hears both
        // refresh and load-more.
        onLoadingListener = listener;
        listView.setOnLoadingListener(listener);
    }

    /** The refresh or the load-more ended. */
    public void onRenovationComplete() {
        // Both are reset whichever load ran, so one call after either is enough.
        setRefreshing(false);
        listView.onRenovationComplete();
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        // The list fills the layout, so it gets the same colour.
        listView.setBackgroundColor(color);
    }
}
