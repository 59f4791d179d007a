package com.selsatra.widget_swipe_recycleeview;

import android.view.View;

/** A tap on a row of a {@link SwipeMenuRecyclerView}. */
public interface SwipeItemClickListener {
    void onItemClick(View itemView, int position);
}
