/*
 * Extends ListView with a load-more footer. A scroll listener tracks the last visible position.
 * When the scroll state changes at the final item with load-more switched on, it shows the footer
 * view and asks the loading listener for more data. loadMoreComplete removes the footer again,
 * which lets the next load trigger. Helpers post selection changes to run later on the view's
 * message queue.
 */
package com.list.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.list.library.R;
import com.list.library.able.OnLoadingListener;

public class BaseListView extends ListView {

    protected OnLoadingListener loadingListener;
    private View loading;
    /**
     * hasFootView stops the footer from being added twice and blocks another load while one is
     * shown.
     */
    private boolean isLoadMore = false, hasFootView;
    private int lastVisiblePosition;

    public BaseListView(Context context) {
        super(context);
        init();
    }

    public BaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void addFootView() {
        hasFootView = true;
        addFooterView(loading);
    }

    private void init() {
        setLoadingMoreView(R.layout.footer_loading_small);
        setOnScrollListener(new ScrollListener());
    }

    protected void loadMoreComplete() {
        if (!hasFootView)
            return;
        removeFooterView(loading);
        hasFootView = false;
    }

    public void onRenovationComplete() {
        loadMoreComplete();
    }

    public void postSetSelection(final int position) {
        // Posting runs the call later on the UI thread's queue, after work already queued there.
        post(new Runnable() {
            @Override
            public void run() {
                setSelection(position);
            }
        });
    }

    public void postSmoothScrollToPosition(final int position) {
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollToPosition(position);
            }
        });
    }

    /**
     * Adding a throwaway header before super.setAdapter makes ListView wrap the adapter with
     * header and footer support, so the footer and refresh header added later can show; the
     * placeholder is removed right after.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        TextView view = new TextView(getContext());
        addHeaderView(view);
        super.setAdapter(adapter);
        removeHeaderView(view);
    }

    public void setLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    public void setLoadingMoreView(int loadingId) {
        loading = LayoutInflater.from(getContext()).inflate(loadingId, null);
    }

    public void setOnLoadingListener(OnLoadingListener onLoadingListener) {
        loadingListener = onLoadingListener;
    }

    class ScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            lastVisiblePosition = getLastVisiblePosition();
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // getCount includes header and footer views, so this fires when the last row of the
            // whole list was visible as the scroll state changed.
            if (lastVisiblePosition >= getCount() - 1 && isLoadMore && !hasFootView) {
                addFootView();
                // 执行加载更多数据方法
                if (loadingListener != null)
                    loadingListener.onLoadingChanged(false);
            }
        }
    }
}
