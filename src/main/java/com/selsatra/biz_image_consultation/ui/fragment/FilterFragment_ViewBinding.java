/*
 * Binds `FilterFragment`'s nine view fields from the inflated layout and connects the three
 * tappable views to their click handlers. The constructor fills everything in one pass. `unbind`
 * undoes it once, nulling the fields and removing the listeners.
 */
package com.selsatra.biz_image_consultation.ui.fragment;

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

import com.selsatra.biz_image_consultation.R;

public class FilterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until `unbind`; null marks the bindings as cleared.
   */
  private FilterFragment target;

  /**
   * Kept only so `unbind` can detach their listeners.
   */
  private View filterLayoutView;
  private View resetView;
  private View completeView;

  @UiThread
  public FilterFragment_ViewBinding(final FilterFragment target, View source) {
    this.target = target;

    // Throws if a view is missing or of the wrong type; the quoted string names the field in that
    // error.
    target.mDateTitleTv = Utils.findRequiredViewAsType(source, R.id.date_title_tv, "field 'mDateTitleTv'", TextView.class);
    target.examTypeGridLayout = Utils.findRequiredViewAsType(source, R.id.exam_type_grid_layout, "field 'examTypeGridLayout'", GridLayout.class);
    target.examTypeLayout = Utils.findRequiredViewAsType(source, R.id.exam_type_layout, "field 'examTypeLayout'", LinearLayout.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'mFrameLayout'", FrameLayout.class);
    target.mStateLLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLLayout'", LinearLayout.class);
    target.applyHospitalGridLayout = Utils.findRequiredViewAsType(source, R.id.apply_hospital_grid_layout, "field 'applyHospitalGridLayout'", GridLayout.class);
    target.applyHospitalLayout = Utils.findRequiredViewAsType(source, R.id.apply_hospital_layout, "field 'applyHospitalLayout'", LinearLayout.class);
    target.serviceCenterGridLayout = Utils.findRequiredViewAsType(source, R.id.service_center_grid_layout, "field 'serviceCenterGridLayout'", GridLayout.class);
    target.serviceCenterLayout = Utils.findRequiredViewAsType(source, R.id.service_center_layout, "field 'serviceCenterLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.filter_layout, "method 'onClickFilterLayout'");
    filterLayoutView = view;
    // ButterKnife's debouncing listener drops further clicks until the first one has been handled,
    // so a double tap runs a handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilterLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_reset, "method 'onClickReset'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReset();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_complete, "method 'onClickComplete'");
    completeView = view;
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
    // A second call throws instead of unbinding twice.
    FilterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code that still reads these fields gets null.
    target.mDateTitleTv = null;
    target.examTypeGridLayout = null;
    target.examTypeLayout = null;
    target.mFrameLayout = null;
    target.mStateLLayout = null;
    target.applyHospitalGridLayout = null;
    target.applyHospitalLayout = null;
    target.serviceCenterGridLayout = null;
    target.serviceCenterLayout = null;

    // Detaching the listeners drops the views' references to the fragment.
    filterLayoutView.setOnClickListener(null);
    filterLayoutView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
