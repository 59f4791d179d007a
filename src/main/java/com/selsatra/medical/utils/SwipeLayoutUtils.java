/*
 * Gives a SwipeRefreshLayout the shared four-color progress scheme from the common UI module's
 * color resources, so refresh spinners match across screens.
 */
package com.selsatra.medical.utils;

import android.support.v4.widget.SwipeRefreshLayout;

import com.selsatra.common.ui.R;

public class SwipeLayoutUtils {

    public static void applyRefreshColors(SwipeRefreshLayout pSwipeRefreshLayout) {
        pSwipeRefreshLayout.setColorSchemeResources(R.color.comui_swipe_refresh_color1, R.color.comui_swipe_refresh_color2,R.color.comui_swipe_refresh_color3, R.color.comui_swipe_refresh_color4);
    }
}
