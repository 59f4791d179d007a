package com.selsatra.common_ui.askdoctor.utils;

import android.view.View;

/**
 * description: 单项选择辅助类
 */
public class SingleSelectLayoutHelper<T> {
    private SelectListener<T> selectListener;
    private T[] items;
    private View[] itemViews;
    private T selectedItem;

    /**
     * Matching uses reference equality (==), not equals(). The initial item is only highlighted,
     * and getSelectedItem is unchanged until a click goes through.
     */
    public void bindItems(View[] itemViews, final T[] items, T selectItem) {
        for (int i = 0; i < itemViews.length; i++) {
            final View itemView = itemViews[i];
            if (itemView == null) continue;
            final T item = items[i];
            itemView.setSelected(selectItem == item);
            itemView.setOnClickListener(v -> {
                // 只有监听器存在且未拦截时才选中
                if (selectListener != null && !selectListener.onBeforeSelect(item)) {
                    // A click selects only when a listener is set and onBeforeSelect returns
                    // false. true vetoes the click, and with no listener clicks do nothing.
                    SingleSelectLayoutHelper.this.selectedItem = item;
                    selectView(itemViews, v);
                }
            });
        }
        this.items = items;
        this.itemViews = itemViews;
    }

    public void bindViewIds(View rootView, int[] itemViewIds, T[] items, T selectedItems) {
        if (itemViewIds == null)
            return;

        itemViews = new View[itemViewIds.length];
        int i = 0;
        for (int viewId : itemViewIds) {
            itemViews[i++] = rootView.findViewById(viewId);
        }
        bindItems(itemViews, items, selectedItems);
    }

    /**
     * Leaves only the clicked view selected.
     */
    private void selectView(View[] itemViews, View selectedView) {
        for (View itemView : itemViews) {
            if (itemView == null)
                continue;

            itemView.setSelected(itemView == selectedView);
        }
    }

    public T getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(T selectedItem) {
        if (selectedItem == null) {
            clearSelection();
            return;
        }

        if (items == null || itemViews == null) return;

        // performClick is used so the listener can veto programmatic selection too.
        int itemOffset = 0;
        for (T item : items) {
            // Reference comparison, so an equal but distinct object selects nothing.
            if (item == selectedItem) {
                if (itemOffset < itemViews.length && itemViews[itemOffset] != null)
                    itemViews[itemOffset].performClick();
                return;
            }

            itemOffset += 1;
        }

    }

    /**
     * Clears views only; getSelectedItem still returns the last item.
     */
    private void clearSelection() {
        if (itemViews != null)
            for (View itemView : itemViews) {
                if (itemView != null)
                    itemView.setSelected(false);
            }
    }

    public void setSelectListener(SelectListener<T> selectListener) {
        this.selectListener = selectListener;
    }


    public interface SelectListener<T> {
        boolean onBeforeSelect(T item);
    }
}
