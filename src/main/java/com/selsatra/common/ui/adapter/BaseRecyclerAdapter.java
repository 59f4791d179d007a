/*
 * Base RecyclerView adapter that keeps items in its own list and forwards row clicks and long
 * clicks to listeners set from outside. setData and addData copy the given elements into that list
 * and refresh the whole view, and getItem answers bad positions with null. Click forwarding is
 * installed only when super.onBindViewHolder runs.
 */
package com.selsatra.common.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Marks the absence of a position for the selection subclasses.
     */
    protected static final int INVALID_POS = -1;

    protected Context context;
    protected List<T> data;
    protected OnRecyclerItemClickListener onItemClickListener;
    protected OnRecyclerItemLongClickListener<VH> onItemLongClickListener;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
        data = new ArrayList<T>();
    }

    public void setData(List<? extends T> data) {
        // Copies the elements into the adapter's own list instead of keeping the caller's list;
        // null leaves an empty list.
        if (data != null) {
            if (this.data == null) {
                this.data = new ArrayList<T>();
            } else {
                this.data.clear();
            }
            this.data.addAll(data);
        } else {
            this.data = new ArrayList<T>();
        }
        notifyDataSetChanged();
    }

    public void addData(List<? extends T> data) {
        // A null argument adds nothing but still refreshes.
        if (data != null) {
            if (this.data == null) {
                this.data = new ArrayList<T>();
            }
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(T data) {
        if (data != null) {
            if (this.data == null) {
                this.data = new ArrayList<T>();
            }
            this.data.add(data);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        // Returns the internal list itself.
        return data;
    }

    public T getItem(int position) {
        // Any failure, such as an out-of-range position or null data, yields null instead of an
        // exception.
        try {
            return data.get(position);
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        if (holder == null) {
            return;
        }

        // Listeners are replaced on every bind. The position is read with getLayoutPosition at
        // click time, so it stays current after rows move.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //代理onItemClickListener的onItemClick方法
                if (onItemClickListener != null) {
                    int position = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    int position = holder.getLayoutPosition();
                    // The listener's result tells Android whether the long click is consumed; with
                    // no listener, false lets the event continue.
                    return onItemLongClickListener.onItemLongClick(holder, v, position);
                }
                return false;
            }
        });
    }

    public void setOnItemClickListener(OnRecyclerItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnRecyclerItemLongClickListener<VH> listener) {
        this.onItemLongClickListener = listener;
    }

}
