/*
 * Handles long clicks with the row's holder; returning true consumes the event.
 */
package com.selsatra.common.ui.adapter;

import android.view.View;

public interface OnRecyclerItemLongClickListener<T> {
    /**
     * item长按事件
     */
    boolean onItemLongClick(T viewHolder, View view, int position);
}
