/*
 * Connects FilterFragment's annotated fields and click handlers to the views of a layout, then
 * disconnects them later. The constructor looks up each view by id in the given root and assigns
 * it to the fragment. It then wires three clickable views to the fragment's handlers through
 * debouncing listeners. unbind nulls the view fields, detaches those listeners, and throws if the
 * bindings were already cleared.
 */
package com.selsatra.biz_consultation_ecg.ui.fragment;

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

import com.selsatra.biz_consultation_ecg.R;
import com.selsatra.widget_flowlayout.EWFlowLayout;

public class FilterFragment_ViewBinding implements Unbinder {
  private FilterFragment target;

  /**
   * Views kept only so that unbind can remove their click listeners.
   */
  private View filterLayoutView;

  private View filterResetView;

  private View filterCompleteView;

  @UiThread
  public FilterFragment_ViewBinding(final FilterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field name when the id is missing or the view
    // has another type, so a layout mismatch shows up at binding time.
    target.mDateTitleTv = Utils.findRequiredViewAsType(source, R.id.date_title_tv, "field 'mDateTitleTv'", TextView.class);
    target.examItemFlowLayout = Utils.findRequiredViewAsType(source, R.id.exam_item_flow_layout, "field 'examItemFlowLayout'", EWFlowLayout.class);
    target.examItemLayout = Utils.findRequiredViewAsType(source, R.id.exam_item_layout, "field 'examItemLayout'", LinearLayout.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'mFrameLayout'", FrameLayout.class);
    target.mStateLLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLLayout'", LinearLayout.class);
    target.applyHospitalGridLayout = Utils.findRequiredViewAsType(source, R.id.apply_hospital_grid_layout, "field 'applyHospitalGridLayout'", GridLayout.class);
    target.applyHospitalLayout = Utils.findRequiredViewAsType(source, R.id.apply_hospital_layout, "field 'applyHospitalLayout'", LinearLayout.class);
    target.serviceCenterGridLayout = Utils.findRequiredViewAsType(source, R.id.service_center_grid_layout, "field 'serviceCenterGridLayout'", GridLayout.class);
    target.serviceCenterLayout = Utils.findRequiredViewAsType(source, R.id.service_center_layout, "field 'serviceCenterLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.filter_layout, "method 'onClickFilterLayout'");
    filterLayoutView = view;
    // DebouncingOnClickListener ignores clicks that follow another one too closely, so a quick
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFilterLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_reset, "method 'onClickReset'");
    filterResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickReset();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_complete, "method 'onClickComplete'");
    filterCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickComplete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterFragment target = this.target;
    // A second unbind fails here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateTitleTv = null;
    target.examItemFlowLayout = null;
    target.examItemLayout = null;
    target.mFrameLayout = null;
    target.mStateLLayout = null;
    target.applyHospitalGridLayout = null;
    target.applyHospitalLayout = null;
    target.serviceCenterGridLayout = null;
    target.serviceCenterLayout = null;

    // Removing the listeners drops their anonymous-class references to the fragment.
    filterLayoutView.setOnClickListener(null);
    filterLayoutView = null;
    filterResetView.setOnClickListener(null);
    filterResetView = null;
    filterCompleteView.setOnClickListener(null);
    filterCompleteView = null;
  }
}
