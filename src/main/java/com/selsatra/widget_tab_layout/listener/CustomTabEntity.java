package com.selsatra.widget_tab_layout.listener;

/** A tab of a {@link com.selsatra.widget_tab_layout.CommonTabLayout}: its title and icons. */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
