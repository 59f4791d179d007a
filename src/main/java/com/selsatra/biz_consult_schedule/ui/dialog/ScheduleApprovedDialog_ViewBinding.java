/*
 * Wires ScheduleApprovedDialog's cancel and OK views to onClickCancel and onClickOk. It binds no
 * fields because that dialog declares no BindView members. unbind detaches both listeners and
 * clears the stored views, and calling it a second time throws IllegalStateException.
 */
package com.selsatra.biz_consult_schedule.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_consult_schedule.R;

public class ScheduleApprovedDialog_ViewBinding implements Unbinder {
  private ScheduleApprovedDialog target;

  private View cancelView;

  private View okView;

  @UiThread
  public ScheduleApprovedDialog_ViewBinding(ScheduleApprovedDialog target, View source) {
    this.target = target;

    View view;
    // The lookup throws if cancel_tv is missing from the inflated layout, so a layout without
    // either button fails while binding.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClickCancel'");
    cancelView = view;
    // Debouncing collapses a fast double tap into one call, which keeps a double tap on OK from
    // sending two approval requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_tv, "method 'onClickOk'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind fail the check above.
    target = null;

    // Removing the listeners stops the views from holding anonymous classes that point back at the
    // dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
