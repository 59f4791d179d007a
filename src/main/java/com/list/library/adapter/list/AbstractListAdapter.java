/*
 * Backs a ListView-style BaseAdapter with a mutable list of items and leaves row views to
 * subclasses through getItemView. The add, remove and set methods each change items and then call
 * notifyDataSetChanged, so the attached list redraws. Click instances let a subclass attach one
 * listener per row view. That listener forwards the clicked view's id and the row position to the
 * optional OnItemPartClickListener.
 */
package com.list.library.adapter.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractListAdapter<T> extends BaseAdapter {
    private OnItemPartClickListener itemPartClickListener;

    /**
     * Starts as an empty list rather than null, so getCount returns 0 before any data is set.
     */
    protected List<T> items = new ArrayList<T>();

    protected abstract View getItemView(int position, View convertView, ViewGroup parent);

    public interface OnItemPartClickListener {

        /**
         * @param position 点击的位置
         * @param viewId   点击的控件 id
         */
        void onItemPartClick(int position, int viewId);
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * 移除指定索引处的数据
     *
     * @param position
     */
    public void removeItem(int position) {
        // Negative positions are ignored with no refresh. Any other index goes straight to
        // List.remove.
        if (position < 0) return;

        items.remove(position);
        notifyDataSetChanged();
    }

    protected void notifyItemPartClick(int position, int id) {

        if (itemPartClickListener != null) {
            itemPartClickListener.onItemPartClick(position, id);
        }
    }

    /**
     * 在指定索引处添加数据
     *
     * @param position
     * @param t
     */
    public void addItem(int position, T t) {
        // Null items are dropped silently, so addItem never inserts a null.
        if (t == null) return;

        items.add(position, t);
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     *
     * @param t
     */
    public void addItem(T t) {
        if (t == null) return;

        items.add(t);
        notifyDataSetChanged();
    }

    /**
     * 设置新的数据
     *
     * @param items
     */
    public void setItems(List<T> items) {
        if (items == null) return;

        // Keeps the caller's list object itself, so later changes the caller makes to it show up
        // here on the next refresh.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 在结尾添加数据
     *
     * @param items
     */
    public void addItems(List<T> items) {
        if (items == null) return;

        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Captures the row position once, at construction. A recycled row view therefore needs a new
     * Click for its new position.
     */
    public class Click implements View.OnClickListener {
        private int position;

        public Click(int position) {

            this.position = position;
        }

        @Override
        public void onClick(View view) {

            notifyItemPartClick(position, view.getId());
        }
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

}
