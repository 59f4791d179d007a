/*
 * Binds NoticeDialog's content and confirm views, and routes taps on the confirm and cancel
 * buttons to its two click methods. The confirm button is both a field and a click target, while
 * the cancel button is only a click target. The binding keeps both button views so unbind can
 * remove their listeners after the dialog's fields are nulled.
 */
package com.selsatra.biz_video_conference.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_video_conference.R;

public class NoticeDialog_ViewBinding implements Unbinder {
  private NoticeDialog target;

  private View confirmView;
  private View cancelView;

  @UiThread
  public NoticeDialog_ViewBinding(final NoticeDialog target, View source) {
    this.target = target;

    View view;
    target.mContent = Utils.findRequiredViewAsType(source, R.id.vc_dialog_notice_tips, "field 'mContent'", TextView.class);
    // Lookup and cast are split so the one view both fills mConfirm and receives the confirm
    // listener.
    view = Utils.findRequiredView(source, R.id.vc_dialog_notice_confirm_btn, "field 'mConfirm' and method 'onReviewNoPassConfirm'");
    target.mConfirm = Utils.castView(view, R.id.vc_dialog_notice_confirm_btn, "field 'mConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReviewNoPassConfirm();
      }
    });
    // The cancel button is looked up untyped because only its click is bound, not a field.
    view = Utils.findRequiredView(source, R.id.vc_dialog_notice_cancel_btn, "method 'onReviewNoPassCancel'");
    cancelView = view;
    // Debouncing drops a repeat tap that arrives before the listener is re-enabled, so dismiss is
    // not requested twice from quick taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReviewNoPassCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeDialog target = this.target;
    // Only the first unbind succeeds; any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mConfirm = null;

    // Listeners are removed through the saved views because mConfirm is already null and the
    // cancel button never had a field.
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
