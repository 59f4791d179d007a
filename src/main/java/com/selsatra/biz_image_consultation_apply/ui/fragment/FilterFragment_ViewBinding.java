/*
 * Connects FilterFragment to its layout. The constructor finds each annotated field's view in
 * source by id, casts it, and attaches debouncing click listeners that call the three click
 * handlers. unbind undoes this by nulling the fields and removing the listeners, and it may run
 * only once. A required lookup fails when its id is missing from the layout.
 */
package com.selsatra.biz_image_consultation_apply.ui.fragment;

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

import com.selsatra.biz_image_consultation_apply.R;

public class FilterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as proof of an earlier call.
   */
  private FilterFragment target;

  /**
   * Kept only so that unbind can remove the listener from this view.
   */
  private View viewFilterLayout;

  private View viewFilterReset;

  private View viewFilterComplete;

  @UiThread
  public FilterFragment_ViewBinding(final FilterFragment target, View source) {
    this.target = target;

    // Reused for each clickable view in turn, while the matching field keeps the reference.
    View view;
    target.mDateTitleTv = Utils.findRequiredViewAsType(source, R.id.date_title_tv, "field 'mDateTitleTv'", TextView.class);
    target.examTypeGridLayout = Utils.findRequiredViewAsType(source, R.id.exam_type_grid_layout, "field 'examTypeGridLayout'", GridLayout.class);
    target.examTypeLayout = Utils.findRequiredViewAsType(source, R.id.exam_type_layout, "field 'examTypeLayout'", LinearLayout.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'mFrameLayout'", FrameLayout.class);
    target.mStateLLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLLayout'", LinearLayout.class);
    target.serviceCenterGridLayout = Utils.findRequiredViewAsType(source, R.id.service_center_grid_layout, "field 'serviceCenterGridLayout'", GridLayout.class);
    target.serviceCenterLayout = Utils.findRequiredViewAsType(source, R.id.service_center_layout, "field 'serviceCenterLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.filter_layout, "method 'onClickFilterLayout'");
    viewFilterLayout = view;
    // DebouncingOnClickListener drops clicks that arrive before its pending re-enable runs, so a
    // quick double tap calls the handler once.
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

  /**
   * Clears the target first, so a second call throws. It then drops every view reference and
   * removes the click listeners, so the views no longer call into the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    FilterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateTitleTv = null;
    target.examTypeGridLayout = null;
    target.examTypeLayout = null;
    target.mFrameLayout = null;
    target.mStateLLayout = null;
    target.serviceCenterGridLayout = null;
    target.serviceCenterLayout = null;

    viewFilterLayout.setOnClickListener(null);
    viewFilterLayout = null;
    viewFilterReset.setOnClickListener(null);
    viewFilterReset = null;
    viewFilterComplete.setOnClickListener(null);
    viewFilterComplete = null;
  }
}
