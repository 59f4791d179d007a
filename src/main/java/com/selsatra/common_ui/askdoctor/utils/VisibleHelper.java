package com.selsatra.common_ui.askdoctor.utils;

public class VisibleHelper {
    /**
     * Private constructor, so the class cannot be instantiated and has no members.
     */
    private VisibleHelper() {
    }
}
