/*
 * Enumerates three named states, EXPANDED, COLLAPSED and INTERNEDIATE, for a collapsing toolbar
 * layout, with no fields or methods.
 */
package com.selsatra.common.ui.helper;

public enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
}
