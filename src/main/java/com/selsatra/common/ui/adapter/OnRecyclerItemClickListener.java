/*
 * Receives the clicked row view and its layout position from BaseRecyclerAdapter.
 */
package com.selsatra.common.ui.adapter;

import android.view.View;

public interface OnRecyclerItemClickListener {
    /**
     * item点击事件
     */
    void onItemClick(View view, int position);
}
