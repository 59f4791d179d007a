/*
 * RecyclerView adapter that tracks at most one selected data index in selectPos, with INVALID_POS
 * meaning none.
 */
package com.selsatra.common.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;

public abstract class BaseSingleSelectAdapterRV<T, VH extends RecyclerView.ViewHolder> extends BaseRecyclerAdapter<T, VH> {

    protected int selectPos;     //选中的位置

    public BaseSingleSelectAdapterRV(Context context) {
        super(context);
        selectPos = INVALID_POS;
    }

    @Override
    public void setData(List<? extends T> data) {
        // The old index would point at a different element after replacement, so it is dropped
        // first.
        clearSelect();
        super.setData(data);
    }

    public T setSelect(int position) {
        // Records the index without refreshing; data.get throws for an out-of-range position.
        selectPos = position;
        return data.get(position);
    }

    public void setSelect(T data) {
        if (data == null) {
            return;
        }
        boolean isChange = false;
        // Selects the first equal element and refreshes; an absent element leaves the selection
        // unchanged.
        if (this.data.contains(data)) {
            selectPos = this.data.indexOf(data);
            isChange = true;
        }

        if (isChange) {
            notifyDataSetChanged();
        }
    }

    public boolean isSelect(int pos) {
        return selectPos != INVALID_POS && selectPos == pos;
    }

    public void clearSelect() {
        selectPos = INVALID_POS;
    }

    public T getSelectItem() {
        if (this.data == null || this.data.size() <= 0) {
            return null;
        }
        // Returns null when nothing is selected or the index is out of range.
        return selectPos >= 0 && selectPos < data.size() ? data.get(selectPos) : null;
    }

}
