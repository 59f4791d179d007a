/*
 * Keeps the items in its own list, whose size getChildCount reports to the base adapter. Every
 * change ends with notifyDataSetChanged, so the whole list rebinds. setData(List) copies into a
 * fresh list, so later edits to the caller's list are not seen. getData returns the live internal
 * list.
 */
package com.list.library.adapter.recycler;

import java.util.ArrayList;
import java.util.List;

/**
 * Recycler adapter over a list of items: set, add, remove, get.
 */
public abstract class BaseRecyclerDataAdapter<T, VH extends BaseHolder> extends BaseRecyclerViewAdapter<VH> {
    protected List<T> list = new ArrayList<>();

    @Override
    public int getChildCount() {
        return list.size();
    }

    public List<T> getData() {
        return list;
    }

    public T getItem(int position) {
        // An out-of-range position gives null rather than an exception.
        if (position < 0 || position >= list.size()) {
            return null;
        }
        return list.get(position);
    }

    /** Replaces the items (null: none). */
    public void setData(List<T> list) {
        this.list = new ArrayList<>();
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Puts the item at position (replacing the one there, or added at the end). */
    public void setData(int position, T item) {
        // Example: with 3 items, position 5 or -1 appends, so the item lands at index 3.
        if (position >= 0 && position < list.size()) {
            list.set(position, item);
        } else {
            list.add(item);
        }
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        if (list == null) {
            return;
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(T item) {
        list.add(item);
        notifyDataSetChanged();
    }

    public void addData(int index, T item) {
        // Unlike the other calls, an index outside 0..size throws IndexOutOfBoundsException from
        // the list.
        list.add(index, item);
        notifyDataSetChanged();
    }

    public void removeData(int position) {
        if (position < 0 || position >= list.size()) {
            return;
        }
        list.remove(position);
        notifyDataSetChanged();
    }

    public void removeData(T item) {
        // Removes only the first equal item; the view is refreshed even when nothing matched.
        list.remove(item);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }
}
