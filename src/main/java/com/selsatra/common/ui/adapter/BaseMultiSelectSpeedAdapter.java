/*
 * Extends BaseAdapter with a multi-select mode that inserts one footer row at footerPosition and
 * records selections as data indexes rather than list positions. getDataPosition converts list
 * positions so that rows after the footer map to the data index minus one. getView uses
 * isFooterPosition to choose the footer or normal layout, holder and binding. setData clears the
 * selection before it replaces the items.
 */
package com.selsatra.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMultiSelectSpeedAdapter<T> extends BaseAdapter<T> implements IMultiSelectAdapter<T> {

    /**
     * While this is false, there is no footer row, and positions equal data indexes.
     */
    protected boolean multiSelectMode = false;
    protected int footerPosition = -1;
    /**
     * Holds data indexes, with no duplicates, so each selected item appears once.
     */
    protected List<Integer> selectedPositions = new ArrayList<>();

    public BaseMultiSelectSpeedAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        // The footer layout counts as a second view type only in multi-select mode.
        return multiSelectMode ? 2 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == footerPosition ? 0 : 1;
    }

    @Override
    public int getCount() {
        int count = items == null ? 0 : items.size();
        // In multi-select mode, one row is added for the footer. For example, 5 items give 6 rows.
        return multiSelectMode ? (count + 1) : count;
    }

    @Override
    public T getItem(int position) {
        if (multiSelectMode) {
            if (items == null || position < 0 || position >= getCount()) {
                return null;
            } else if (position < footerPosition) {
                if (isFooterPosition(position)) {
                    return null;
                }
                return items.get(position);
            } else if (position == footerPosition) {
                return null;
            } else {
                // Rows after the footer are shifted down by one. For example, with footerPosition
                // 2, row 4 returns items.get(3).
                return items.get(position - 1);
            }
        } else {
            return (items == null || position < 0 || position >= getCount()) ? null : items.get(position);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAdapter.IViewHolder viewHolder = null;
        if (convertView == null) {
            // The same footer check picks the layout here and the holder and binding below, so all
            // three stay consistent for a given position.
            convertView = LayoutInflater.from(context).inflate(isFooterPosition(position) ? getFooterLayoutId(position) : getItemLayoutId(position), parent, false);
            if (isFooterPosition(position)) {
                // footer
                viewHolder = createFooterViewHolder(position, convertView, parent);
            } else {
                // normal
                viewHolder = createViewHolder(position, convertView, parent);
            }
            if (viewHolder != null) {
                convertView.setTag(viewHolder);
            }
        } else {
            viewHolder = (BaseAdapter.IViewHolder) convertView.getTag();
        }
        if (isFooterPosition(position)) {
            bindFooterViewHolder(position, viewHolder, convertView, parent);
        } else {
            bindViewHolder(position, viewHolder, convertView, parent);
        }
        return convertView;
    }

    @Override
    public void setData(List<T> collection) {
        replaceData(collection, true);
    }

    /**
     * Passing false keeps the stored indexes, which then point at whatever items occupy those
     * indexes in the new list.
     */
    public void replaceData(List<T> collection, boolean clearSelection) {
        if (clearSelection) {
            clearSelection();
        }
        super.setData(collection);
    }

    protected abstract int getFooterLayoutId(int position);

    protected abstract BaseAdapter.IViewHolder createFooterViewHolder(int position, View contentView, ViewGroup parent);

    protected abstract void bindFooterViewHolder(int position, BaseAdapter.IViewHolder viewHolder, View contentView, ViewGroup parent);

    private boolean isFooterPosition(int position) {
        // 在 回调删光所有item后，footer的位置还停留在原来的position，故此需要加上countCheck
        return multiSelectMode && position == Math.min(footerPosition, getCount() - 1);
    }

    protected int getDataPosition(int position) {
        if (!multiSelectMode) {
            return position;
        }
        // For example, with footerPosition 2, row 3 maps to data index 2, and rows 0 to 2 keep
        // their value.
        return position > footerPosition ? position - 1 : position;
    }

    public T selectItem(int position) {
        // position 需要考虑footer的因素，进行-1操作，list的操作都是针对data
        int dPosition = getDataPosition(position);
        boolean selectedChanged = false;
        // Selecting an already selected row changes nothing and skips the refresh.
        if (!selectedPositions.contains(dPosition)) {
            selectedPositions.add(dPosition);
            selectedChanged = true;
        }
        if (selectedChanged) {
            // adapter 进行全局的更新
            notifyDataSetChanged();
        }
        // Returns the item using the original list position, which getItem shifts the same way.
        return getItem(position);
    }

    public boolean isItemSelected(int position) {
        int dPosition = getDataPosition(position);
        return selectedPositions.contains(dPosition);
    }

    public void clearSelection() {
        clearSelections(false);
    }

    /**
     * clearSelection passes false because setData notifies right after through super.setData.
     */
    private void clearSelections(boolean needNotify) {
        selectedPositions.clear();
        if (needNotify) {
            notifyDataSetChanged();
        }
    }
}
