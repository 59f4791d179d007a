/*
 * Connects FilterFragment's annotated view fields and click handlers to a view tree, and undoes
 * that in unbind. The constructor looks up each required view by id, casting where a type is
 * needed, and fills the fragment's fields. The three clickable views get listeners that call
 * onClickFilterLayout, onClickReset and onClickComplete. Those three views are kept in fields so
 * unbind can detach their listeners later.
 */
package com.selsatra.biz_consult_schedule.ui.fragment;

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

import com.selsatra.biz_consult_schedule.R;

public class FilterFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and it then marks the bindings as cleared.
   */
  private FilterFragment target;

  private View filterLayoutView;

  private View filterResetView;

  private View filterCompleteView;

  @UiThread
  public FilterFragment_ViewBinding(final FilterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mDateTitleTv = Utils.findRequiredViewAsType(source, R.id.date_title_tv, "field 'mDateTitleTv'", TextView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'mFrameLayout'", FrameLayout.class);
    target.mStateLLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLLayout'", LinearLayout.class);
    target.serviceCenterGridLayout = Utils.findRequiredViewAsType(source, R.id.service_center_grid_layout, "field 'serviceCenterGridLayout'", GridLayout.class);
    target.serviceCenterLayout = Utils.findRequiredViewAsType(source, R.id.service_center_layout, "field 'serviceCenterLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.filter_layout, "method 'onClickFilterLayout'");
    filterLayoutView = view;
    // The debouncing listener ignores clicks that follow too closely, so a quick double tap does
    // not run a handler twice.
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
    // A second unbind fails fast here instead of running into the already nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateTitleTv = null;
    target.mFrameLayout = null;
    target.mStateLLayout = null;
    target.serviceCenterGridLayout = null;
    target.serviceCenterLayout = null;

    // Listeners are removed so the views stop holding the fragment through the anonymous handlers.
    filterLayoutView.setOnClickListener(null);
    filterLayoutView = null;
    filterResetView.setOnClickListener(null);
    filterResetView = null;
    filterCompleteView.setOnClickListener(null);
    filterCompleteView = null;
  }
}
