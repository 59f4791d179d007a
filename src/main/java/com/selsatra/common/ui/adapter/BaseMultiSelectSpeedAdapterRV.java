/*
 * Adapts a list to a RecyclerView in which several rows can be selected, with an optional extra
 * "all" row at itemAllPos that selects or clears every row at once. Selection is kept in
 * selPositions as indices into data. Methods taking an adapter position first remove the all row
 * with getOffPosMinus, and getSelItems adds it back with getOffPosPlus. handleClick toggles either
 * the whole set or one index, and most changes refresh the list with notifyDataSetChanged.
 * Subclasses create and bind both row kinds, chosen by view type.
 */
package com.selsatra.common.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMultiSelectSpeedAdapterRV<T> extends BaseRecyclerAdapter<T, RecyclerView.ViewHolder> implements IMultiSelectAdapter<T> {

    /**
     * View types: TYPE_ALL for the all row, TYPE_NORMAL for every data row.
     */
    private static final int TYPE_ALL = 0;
    private static final int TYPE_NORMAL = 1;

    protected boolean displayAllItem = false;//是否显示全选
    /**
     * Starts at INVALID_POS (-1); displayAllSel(true) sets it to 0 if still unset, and hiding the
     * row leaves the value in place.
     */
    protected int itemAllPos = INVALID_POS;               //“全部”项的位置
    /**
     * Holds data indices, not adapter positions: with the all row at 0, selecting adapter position
     * 3 stores 2. The list keeps the order in which rows were selected.
     */
    protected List<Integer> selPositions;        //选中的位置。去除了 ”全部“项的位置


    public BaseMultiSelectSpeedAdapterRV(Context context) {
        super(context);
        selPositions = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        return position == itemAllPos ? TYPE_ALL : TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // One extra row is counted when the all row is shown, so 3 items give 4 rows.
        int count = data == null ? 0 : data.size();
        if (displayAllItem) {
            ++count;
        }
        return count;
    }

    @Override
    public T getItem(int position) {
        if (displayAllItem) {
            if (data == null || position < 0 || position >= getItemCount()) {
                return null;
            }
            // Rows before the all row map straight to data and rows after it shift back by one:
            // with itemAllPos 0 and 3 items, position 2 returns data[1] and position 0 returns
            // null.
            if (position < itemAllPos) {
                // Covers an itemAllPos past the end, where isAllItemPos treats the last row as the
                // all row.
                if (isAllItemPos(position)) {
                    return null;
                }
                return data.get(position);
            } else if (position == itemAllPos) {
                return null;
            } else {
                return data.get(position - 1);
            }
        } else {
            if (data == null || position < 0 || position >= getItemCount()) {
                return null;
            }
            return data.get(position);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        boolean isAllItem = viewType == TYPE_ALL;
        return isAllItem ? onCreateAllItemViewHolder(parent, viewType) : onCreateViewHolderCustom(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // The base call wires click and long-click forwarding before the row is bound.
        super.onBindViewHolder(holder, pos);
        if (isAllItemPos(pos)) {
            onBindAllItemViewHolder(holder, pos);
        } else {
            onBindViewHolderCustom(holder, pos);
        }
    }

    @Override
    public void setData(List<? extends T> data) {
        // Stored indices would point at different elements after a replacement, so the selection
        // is cleared by default.
        setData(data, true);
    }

    public void setData(List<? extends T> data, boolean clearSelect) {
        if (clearSelect) {
            // Clears without its own refresh; super.setData notifies once afterwards.
            clearSelect();
        }
        super.setData(data);
    }

    protected abstract RecyclerView.ViewHolder onCreateViewHolderCustom(ViewGroup parent, int viewType);

    protected abstract RecyclerView.ViewHolder onCreateAllItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindViewHolderCustom(RecyclerView.ViewHolder holder, int pos);

    protected abstract void onBindAllItemViewHolder(RecyclerView.ViewHolder holder, int pos);

    /**
     * 是否为“全部”项。
     */
    private boolean isAllItemPos(int pos) {
        // Math.min clamps an itemAllPos beyond the list to the last row: itemAllPos 5 with 3 items
        // (4 rows) makes position 3 the all row.
        return displayAllItem && pos == Math.min(itemAllPos, getItemCount() - 1);
    }

    /**
     * 是否全部选择
     */
    protected boolean isSelectAll() {
        // Compares counts only: with empty data and nothing selected, 0 >= 0 is true, so a click
        // on the all row clears instead of selecting.
        return data != null && selPositions.size() >= data.size();
    }

    public void handleClick(int pos) {
        // The all row toggles the whole set, and any other row toggles its own data index.
        // addSelect and removeSel take the adapter position and convert it themselves.
        if (isAllItemPos(pos)) {
            if (isSelectAll()) {
                unSelAll();
            } else {
                selectAll();
            }
        } else {
            int selPos = getOffPosMinus(pos);
            if (selPositions.contains(selPos)) {
                removeSel(pos);
            } else {
                addSelect(pos);
            }
        }
    }

    /**
     * 取消全选
     */
    private void unSelAll() {
        selPositions.clear();
        notifyDataSetChanged();
    }

    /**
     * 选择全部
     */
    private void selectAll() {
        selPositions.clear();
        // Relies on data being non-null, which the base constructor and setData keep, and fills
        // indices 0 to size-1.
        int size = data.size();
        for (int i = 0; i < size; ++i) {
            selPositions.add(i);
        }
        notifyDataSetChanged();
    }

    /**
     * 列表下标转换为 adapter 中的位置（跳过“全部”项）。
     */
    protected int getOffPosPlus(int pos) {
        // Maps a data index to an adapter position by moving indices at or after itemAllPos
        // forward one, so with the all row at 0, index 0 becomes position 1.
        int index = pos;
        if (!displayAllItem) {
            return index;
        }
        if (pos >= itemAllPos) {
            index = pos + 1;
        }
        return index;
    }

    /**
     * adapter 中的位置转换为列表下标（去除“全部”项）。
     */
    protected int getOffPosMinus(int pos) {
        // Maps an adapter position to a data index by moving positions after itemAllPos back one;
        // position itemAllPos itself comes back unchanged.
        int index = pos;
        if (!displayAllItem) {
            return index;
        }

        if (pos > itemAllPos) {
            index = pos - 1;
        }
        return index;
    }

    public T addSelect(int position) {
        // Takes an adapter position and refreshes only when the index is new. It returns the item
        // at that position whether or not anything changed.
        int selPos = getOffPosMinus(position);
        boolean isChange = false;
        if (!selPositions.contains(selPos)) {
            selPositions.add(selPos);
            isChange = true;
        }

        if (isChange) {
            notifyDataSetChanged();
        }
        return getItem(position);
    }

    public void addSelect(T mData) {
        addSelect(mData, true);
    }

    public void addSelect(T mData, boolean notifySetChange) {
        // Uses the first equal element's data index, with no position conversion; passing false
        // skips the refresh.
        if (data.contains(mData)) {
            int index = data.indexOf(mData);
            if (!selPositions.contains(index)) {
                selPositions.add(index);
                if (notifySetChange) {
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 数据发生变化，一次性更新。
     */
    public void addSelect(List<T> mData) {
        // Adds every element found in data and refreshes at most once; elements not in data are
        // ignored.
        if (mData == null || data == null) return;

        boolean isChange = false;
        for (T temp : mData) {
            if (data.contains(temp)) {
                int index = data.indexOf(temp);
                if (!selPositions.contains(index)) {
                    selPositions.add(index);
                    isChange = true;
                }
            }
        }
        if (isChange) {
            notifyDataSetChanged();
        }
    }

    public T removeSel(int position) {
        // The item is read before conversion because getItem expects an adapter position.
        T temp = getItem(position);
        position = getOffPosMinus(position);
        if (selPositions.contains(position)) {
            // The cast to Integer makes List.remove(Object) remove that value rather than the
            // element at that index.
            selPositions.remove((Integer) position);
            notifyDataSetChanged();
        }
        return temp;
    }

    public boolean removeSel(T mData) {
        return removeSel(mData, true);
    }

    public boolean removeSel(T mData, boolean notifySetChange) {
        // Looks up the first equal element and returns whether its index was removed from the
        // selection.
        int index = data.indexOf(mData);
        boolean isRelease = false;
        if (selPositions.contains(index)) {
            selPositions.remove((Integer) index);
            isRelease = true;
            if (notifySetChange) {
                notifyDataSetChanged();
            }
        }
        return isRelease;
    }

    public List<Integer> getSelect() {
        // Returns the live list, so a caller's changes alter the selection directly.
        return selPositions;
    }

    public int getSelectCount() {
        return selPositions.size();
    }


    public boolean isSelect(int pos) {
        pos = getOffPosMinus(pos);
        return selPositions.contains(pos);
    }

    public List<T> getSelItems() {
        List<T> items = new ArrayList<T>(selPositions.size());
        for (int pos : selPositions) {
            // Each stored index is turned back into an adapter position for getItem; indices that
            // yield no item, such as ones past the current data, are dropped.
            T item = getItem(getOffPosPlus(pos));
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    public void clearSelect() {
        // Clears without refreshing the list.
        clearSelect(false);
    }

    public void clearSelect(boolean notifySetChange) {
        selPositions.clear();

        if (notifySetChange) {
            notifyDataSetChanged();
        }
    }

    /**
     * 显示全选按钮
     */
    public void displayAllSel(boolean displayAll) {
        // A call that changes nothing returns early and keeps the selection. A real toggle clears
        // it with a refresh, since every adapter position after the all row shifts.
        if (this.displayAllItem == displayAll) {
            return;
        }
        this.displayAllItem = displayAll;
        clearSelect(true);
        if (displayAll && itemAllPos == INVALID_POS) {
            itemAllPos = 0;
        }
    }


    protected abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
