package com.selsatra.widget_swipe_recycleeview;

/** A click on a swipe menu item of the row at the adapter position. */
public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition);
}
