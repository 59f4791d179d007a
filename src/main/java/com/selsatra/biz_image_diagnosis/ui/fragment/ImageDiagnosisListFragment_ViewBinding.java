/*
 * Finds the fragment's three tab views and the sort label in the inflated layout, stores them in
 * the fragment's fields, and sends each tab's clicks to the matching handler. unbind clears those
 * fields and listeners so the fragment no longer holds the views.
 */
package com.selsatra.biz_image_diagnosis.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_image_diagnosis.R;

public class ImageDiagnosisListFragment_ViewBinding implements Unbinder {

    private ImageDiagnosisListFragment target;

    /**
     * The tab views are also kept here so unbind can remove their listeners after the fragment's
     * fields are set to null.
     */
    private View filterTabClickView;
    private View sortTabClickView;
    private View emergencyTabClickView;

    @UiThread
    public ImageDiagnosisListFragment_ViewBinding(final ImageDiagnosisListFragment target, View source) {
        this.target = target;

        View view;
        // Throws at bind time if the layout has no view with this id; the message names the field
        // and handler.
        view = Utils.findRequiredView(source, R.id.tab_filter, "field 'filterTabView' and method 'onClickFilter'");
        target.filterTabView = view;
        filterTabClickView = view;
        // ButterKnife's debouncing listener ignores a second click that arrives before the
        // re-enable it posts has run, so a double tap triggers the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFilter(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_sort, "field 'sortTabView' and method 'onClickSort'");
        target.sortTabView = view;
        sortTabClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSort(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_emergency, "field 'emergencyTabView' and method 'onClickEmergency'");
        target.emergencyTabView = view;
        emergencyTabClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEmergency(p0);
            }
        });
        target.sortTabTv = Utils.findRequiredViewAsType(source, R.id.tab_sort_tv, "field 'sortTabTv'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ImageDiagnosisListFragment target = this.target;
        // Calling unbind twice fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.filterTabView = null;
        target.sortTabView = null;
        target.emergencyTabView = null;
        target.sortTabTv = null;

        filterTabClickView.setOnClickListener(null);
        filterTabClickView = null;
        sortTabClickView.setOnClickListener(null);
        sortTabClickView = null;
        emergencyTabClickView.setOnClickListener(null);
        emergencyTabClickView = null;
    }
}
