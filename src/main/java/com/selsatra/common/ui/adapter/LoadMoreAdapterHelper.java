/*
 * Tracks paging state for a RecyclerView and asks an OnLoadMoreListener for more items when
 * scrolling stops or settles at the bottom. The scroll listener triggers a load and moves state to
 * LOAD_MORING. The caller then reports onLoadFinished (NORMAL) or setLoadFailed (LOAD_FAILED), or
 * calls setHasMore(false) (LOAD_NONE) to stop further triggers. The footer's enabled flag and
 * layout are written from here.
 */
package com.selsatra.common.ui.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.selsatra.common.ui.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LoadMoreAdapterHelper {

    protected OnLoadMoreListener loadMoreListener;
    
    protected FooterHelper footerHelper;
    protected boolean loadMoreEnabled;
    protected RecyclerView recyclerView;

    /**
     * Starts at FIRST and changes only through the scroll listener and the public state methods
     * below.
     */
    @State
    protected int state = State.FIRST;


    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
        int FIRST = 0;

        /**
         * Normal state
         */
        int NORMAL = 1;

        /**
         * Loading is currently in progress
         */
        int LOAD_MORING = 4;

        /**
         * No more content
         */
        int LOAD_NONE = 6;

        /**
         * Loading more failed
         */
        int LOAD_FAILED = 7;
    }


    /**
     * 是否还有更多内容
     * false时，禁止加载事件
     */
    public void setHasMore(boolean val) {
        // Passing true leaves state unchanged, so an earlier LOAD_NONE stays until onLoadFinished
        // or setLoadFailed replaces it.
        if (!val) {
            state = State.LOAD_NONE;
        }
        // footerHelper must be non-null here and in setLoadMoreEnabled.
        footerHelper.enabled = val;
    }

    /**
     * 是否支持向下加载事件
     */
    public void setLoadMoreEnabled(boolean val) {
        loadMoreEnabled = val;
        footerHelper.enabled = val;
        footerHelper.layoutRes = R.layout.comui_item_load_more;
    }

    /**
     * 加载完成
     */
    public void onLoadFinished() {
        this.state = State.NORMAL;
    }

    /**
     * 加载失败
     */
    public void setLoadFailed() {
        state = State.LOAD_FAILED;
    }

    protected void attachScrollListener() {
        // Needs recyclerView set beforehand, and each call adds another listener.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                boolean scrollIdle = newState == RecyclerView.SCROLL_STATE_IDLE;
                // SETTLING also counts, so a fling that reaches the bottom triggers before it
                // stops.
                scrollIdle = scrollIdle || newState == RecyclerView.SCROLL_STATE_SETTLING;

                if (canLoadMore() && isBottomVisible() && scrollIdle) {
                    // Keeps one request in flight: later scroll events are ignored until
                    // onLoadFinished or setLoadFailed changes the state.
                    if (state == State.LOAD_MORING) return;


                    // State is set before notifying, so a listener that finishes synchronously and
                    // calls onLoadFinished is not overwritten afterwards.
                    state = State.LOAD_MORING;

                    notifyLoadMore();
                }
            }
        });
    }

    private void notifyLoadMore() {
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * 是否可以加载更多
     */
    private boolean canLoadMore() {
        // LOAD_FAILED still allows loading, so a later scroll at the bottom retries.
        return (state != State.LOAD_NONE);
    }

    private boolean isBottomVisible() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            // Also covers GridLayoutManager, which extends LinearLayoutManager; the bottom counts
            // as reached when the last item is at least partly visible.
            int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            if (lastVisibleItemPosition == layoutManager.getItemCount() - 1) {
                return true;
            }

        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Passing null makes the manager allocate one entry per span. The sum of each span's
            // last fully visible position plus one must equal the item count: positions 3 and 4
            // give 4 + 5 = 9, which is true only for 9 items.
            int[] lastPositions = ((StaggeredGridLayoutManager) layoutManager).findLastCompletelyVisibleItemPositions(null);
            int itemCount = layoutManager.getItemCount();
            int sum = 0;
            for (int lastPosition : lastPositions) {
                sum += lastPosition + 1;
            }
            if (sum == itemCount) {
                return true;
            }
        } else if (layoutManager instanceof ILoadMoreLayout) {
            return ((ILoadMoreLayout) layoutManager).isAtBottom();

        } else {
            // Any other layout manager must implement ILoadMoreLayout, or every bottom check
            // throws.
            throw new RuntimeException("自定义LayoutManager，必须实现ILoadMoreLayout接口");
        }

        return false;
    }

    public void onBindFooter(RecyclerView.ViewHolder holder, int footerCount) {

    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Lets a custom layout manager report whether the end of the list is showing.
     */
    public interface ILoadMoreLayout {
        boolean isAtBottom();
    }

}
