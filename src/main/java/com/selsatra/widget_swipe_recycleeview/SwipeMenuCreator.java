package com.selsatra.widget_swipe_recycleeview;

/** Fills the left and right swipe menus of a row. */
public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position);
}
