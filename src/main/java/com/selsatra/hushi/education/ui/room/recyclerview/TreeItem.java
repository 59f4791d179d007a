package com.selsatra.hushi.education.ui.room.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * One row of the member tree, showing its data; its view is made in code.
 */
public abstract class TreeItem<D> {

    protected D data;
    protected TreeItemGroup parentItem;

    public D getData() {
        return data;
    }

    public void setData(D data) {
        this.data = data;
    }

    public void setParentItem(TreeItemGroup parentItem) {
        this.parentItem = parentItem;
    }

    /** A new view for rows of this kind. */
    public abstract View createView(Context context);

    /** Shows the data in the row's view. */
    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder);

    /** Keeps the row's holder, so a later change of the data can show at once. */
    protected RecyclerView.ViewHolder holder;

    void bind(RecyclerView.ViewHolder holder) {
        this.holder = holder;
        onBindViewHolder(holder);
    }

    protected void refresh() {
        if (holder != null) {
            onBindViewHolder(holder);
        }
    }
}
