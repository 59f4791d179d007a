/*
 * Binds the views of a FilterFragment layout into the fragment's fields and connects three
 * clickable views to its handler methods, then undoes all of it in unbind. The constructor looks
 * up each view by id under the given source view; ButterKnife's required lookups throw if an id is
 * absent or has the wrong type. The three clickable views are kept in this object's own fields
 * because unbind needs them to detach listeners. unbind may run only once per binding, since it
 * clears target and a second call throws.
 */
package com.selsatra.biz_ultrasonic_consultation.ui.fragment;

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

import com.selsatra.biz_ultrasonic_consultation.R;

public class FilterFragment_ViewBinding implements Unbinder {
  private FilterFragment target;

  private View filterLayoutView;

  private View filterResetView;

  private View filterCompleteView;

  /**
   * Field lookups come first, then each click target is looked up, remembered and given a listener
   * that forwards to the handler on the fragment.
   */
  @UiThread
  public FilterFragment_ViewBinding(final FilterFragment target, View source) {
    this.target = target;

    View view;
    target.mDateTitleTv = Utils.findRequiredViewAsType(source, R.id.date_title_tv, "field 'mDateTitleTv'", TextView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'mFrameLayout'", FrameLayout.class);
    target.mStateLLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLLayout'", LinearLayout.class);
    target.applyHospitalGridLayout = Utils.findRequiredViewAsType(source, R.id.apply_hospital_grid_layout, "field 'applyHospitalGridLayout'", GridLayout.class);
    target.applyHospitalLayout = Utils.findRequiredViewAsType(source, R.id.apply_hospital_layout, "field 'applyHospitalLayout'", LinearLayout.class);
    target.serviceCenterGridLayout = Utils.findRequiredViewAsType(source, R.id.service_center_grid_layout, "field 'serviceCenterGridLayout'", GridLayout.class);
    target.serviceCenterLayout = Utils.findRequiredViewAsType(source, R.id.service_center_layout, "field 'serviceCenterLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.filter_layout, "method 'onClickFilterLayout'");
    filterLayoutView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier click from any
    // such listener is still being handled, so a fast double tap does not run the handler twice.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets makes any later unbind call fail at the null check.
    this.target = null;

    target.mDateTitleTv = null;
    target.mFrameLayout = null;
    target.mStateLLayout = null;
    target.applyHospitalGridLayout = null;
    target.applyHospitalLayout = null;
    target.serviceCenterGridLayout = null;
    target.serviceCenterLayout = null;

    // Removing the listener drops the view's reference to the anonymous listener, which captures
    // the fragment.
    filterLayoutView.setOnClickListener(null);
    filterLayoutView = null;
    filterResetView.setOnClickListener(null);
    filterResetView = null;
    filterCompleteView.setOnClickListener(null);
    filterCompleteView = null;
  }
}
