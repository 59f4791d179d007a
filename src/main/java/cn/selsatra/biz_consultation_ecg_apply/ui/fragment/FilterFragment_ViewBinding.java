/*
 * Connects FilterFragment's annotated view fields and click handlers to views found under source.
 * The constructor assigns seven view fields and installs debouncing click listeners on the
 * background, reset and complete views, and unbind reverses all of this exactly once per binding.
 */
package cn.selsatra.biz_consultation_ecg_apply.ui.fragment;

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

import cn.selsatra.biz_consultation_ecg_apply.R;

import com.selsatra.widget_flowlayout.EWFlowLayout;

public class FilterFragment_ViewBinding implements Unbinder {
  private FilterFragment fragment;

  private View filterLayoutView;

  private View filterResetView;

  private View filterCompleteView;

  /**
   * Each lookup throws if its id is absent from source or has another view type, so the layout
   * must contain all seven fields and the three clickable views.
   */
  @UiThread
  public FilterFragment_ViewBinding(final FilterFragment fragment, View source) {
    this.fragment = fragment;

    fragment.mDateTitleTv = Utils.findRequiredViewAsType(source, R.id.date_title_tv, "field 'mDateTitleTv'", TextView.class);
    fragment.examItemFlowLayout = Utils.findRequiredViewAsType(source, R.id.exam_item_flow_layout, "field 'examItemFlowLayout'", EWFlowLayout.class);
    fragment.examItemLayout = Utils.findRequiredViewAsType(source, R.id.exam_item_layout, "field 'examItemLayout'", LinearLayout.class);
    fragment.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'mFrameLayout'", FrameLayout.class);
    fragment.mStateLLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLLayout'", LinearLayout.class);
    fragment.serviceCenterGridLayout = Utils.findRequiredViewAsType(source, R.id.service_center_grid_layout, "field 'serviceCenterGridLayout'", GridLayout.class);
    fragment.serviceCenterLayout = Utils.findRequiredViewAsType(source, R.id.service_center_layout, "field 'serviceCenterLayout'", LinearLayout.class);
    filterLayoutView = Utils.findRequiredView(source, R.id.filter_layout, "method 'onClickFilterLayout'");
    // DebouncingOnClickListener ignores further clicks until the next frame, so a double tap does
    // not hide the panel or report completion twice.
    filterLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClickFilterLayout();
      }
    });
    filterResetView = Utils.findRequiredView(source, R.id.filter_reset, "method 'onClickReset'");
    filterResetView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClickReset();
      }
    });
    filterCompleteView = Utils.findRequiredView(source, R.id.filter_complete, "method 'onClickComplete'");
    filterCompleteView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClickComplete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterFragment fragment = this.fragment;
    // The fragment reference is nulled just below, so a second unbind is rejected here.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // After unbind the fragment's view fields are null and it no longer holds the destroyed view
    // tree.
    fragment.mDateTitleTv = null;
    fragment.examItemFlowLayout = null;
    fragment.examItemLayout = null;
    fragment.mFrameLayout = null;
    fragment.mStateLLayout = null;
    fragment.serviceCenterGridLayout = null;
    fragment.serviceCenterLayout = null;

    // Removing the listeners drops the anonymous classes' references to the fragment.
    filterLayoutView.setOnClickListener(null);
    filterLayoutView = null;
    filterResetView.setOnClickListener(null);
    filterResetView = null;
    filterCompleteView.setOnClickListener(null);
    filterCompleteView = null;
  }
}
