/*
 * Binds ConsultConfirmationDialog to its views. The constructor finds the title view and both
 * buttons in the inflated view, stores the title in the dialog's field, and attaches debounced
 * click listeners that call onClickCancel and onClickOk. unbind clears that field and both
 * listeners. It may run only once, because target is null afterwards.
 */
package com.selsatra.biz_ultrasonic_consultation.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class ConsultConfirmationDialog_ViewBinding implements Unbinder {
  private ConsultConfirmationDialog target;

  private View cancelTv;
  private View okTv;

  @UiThread
  public ConsultConfirmationDialog_ViewBinding(final ConsultConfirmationDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the layout lacks the id, and the message names the field or
    // method it was looked up for.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClickCancel'");
    cancelTv = view;
    // The debouncing listener drops further clicks until the current one is handled, so a double
    // tap does not fire twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_tv, "method 'onClickOk'");
    okTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultConfirmationDialog target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;

    cancelTv.setOnClickListener(null);
    cancelTv = null;
    okTv.setOnClickListener(null);
    okTv = null;
  }
}
