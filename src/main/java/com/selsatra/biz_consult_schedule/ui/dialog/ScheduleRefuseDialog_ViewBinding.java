/*
 * Connects ScheduleRefuseDialog to its layout by storing the reason EditText into the dialog's
 * mReasonEd field. It routes taps on the cancel and OK views to onClickCancel and onClickOk.
 * unbind clears the field, detaches both listeners and drops the stored views, and a second call
 * throws IllegalStateException.
 */
package com.selsatra.biz_consult_schedule.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_consult_schedule.R;

public class ScheduleRefuseDialog_ViewBinding implements Unbinder {
  private ScheduleRefuseDialog target;

  private View cancelView;

  private View okView;

  @UiThread
  public ScheduleRefuseDialog_ViewBinding(ScheduleRefuseDialog target, View source) {
    this.target = target;

    // The lookup throws if reason_ed is absent or is not an EditText, so onClickOk never reads
    // mReasonEd as null while the binding is in place.
    target.mReasonEd = Utils.findRequiredViewAsType(source, R.id.reason_ed, "field 'mReasonEd'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_tv, "method 'onClickOk'");
    okView = view;
    // The debouncing listener ignores a second tap before the first is handled, so one double tap
    // sends one refusal.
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
    // The field is copied into a local first, so it can be cleared right away while the dialog is
    // still reachable for the cleanup below.
    ScheduleRefuseDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The dialog's reference to the destroyed EditText is dropped here.
    target.mReasonEd = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
