/*
 * Connects ScheduleExpertListFragment to its layout. The constructor looks up the grid, the
 * operate bar and the OK view by id, assigns them to the fragment's fields, and routes OK clicks
 * to onOKClick. unbind clears those fields and the click listener, so the fragment no longer holds
 * the views.
 */
package com.selsatra.biz_consult_schedule.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_consult_schedule.R;

public class ScheduleExpertListFragment_ViewBinding implements Unbinder {
  private ScheduleExpertListFragment target;

  /**
   * Kept apart from target.mOkTv so unbind can still clear the listener after the fragment's
   * fields are set to null.
   */
  private View okTvView;

  @UiThread
  public ScheduleExpertListFragment_ViewBinding(final ScheduleExpertListFragment target,
      View source) {
    this.target = target;

    View view;
    target.mGridLayout = Utils.findRequiredViewAsType(source, R.id.consult_expert_info_grid, "field 'mGridLayout'", GridLayout.class);
    target.mOperateLL = Utils.findRequiredViewAsType(source, R.id.operate_ll, "field 'mOperateLL'", LinearLayout.class);
    // Each lookup is required, so a layout without one of these ids throws here instead of leaving
    // a field null.
    view = Utils.findRequiredView(source, R.id.ok_tv, "field 'mOkTv' and method 'onOKClick'");
    target.mOkTv = Utils.castView(view, R.id.ok_tv, "field 'mOkTv'", TextView.class);
    okTvView = view;
    // A debouncing listener drops clicks that follow too closely on one already handled, so a
    // quick double tap doesn't run onOKClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOKClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleExpertListFragment target = this.target;
    // A second unbind throws, because target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridLayout = null;
    target.mOperateLL = null;
    target.mOkTv = null;

    okTvView.setOnClickListener(null);
    okTvView = null;
  }
}
