/*
 * Wires FilterFragment to its layout: the constructor finds each required view by id in source,
 * casts it where a type is given and stores it in the fragment's fields. It also attaches
 * debouncing click listeners that call the dismiss, reset and complete handlers. unbind reverses
 * this by nulling the fields and removing the listeners, and it may run only once.
 */
package com.selsatra.biz_diagnosis_ecg.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_diagnosis_ecg.R;

public class FilterFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private FilterFragment target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View filterLayoutView;

  private View filterResetView;

  private View filterCompleteView;

  @UiThread
  public FilterFragment_ViewBinding(final FilterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view is not of the given class; the
    // quoted text names the field in that error.
    target.mDateTitleTv = Utils.findRequiredViewAsType(source, R.id.date_title_tv, "field 'mDateTitleTv'", TextView.class);
    target.examTypeGridLayout = Utils.findRequiredViewAsType(source, R.id.exam_type_grid_layout, "field 'examTypeGridLayout'", GridLayout.class);
    target.examTypeLayout = Utils.findRequiredViewAsType(source, R.id.exam_type_layout, "field 'examTypeLayout'", LinearLayout.class);
    target.mStateLLayout = Utils.findRequiredViewAsType(source, R.id.state_llayout, "field 'mStateLLayout'", LinearLayout.class);
    target.applyHospitalGridLayout = Utils.findRequiredViewAsType(source, R.id.apply_hospital_grid_layout, "field 'applyHospitalGridLayout'", GridLayout.class);
    target.applyHospitalLayout = Utils.findRequiredViewAsType(source, R.id.apply_hospital_layout, "field 'applyHospitalLayout'", LinearLayout.class);
    target.serviceCenterGridLayout = Utils.findRequiredViewAsType(source, R.id.service_center_grid_layout, "field 'serviceCenterGridLayout'", GridLayout.class);
    target.serviceCenterLayout = Utils.findRequiredViewAsType(source, R.id.service_center_layout, "field 'serviceCenterLayout'", LinearLayout.class);
    target.mFrameLayout = Utils.findRequiredView(source, R.id.framelayout, "field 'mFrameLayout'");
    view = Utils.findRequiredView(source, R.id.filter_layout, "method 'onClickFilterLayout'");
    filterLayoutView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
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
    // A second call to unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateTitleTv = null;
    target.examTypeGridLayout = null;
    target.examTypeLayout = null;
    target.mStateLLayout = null;
    target.applyHospitalGridLayout = null;
    target.applyHospitalLayout = null;
    target.serviceCenterGridLayout = null;
    target.serviceCenterLayout = null;
    target.mFrameLayout = null;

    // Removing the listeners stops these views from holding references to the fragment.
    filterLayoutView.setOnClickListener(null);
    filterLayoutView = null;
    filterResetView.setOnClickListener(null);
    filterResetView = null;
    filterCompleteView.setOnClickListener(null);
    filterCompleteView = null;
  }
}
