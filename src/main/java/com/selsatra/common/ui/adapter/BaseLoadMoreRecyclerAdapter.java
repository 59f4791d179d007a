/*
 * Backs a RecyclerView with a private copy of the items plus an optional footer row as the last
 * position. The footer state lives in a FooterHelper shared with a LoadMoreAdapterHelper.
 * Subclasses add their own view types, holders and binding through the Custom hooks, while the
 * base attaches click and long-click listeners that report the layout position. Each time the
 * footer row is bound, the load-more listener fires. The owner then reports back through
 * onLoadMoreComplete and setHasMoreData. setRecyclerView must be called so that the helper can
 * attach its scroll listener.
 */
package com.selsatra.common.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseLoadMoreRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Integer.MAX_VALUE marks the footer, so values returned by getItemViewTypeCustom must never
     * equal it.
     */
    private static final int TYPE_FOOTER = Integer.MAX_VALUE;

    protected Context context;

    private FooterHelper footerHelper;
    private LoadMoreAdapterHelper loadMoreAdapterHelper;
    protected OnRecyclerItemClickListener onItemClickListener;
    protected OnRecyclerItemLongClickListener<RecyclerView.ViewHolder> onItemLongClickListener;
    protected List<T> collectionList;

    public BaseLoadMoreRecyclerAdapter(Context context) {
        this.context = context;
        footerHelper = new FooterHelper();
        // The footer row starts disabled. getItemCount adds the extra row only while enabled is
        // true.
        footerHelper.enabled = false;
        loadMoreAdapterHelper = new LoadMoreAdapterHelper();
        // The helper and the adapter share this single FooterHelper, so a change made through
        // either one shows up in getItemCount and getItemViewType.
        loadMoreAdapterHelper.footerHelper = footerHelper;
    }

    /**
     * Copies the items into the adapter's own list. A null argument keeps the current items but
     * still calls notifyDataSetChanged.
     */
    public void setData(List<? extends T> collection) {
        if (collection != null) {
            if (collectionList == null) {
                collectionList = new ArrayList<>();
            } else {
                collectionList.clear();
            }
            collectionList.addAll(collection);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        if (collectionList != null) {
            collectionList.clear();
            notifyDataSetChanged();
        }
        // Dropping the list makes getItemCount return 0, so no footer row is shown either until
        // setData is called again.
        collectionList = null;
    }

    public Collection<T> getData() {
        return collectionList;
    }

    /**
     * Any failure, such as a null list or a position at or beyond size (which includes the footer
     * row), returns null.
     */
    public T getItem(int position) {
        try {
            return collectionList.get(position);
        } catch (Throwable e) {
            return null;
        }
    }

    public void removeItem(T item) {
        if (collectionList != null && collectionList.remove(item)) {
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the index the item had before removal, or -1 if it was absent. With notifyWhenRemove
     * set to false, the caller can use that index for a finer-grained notify.
     */
    public int removeItem(T item, boolean notifyWhenRemove) {
        if (collectionList != null && collectionList.contains(item)) {
            int removePosition = collectionList.indexOf(item);
            if (collectionList.remove(item)) {
                if (notifyWhenRemove) {
                    notifyDataSetChanged();
                }
                return removePosition;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        // For example, 10 items with the footer enabled give 11 rows, and 10 items without it give
        // 10. A null list gives 0 even when the footer is enabled.
        return collectionList != null ? (collectionList.size() + (footerHelper.enabled ? 1 : 0)) : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is always the last position. With 10 items plus the footer, position 10 is
        // the footer, and positions 0 to 9 go to getItemViewTypeCustom.
        if (footerHelper.enabled && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else {
            return getItemViewTypeCustom(position);
        }
    }

    // 如果有扩展的type，重写该方法即可
    protected int getItemViewTypeCustom(int position) {
        return 0;
    }

    // 如果有扩展的type，重写该方法即可
    protected RecyclerView.ViewHolder onCreateViewHolderCustom(ViewGroup parent, int viewType) {
        return null;
    }

    // 如果有扩展的type，重写该方法即可
    protected void onBindViewHolderCustom(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // 自定义 footer 布局
            footerHelper.footerView = LayoutInflater.from(context).inflate(footerHelper.layoutRes, parent, false);
            return new FooterHolder(footerHelper.footerView);
        }
        return onCreateViewHolderCustom(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            // Every bind of the footer row also triggers onLoadMore, so the footer scrolling into
            // view is what requests the next page.
            loadMoreAdapterHelper.onBindFooter(holder, position);
            if (loadMoreAdapterHelper.loadMoreListener != null) {
                loadMoreAdapterHelper.loadMoreListener.onLoadMore();
            }
            return;
        }
        // 绑定默认的 click监听器，long click 监听器
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // 如果没能获取到position，返回一个负数
                    int current = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(v, current);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    // 如果没能获取到position，返回一个负数
                    int current = holder.getLayoutPosition();
                    return onItemLongClickListener.onItemLongClick(holder, v, current);
                }
                return false;
            }
        });
        // The subclass binding runs after the default listeners are attached, so it can replace
        // them on itemView.
        onBindViewHolderCustom(holder, position);
    }

    /**
     * Footer 的 ViewHolder
     */
    private static class FooterHolder extends RecyclerView.ViewHolder {

        public FooterHolder(View itemView) {
            super(itemView);
        }
    }


    public void setOnItemClickListener(OnRecyclerItemClickListener listener) {
        this.onItemClickListener = listener;

    }

    public void setOnItemLongClickListener(OnRecyclerItemLongClickListener<RecyclerView.ViewHolder> listener) {
        this.onItemLongClickListener = listener;
    }

    /**
     * 启用默认的footer
     */
    public void enableFooter(boolean enabled) {
        footerHelper.enabled = enabled;
    }

    /**
     * 自定义 footer 布局
     */
    public void setFooterView(int footerLayoutId) {
        footerHelper.layoutRes = footerLayoutId;
    }

    /**
     * 启用加载更多
     */
    public void enableLoadMore() {
        loadMoreAdapterHelper.setLoadMoreEnabled(true);
    }

    /**
     * 注意一定要对recyclerView 进行设置，调用本方法即可
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        // The helper needs the recycler before it can attach the scroll listener, so the
        // assignment must come first.
        loadMoreAdapterHelper.recyclerView = recyclerView;
        // 注册滚动列表监听器，启用触发自动获取数据功能
        loadMoreAdapterHelper.attachScrollListener();
    }

    /**
     * 设置是否还有更多数据
     */
    public void setHasMoreData(boolean hasMore) {
        loadMoreAdapterHelper.setHasMore(hasMore);
    }

    /**
     * 隐藏加载中组件，若有更多数据，手动调用setHasMoreData（true）进行重新显示
     */
    public void onLoadMoreComplete() {
        loadMoreAdapterHelper.onLoadFinished();
    }

    /**
     * 显示加载出错组件
     */
    public void onLoadMoreNetworkError() {
        loadMoreAdapterHelper.setLoadFailed();
    }

    /**
     * 设置加载更多监听器
     */
    public void setOnLoadMoreListener(LoadMoreAdapterHelper.OnLoadMoreListener listener) {
        loadMoreAdapterHelper.loadMoreListener = listener;
    }
}
