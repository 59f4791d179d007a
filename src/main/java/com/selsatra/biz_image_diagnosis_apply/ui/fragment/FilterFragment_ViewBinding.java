/*
 * Connects FilterFragment's annotated fields and click handlers to the views under a given root.
 * The constructor looks up each required view by id, assigns it to the fragment and wires three
 * click views to the fragment's handlers. unbind reverses all of it.
 */
package com.selsatra.biz_image_diagnosis_apply.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_image_diagnosis_apply.R;

public class FilterFragment_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind; null marks the bindings as already cleared.
   */
  private FilterFragment target;

  private View viewFilterLayout;

  private View viewFilterReset;

  private View viewFilterComplete;

  @UiThread
  public FilterFragment_ViewBinding(final FilterFragment target, View source) {
    this.target = target;

    View view;
    // Fails if the id is missing or the view has another type; the quoted string names the field
    // in that error.
    target.mDateTitleTv = Utils.findRequiredViewAsType(source, R.id.date_title_tv, "field 'mDateTitleTv'", TextView.class);
    target.examTypeGridLayout = Utils.findRequiredViewAsType(source, R.id.exam_type_grid_layout, "field 'examTypeGridLayout'", GridLayout.class);
    target.examTypeLayout = Utils.findRequiredViewAsType(source, R.id.exam_type_layout, "field 'examTypeLayout'", LinearLayout.class);
    target.mStateLLayout = Utils.findRequiredViewAsType(source, R.id.state_llayout, "field 'mStateLLayout'", LinearLayout.class);
    target.serviceCenterGridLayout = Utils.findRequiredViewAsType(source, R.id.service_center_grid_layout, "field 'serviceCenterGridLayout'", GridLayout.class);
    target.serviceCenterLayout = Utils.findRequiredViewAsType(source, R.id.service_center_layout, "field 'serviceCenterLayout'", LinearLayout.class);
    target.mFramelayout = Utils.findRequiredView(source, R.id.framelayout, "field 'mFramelayout'");
    // The click views are kept in fields so unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.filter_layout, "method 'onClickFilterLayout'");
    viewFilterLayout = view;
    // A debouncing listener drops a click that follows too quickly after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFilterLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_reset, "method 'onClickReset'");
    viewFilterReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickReset();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_complete, "method 'onClickComplete'");
    viewFilterComplete = view;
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
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateTitleTv = null;
    target.examTypeGridLayout = null;
    target.examTypeLayout = null;
    target.mStateLLayout = null;
    target.serviceCenterGridLayout = null;
    target.serviceCenterLayout = null;
    target.mFramelayout = null;

    // Removing the listeners stops the views from keeping the cleared fragment reachable.
    viewFilterLayout.setOnClickListener(null);
    viewFilterLayout = null;
    viewFilterReset.setOnClickListener(null);
    viewFilterReset = null;
    viewFilterComplete.setOnClickListener(null);
    viewFilterComplete = null;
  }
}
