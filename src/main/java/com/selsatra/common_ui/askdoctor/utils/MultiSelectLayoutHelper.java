package com.selsatra.common_ui.askdoctor.utils;

import android.support.annotation.NonNull;
import android.view.View;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * description: 多项选择辅助类
 */
public class MultiSelectLayoutHelper<T> {
    private SelectListener<T> selectListener;
    private T[] items;
    private View[] itemViews;
    private View allView;

    public void bindViews(@NonNull View[] itemViews, T[] items, Set<T> selectedItems) {
        // This path binds no select-all view.
        bindSelection(null, itemViews, items, selectedItems);
    }

    public void bindViewIds(View rootView, int[] itemViewIds, T[] items, Set<T> selectedItems) {
        if (itemViewIds == null)
            return;

        // Views follow the id order, so itemViewIds[i] must line up with items[i]. An id that is
        // not found leaves null, which later loops skip.
        itemViews = new View[itemViewIds.length];
        int i = 0;
        for (int viewId : itemViewIds) {
            itemViews[i++] = rootView.findViewById(viewId);
        }
        bindViews(itemViews, items, selectedItems);
    }

    /**
     * itemViews[i] pairs with items[i], so items needs at least as many entries as itemViews.
     * allView may be null.
     */
    public void bindSelection(View allView, @NonNull View[] itemViews, final T[] items, Set<T> selectedItems) {
        this.allView = allView;
        this.itemViews = itemViews;
        this.items = items;

        if (allView != null)
            allView.setOnClickListener(v -> {
                // Toggles every item, and setAllSelected notifies the listener once, not once per
                // item.
                if (allView.isSelected()) {
                    allView.setSelected(false);
                    setAllSelected(false);
                } else {
                    allView.setSelected(true);
                    setAllSelected(true);
                }
            });

        for (int i = 0; i < itemViews.length; i++) {
            final View itemView = itemViews[i];

            if (itemView == null) continue;

            final T item = items[i];
            if (selectedItems == null)
                itemView.setSelected(false);
            else
                itemView.setSelected(selectedItems.contains(item));
            itemView.setOnClickListener(v -> {
                boolean selected = itemView.isSelected();
                itemView.setSelected(!selected);
                Set<T> result = getSelectedItems();
                // Select-all lights only when the selected count equals items.length, so a null
                // item view keeps it off.
                if (allView != null)
                    allView.setSelected(result != null && result.size() == items.length);
                if (selectListener != null)
                    selectListener.onSelectionChanged(result);
            });
        }
    }

    private void setAllSelected(boolean selected) {
        if (itemViews == null) return;

        for (View itemView : itemViews) {
            if (itemView == null) continue;

            itemView.setSelected(selected);
        }
        if (selectListener != null)
            selectListener.onSelectionChanged(getSelectedItems());
    }

    public Set<T> getSelectedItems() {
        // Returns null before any binding, and an empty set when nothing is selected.
        if (itemViews == null) return null;

        Set<T> result = new HashSet<>();
        for (int i = 0; i < itemViews.length; i++) {
            View itemView = itemViews[i];
            if (itemView == null) continue;

            if (itemView.isSelected())
                result.add(items[i]);
        }
        return result;
    }

    public void setSelectedItems(Collection<T> selectedItems) {
        if (selectedItems == null) {
            clearSelection();
            return;
        }

        // itemViews is indexed without a null check, so every item needs a bound view. Views
        // change, but the listener is not called.
        for (int i = 0; i < items.length; i++) {
            T item = items[i];
            itemViews[i].setSelected(selectedItems.contains(item));
        }
        if (allView != null)
            allView.setSelected(selectedItems.size() == items.length);
    }

    public int getItemCount() {
        return items != null ? items.length : 0;
    }

    /**
     * Does not notify the listener.
     */
    private void clearSelection() {
        if (allView != null)
            allView.setSelected(false);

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
        void onSelectionChanged(Set<T> selectedItems);
    }
}
