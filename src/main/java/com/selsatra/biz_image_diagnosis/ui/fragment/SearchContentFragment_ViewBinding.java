/*
 * Finds the fragment's grid layout in the inflated view and stores it in the fragment's field,
 * checking its type. unbind sets that field back to null and ends the binding.
 */
package com.selsatra.biz_image_diagnosis.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.GridLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_image_diagnosis.R;

public class SearchContentFragment_ViewBinding implements Unbinder {

    private SearchContentFragment target;

    @UiThread
    public SearchContentFragment_ViewBinding(SearchContentFragment target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not a GridLayout.
        target.gridLayout = Utils.findRequiredViewAsType(source, R.id.search_content_grid_layout, "field 'gridLayout'", GridLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SearchContentFragment target = this.target;
        // A second call to unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridLayout = null;
    }
}
