/*
 * Holds footer settings that LoadMoreAdapterHelper switches on or off and fills.
 */
package com.selsatra.common.ui.adapter;

import android.view.View;

/**
 * 页尾
 */
public class FooterHelper {
    protected boolean enabled;
    protected int layoutRes;
    protected View footerView;
}
