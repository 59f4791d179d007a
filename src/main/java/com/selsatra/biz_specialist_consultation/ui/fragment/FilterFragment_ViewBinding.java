/*
 * Connects FilterFragment's fields and click handlers to the views in its layout, following the
 * ButterKnife Unbinder contract. The constructor looks up each required view in the given source
 * view and assigns seven widget fields on the target. It also wires three views to the fragment's
 * onClickFilterLayout, onClickReset and onClickComplete methods. Those three clickable views are
 * kept here so unbind can later detach their listeners. unbind then nulls every reference and may
 * be called only once.
 */
package com.selsatra.biz_specialist_consultation.ui.fragment;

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

import com.selsatra.biz_specialist_consultation.R;

public class FilterFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled here; unbind sets it to null, which is how a second unbind
     * call is detected.
     */
    private FilterFragment target;

    /**
     * Kept only so unbind can remove the listener set on this view; filterResetView and
     * filterCompleteView below serve the same purpose.
     */
    private View filterLayoutView;
    private View filterResetView;
    private View filterCompleteView;

    @UiThread
    public FilterFragment_ViewBinding(final FilterFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from source or the view is not of the given
        // class, and the quoted string names the field in that error message.
        target.mDateTitleTv = Utils.findRequiredViewAsType(source, R.id.date_title_tv, "field 'mDateTitleTv'", TextView.class);
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'mFrameLayout'", FrameLayout.class);
        target.mStateLLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLLayout'", LinearLayout.class);

        target.applyHospitalGridLayout = Utils.findRequiredViewAsType(source, R.id.apply_hospital_grid_layout, "field 'applyHospitalGridLayout'", GridLayout.class);
        target.applyHospitalLayout = Utils.findRequiredViewAsType(source, R.id.apply_hospital_layout, "field 'applyHospitalLayout'", LinearLayout.class);

        target.serviceCenterGridLayout = Utils.findRequiredViewAsType(source, R.id.service_center_grid_layout, "field 'serviceCenterGridLayout'", GridLayout.class);
        target.serviceCenterLayout = Utils.findRequiredViewAsType(source, R.id.service_center_layout, "field 'serviceCenterLayout'", LinearLayout.class);

        // Uses findRequiredView without a type because only setOnClickListener, which View itself
        // defines, is needed on this view.
        view = Utils.findRequiredView(source, R.id.filter_layout, "method 'onClickFilterLayout'");
        filterLayoutView = view;
        // DebouncingOnClickListener drops clicks that follow an accepted one until the main thread
        // has moved on, so a quick double tap calls onClickFilterLayout only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickFilterLayout();
            }
        });
        view = Utils.findRequiredView(source, R.id.filter_reset, "method 'onClickReset'");
        filterResetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickReset();
            }
        });
        view = Utils.findRequiredView(source, R.id.filter_complete, "method 'onClickComplete'");
        filterCompleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickComplete();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local and clearing this.target first means a second unbind finds null and
        // throws IllegalStateException instead of running twice.
        FilterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDateTitleTv = null;
        target.mFrameLayout = null;
        target.mStateLLayout = null;

        target.applyHospitalGridLayout = null;
        target.applyHospitalLayout = null;

        target.serviceCenterGridLayout = null;
        target.serviceCenterLayout = null;

        // Removing the listener drops the anonymous listener's captured reference to the fragment,
        // so this view no longer keeps the fragment reachable.
        filterLayoutView.setOnClickListener(null);
        filterLayoutView = null;

        filterResetView.setOnClickListener(null);
        filterResetView = null;

        filterCompleteView.setOnClickListener(null);
        filterCompleteView = null;
    }
}
