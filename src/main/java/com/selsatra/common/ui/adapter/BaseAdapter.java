/*
 * Adapts a list for ListView-style views with a view-holder pattern over a nullable list that
 * counts as empty when null. getView inflates the subclass's layout only when no recycled view is
 * passed in and stores the subclass's holder in the view's tag. It then passes the holder and view
 * to bindViewHolder on every call.
 */
package com.selsatra.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    protected Context context;
    protected List<T> items;

    public BaseAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<T> data) {
        // Keeps the caller's list itself rather than a copy, so addData and clearData later change
        // that same list.
        this.items = data;
        this.notifyDataSetChanged();
    }

    public List<T> getData() {
        return items;
    }

    public void addData(Collection<T> data) {
        if (data != null && data.size() > 0) {
            if (items == null) {
                // A fresh ArrayList is created only when no list exists. Otherwise the items are
                // appended to the existing list, which must support addAll. A null or empty
                // collection changes nothing and does not notify.
                items = new ArrayList<>(data);
            } else {
                items.addAll(data);
            }
            this.notifyDataSetChanged();
        }
    }

    public void clearData() {
        if (items != null) {
            // Unlike setData and addData, this does not call notifyDataSetChanged, so the caller
            // must notify afterwards.
            items.clear();
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        // Positions outside 0 to count minus 1 return null instead of throwing.
        return (items == null || position < 0 || position >= getCount()) ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getItemLayoutId(position), parent, false);
            viewHolder = createViewHolder(position, convertView, parent);
            if (viewHolder != null) {
                convertView.setTag(viewHolder);
            }
        } else {
            // If createViewHolder returned null, the tag was never set, and bindViewHolder
            // receives a null holder.
            viewHolder = (BaseAdapter.IViewHolder) convertView.getTag();
        }
        bindViewHolder(position, viewHolder, convertView, parent);
        return convertView;
    }

    protected abstract int getItemLayoutId(int position);

    protected abstract IViewHolder createViewHolder(int position, View contentView, ViewGroup parent);

    protected abstract void bindViewHolder(int position, BaseAdapter.IViewHolder viewHolder, View contentView, ViewGroup parent);

    public interface IViewHolder { }

}
