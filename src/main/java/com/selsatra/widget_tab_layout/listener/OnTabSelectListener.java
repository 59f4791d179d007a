package com.selsatra.widget_tab_layout.listener;

/** A tab chosen, or chosen again. */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
