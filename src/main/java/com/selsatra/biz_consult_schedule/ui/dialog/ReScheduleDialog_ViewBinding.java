/*
 * Connects ReScheduleDialog to its inflated layout by looking up the title text view and the
 * cancel and OK views by id. It stores the title view into the dialog's field and routes taps on
 * the two buttons to onClickCancel and onClickOk. unbind reverses this and can succeed only once
 * per binding.
 */
package com.selsatra.biz_consult_schedule.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_consult_schedule.R;

public class ReScheduleDialog_ViewBinding implements Unbinder {
  private ReScheduleDialog dialog;

  private View cancelView;

  private View okView;

  @UiThread
  public ReScheduleDialog_ViewBinding(ReScheduleDialog dialog, View root) {
    this.dialog = dialog;

    // Utils lookups throw when the id is absent from the layout or has the wrong view type, so a
    // broken layout fails here rather than later as a null field.
    dialog.titleTv = Utils.findRequiredViewAsType(root, R.id.title_tv, "field 'titleTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(root, R.id.cancel_tv, "method 'onClickCancel'");
    cancelView = view;
    // The debouncing listener ignores a second tap that arrives before the first is handled, so a
    // quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.onClickCancel();
      }
    });
    view = Utils.findRequiredView(root, R.id.ok_tv, "method 'onClickOk'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.onClickOk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReScheduleDialog target = dialog;
    // A repeated unbind throws, because the first call already set dialog to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    dialog = null;

    // Clearing the field releases the dialog's reference to the destroyed view.
    target.titleTv = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
