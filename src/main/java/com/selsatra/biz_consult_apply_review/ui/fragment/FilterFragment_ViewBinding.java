/*
 * Connects FilterFragment to its layout with Butter Knife. The constructor looks up each required
 * view by id, stores it in the fragment's fields, and attaches debounced click listeners that call
 * the three click handlers. unbind undoes this by nulling those fields and detaching the
 * listeners, and it may run only once.
 */
package com.selsatra.biz_consult_apply_review.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_consult_apply_review.R;

public class FilterFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null marks the bindings as already cleared.
     */
    private FilterFragment target;

    /**
     * The clickable views are kept only so unbind can remove their listeners.
     */
    private View filterLayoutView;

    private View filterResetView;

    private View filterCompleteView;

    @UiThread
    public FilterFragment_ViewBinding(final FilterFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, naming the field, when the id is missing or has the wrong view type,
        // so the layout must contain every id.
        target.mDateTitleTv = Utils.findRequiredViewAsType(source, R.id.date_title_tv, "field 'mDateTitleTv'", TextView.class);
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'mFrameLayout'", FrameLayout.class);
        target.mStateLLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLLayout'", LinearLayout.class);
        target.serviceCenterGridLayout = Utils.findRequiredViewAsType(source, R.id.service_center_grid_layout, "field 'serviceCenterGridLayout'", GridLayout.class);
        target.serviceCenterLayout = Utils.findRequiredViewAsType(source, R.id.service_center_layout, "field 'serviceCenterLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.filter_layout, "method 'onClickFilterLayout'");
        filterLayoutView = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap does not hide or
        // submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFilterLayout();
            }
        });
        view = Utils.findRequiredView(source, R.id.filter_reset, "method 'onClickReset'");
        filterResetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickReset();
            }
        });
        view = Utils.findRequiredView(source, R.id.filter_complete, "method 'onClickComplete'");
        filterCompleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickComplete();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call throws IllegalStateException because the first call nulled target.
        FilterFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mDateTitleTv = null;
        target.mFrameLayout = null;
        target.mStateLLayout = null;
        target.serviceCenterGridLayout = null;
        target.serviceCenterLayout = null;

        // Detaching the listeners stops clicks from reaching the fragment after its views are
        // released.
        filterLayoutView.setOnClickListener(null);
        filterLayoutView = null;
        filterResetView.setOnClickListener(null);
        filterResetView = null;
        filterCompleteView.setOnClickListener(null);
        filterCompleteView = null;
    }
}
