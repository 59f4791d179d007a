package com.selsatra.widget_swipe_recycleeview;

import android.view.View;

/** A long press on a row of a {@link SwipeMenuRecyclerView}. */
public interface SwipeItemLongClickListener {
    void onItemLongClick(View itemView, int position);
}
