/*
 * Base adapter that arranges a RecyclerView as header views, then the subclass's child rows, then
 * an optional load-more footer, and converts adapter positions to child indexes so subclasses only
 * see child-relative positions. A scroll listener asks OnLoadingListener for more data with false
 * once the footer is visible, and a pull on an attached SwipeRefreshLayout asks with true.
 * isLoadRunning blocks repeat load-more requests until onRenovationComplete clears it.
 * setRecyclerView must be called before the refresh, layout or animator methods, which use the
 * stored view.
 */
package com.list.library.adapter.recycler;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.list.library.R;
import com.list.library.able.OnItemClickListener;
import com.list.library.able.OnLoadingListener;

import java.util.ArrayList;

/**
 * RecyclerView 的封装
 */
public abstract class BaseRecyclerViewAdapter<VH extends BaseHolder> extends RecyclerView.Adapter<VH> {

    protected RecyclerView recyclerView;
    //封装点击事件
    private OnItemClickListener onItemClickListener;

    //点击状态
    protected boolean isOnItemClick;
    //是否正在加载
    protected boolean isLoadRunning;
    //是否加载更多
    protected boolean isLoadMore;
    //刷新组件
    private SwipeRefreshLayout swipeLayout;
    //是否添加监听
    private boolean isAddScroll;
    /**
     * Gets true for a swipe refresh and false for a scroll-triggered load-more; while it is null,
     * reaching the footer starts nothing.
     */
    private OnLoadingListener onLoadingListener;

    //填充布局号
    protected int getMoreLayoutId() {
        // Subclasses override this to change the footer layout inflated for the load-more row.
        return R.layout.footer_loading_small;
    }


    class OnRefresh implements SwipeRefreshLayout.OnRefreshListener {
        //刷新，加载触发
        @Override
        public void onRefresh() {
            // Unlike the scroll path this does not set isLoadRunning; the spinner stays on until
            // onRenovationComplete turns it off.
            onLoadingListener.onLoadingChanged(true);
        }
    }


    //设置刷新
    public void setOpenRefresh() {

        // isAddScroll keeps either overload from adding a second scroll listener, so repeated
        // calls do not stack load-more triggers.
        if (!isAddScroll) {
            recyclerView.addOnScrollListener(new ScrollListener());
            isAddScroll = true;
        }

        if (swipeLayout != null) {
            return;
        }
        ViewParent viewParent = recyclerView.getParent();
        if (viewParent == null) {
            return;
        }
        // The refresh layout is found only when it is the RecyclerView's direct parent; with any
        // other parent swipe refresh stays off, but load-more scrolling still works.
        if (viewParent instanceof SwipeRefreshLayout) {
            swipeLayout = (SwipeRefreshLayout) viewParent;
            swipeLayout.setOnRefreshListener(new OnRefresh());
        }

    }

    //主动设置刷新
    public void setOpenRefresh(SwipeRefreshLayout refreshLayout) {
        // A layout passed here is ignored if one is already attached, so the first attached
        // refresh layout stays.
        if (this.swipeLayout == null) {
            this.swipeLayout = refreshLayout;
            this.swipeLayout.setOnRefreshListener(new OnRefresh());
        }

        if (!isAddScroll) {
            recyclerView.addOnScrollListener(new ScrollListener());
            isAddScroll = true;
        }
    }

    //设置头部
    protected ArrayList<View> headViews = new ArrayList<>();

    /**
     * The footer type -99 and the header types from -1000 downward differ from each other and from
     * the default child type 0.
     */
    protected final int VIEW_TYPE_LOAD_MORE = -99;
    /**
     * Each header gets its own type, VIEW_TYPE_HEAD_VIEW minus its index, so each header view gets
     * its own holder.
     */
    protected final int VIEW_TYPE_HEAD_VIEW = -1000;

    /**
     * Package-private, so only classes in this package can subclass the adapter directly.
     */
    BaseRecyclerViewAdapter() {
    }

    protected abstract VH onCreateHolder(ViewGroup parent, int viewType);

    /**
     * Gets child-relative positions only; header and footer rows never reach it.
     */
    protected abstract void onCreateData(VH holder, int position);

    /**
     * Count of data rows without headers or footer; getItemCount and the footer position are
     * derived from it.
     */
    protected abstract int getChildCount();

    protected int getChildViewType(int position) {
        return super.getItemViewType(position);
    }


    //recycler添加头部
    public void addHeaderView(View view) {
        // Adding stops at 50 headers, and null or already present views are ignored; each accepted
        // add rebinds the whole list.
        if (headViews.size() == 50) {
            return;
        }
        if (view == null) {
            return;
        }
        if (headViews.contains(view)) {
            return;
        }
        headViews.add(view);
        notifyDataSetChanged();
    }

    //移除头部
    public void removeHeaderIndex(int index) {
        if (index >= headViews.size()) {
            return;
        }
        headViews.remove(index);
        notifyDataSetChanged();
    }

    //移除头部数据
    public void removeHeaderView(View view) {
        if (!headViews.contains(view)) {
            return;
        }
        headViews.remove(view);
        notifyDataSetChanged();
    }

    //获取头部数量
    public int getHeaderViewCount() {
        return headViews.size();
    }


    /**
     * Only sets the flag read in onBindViewHolder, so rows already bound keep their click listener
     * until they are bound again.
     */
    public void setOnItemClickListener(boolean isOnItemClick) {
        //true 为本类事件的onViewsClick和onItemViewClick有效,false 禁用点击
        this.isOnItemClick = isOnItemClick;
    }

    /**
     * Setting a listener also turns item clicks on and rebinds every row so the click wrappers get
     * attached.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.isOnItemClick = true;
        this.onItemClickListener = onItemClickListener;
        notifyDataSetChanged();
    }

    public void setOnLoadingListener(OnLoadingListener onLoadingListener) {
        this.onLoadingListener = onLoadingListener;
    }

    /**
     * Adds or drops the footer row and rebinds, since getItemCount and the scroll trigger both
     * read isLoadMore.
     */
    public void setLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
        notifyDataSetChanged();
    }


    /**
     * Only type 1 is handled, installing a vertical LinearLayoutManager, the kind the scroll
     * listener needs; other values do nothing.
     */
    public void setRecyclerViewType(Context context, int type) {
        if (type == 1) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setHasFixedSize(true);
        }
    }

    @Override
    public int getItemCount() {
        // Example: 2 headers, 10 children and load-more on give 10 + 1 + 2 = 13 rows, with the
        // footer at position 12.
        int count = getChildCount();
        if (isLoadMore) {
            count++;
        }
        return count + getHeaderViewCount();
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headViews.size()) {
            // Header 2, for example, gets type -1000 - 2 = -1002.
            return VIEW_TYPE_HEAD_VIEW - position;
        } else if (position == getChildCount() + headViews.size()) {
            return VIEW_TYPE_LOAD_MORE;
        }
        // Adapter position 5 with 2 headers is asked as child 3.
        return getChildViewType(position - headViews.size());
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseHolder viewHolder;
        // A header type maps back to its list index, e.g. -1000 - (-1002) = 2, and the stored
        // header view is reused instead of inflating one.
        if (viewType <= VIEW_TYPE_HEAD_VIEW) {
            int index = VIEW_TYPE_HEAD_VIEW - viewType;
            if (viewType < headViews.size()) {
                return (VH) new BaseHolder(headViews.get(index));
            }
        }

        //添加Foot布局
        if (viewType == VIEW_TYPE_LOAD_MORE) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View footView = inflater.inflate(getMoreLayoutId(), parent, false);
            viewHolder = new BaseHolder(footView);
        } else {
            viewHolder = onCreateHolder(parent, viewType);
        }
        return (VH) viewHolder;
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        //头部不绑定数据
        if (position < headViews.size()) {
            return;
        }

        //加载更多标识位，
        if (position == getChildCount() + headViews.size()) {
            return;
        }
        // Headers and footer have returned above, so the subclass gets position minus header
        // count.
        onCreateData(holder, position - headViews.size());

        //有对应布局自动跳转事件,没有绑定的，需要绑定 OnItemOnClick
        if (!isOnItemClick) {
            return;
        }
        // A new OnClick each bind carries the same child index onCreateData got and replaces the
        // row's previous listener.
        holder.itemView.setOnClickListener(new OnClick(position - headViews.size(), true));
    }

    //子控件点击,子类可重写
    public void onViewClick(View view, int position, int type) {
    }


    /**
     * Default target of whole-row clicks; it does nothing without a listener, and subclasses may
     * override it.
     */
    public void onItemViewClick(View view, int position) {
        if (onItemClickListener == null) {
            return;
        }
        onItemClickListener.onItemClickListener(view, position);
    }

    //用于 notify 刷新控件闪烁问题需要添加的方法 onCleanHighlight
    public void onCleanHighlight() {
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    //滑动监听
    class ScrollListener extends RecyclerView.OnScrollListener {
        private RecyclerView.Adapter adapter;
        /**
         * Cached from the RecyclerView; a layout manager that is not a LinearLayoutManager never
         * triggers load-more.
         */
        private LinearLayoutManager layoutManager;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //滑动列表未加载更多功能
            if (!isLoadMore) {
                return;
            }
            //加载中,未完成
            if (isLoadRunning) {
                return;
            }
            Log.e("滑动中", "---：" + isLoadRunning);
            if (adapter == null) {
                adapter = recyclerView.getAdapter();
            }

            RecyclerView.LayoutManager manager = null;
            if (layoutManager == null) {
                manager = recyclerView.getLayoutManager();
            }
            if (layoutManager == null && manager == null) {
                return;
            }
            // The scroll that first finds the manager only caches it and returns, so the checks
            // start with the next scroll event.
            if (manager != null && manager instanceof LinearLayoutManager) {
                layoutManager = (LinearLayoutManager) manager;
                return;
            }

            if (layoutManager == null) {
                return;
            }

            // Nested scrolling, turned off when a load starts, comes back once the first row is
            // visible again.
            if (layoutManager.findFirstVisibleItemPosition() == 0) {
                recyclerView.setNestedScrollingEnabled(true);
            }

            // Example: with 13 rows a last visible position of 12 gives 12 + 1 = 13, so the footer
            // is on screen.
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            // The last visible row is the footer. isLoadRunning is set before the callback, so
            // further scrolls are ignored until onRenovationComplete.
            if (lastVisibleItem + 1 == getItemCount()) {
                if (onLoadingListener != null) {
                    isLoadRunning = true;
                    recyclerView.setNestedScrollingEnabled(false);
                    onLoadingListener.onLoadingChanged(false);
                }
            }

        }
    }

    //完成刷新
    public void onRenovationComplete() {
        // Ends both paths: it releases the load-more lock and stops a running refresh spinner.
        isLoadRunning = false;
        if (swipeLayout != null) {
            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }
        }
        Log.e("刷新完成", "---：" + isLoadRunning);
    }

    //封装view点击事件
    public class OnClick implements View.OnClickListener {

        private int position;
        //子控件下标
        private int subPosition;
        //是否跳转item事件
        private boolean isItemClick;

        /**
         * Subclasses can wrap their own child views with these; subPosition defaults to 0 and
         * isItemClick to false, which sends clicks to onViewClick.
         */
        public OnClick(int position) {
            this.position = position;
        }

        public OnClick(int position, int subPosition) {
            this.position = position;
            this.subPosition = subPosition;
        }

        public OnClick(int position, boolean isItemClick) {
            this.position = position;
            this.isItemClick = isItemClick;
        }


        @Override
        public void onClick(View view) {
            if (isItemClick) {
                onItemViewClick(view, position);
                return;
            }
            onViewClick(view, position, subPosition);
        }
    }

}
