/*
 * Binds the activity's grid layout and scroll view from its content view, and clears both fields
 * again on unbind.
 */
package com.selsatra.biz_login.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_login.R;

public class MoreServiceActivity_ViewBinding implements Unbinder {
    private MoreServiceActivity target;

    @UiThread
    public MoreServiceActivity_ViewBinding(MoreServiceActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if either view is missing or has the wrong type.
        target.allServiceGridLayout = Utils.findRequiredViewAsType(source, R.id.service_grid_layout, "field 'allServiceGridLayout'", GridLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MoreServiceActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.allServiceGridLayout = null;
        target.scrollView = null;
    }
}
