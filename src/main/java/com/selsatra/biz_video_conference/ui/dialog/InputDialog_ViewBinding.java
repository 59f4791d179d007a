/*
 * Binds InputDialog's title and edit views, and forwards clicks on its cancel and confirm buttons
 * to onReviewNoPassCancel and onReviewNoPassConfirm. The buttons have no fields in the dialog, so
 * this binding holds them itself in order to remove their listeners in unbind.
 */
package com.selsatra.biz_video_conference.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_video_conference.R;

public class InputDialog_ViewBinding implements Unbinder {
  private InputDialog target;

  private View cancelView;
  private View confirmView;

  @UiThread
  public InputDialog_ViewBinding(final InputDialog target, View source) {
    this.target = target;

    View view;
    target.mInputTitle = Utils.findRequiredViewAsType(source, R.id.vc_dialog_in_title, "field 'mInputTitle'", TextView.class);
    target.mInputEdit = Utils.findRequiredViewAsType(source, R.id.vc_dialog_in_input, "field 'mInputEdit'", EditText.class);
    // The description names only the method because the dialog has no field for this button.
    view = Utils.findRequiredView(source, R.id.vc_dialog_in_cancel_btn, "method 'onReviewNoPassCancel'");
    cancelView = view;
    // Debouncing keeps a quick double tap from calling the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReviewNoPassCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.vc_dialog_in_confirm_btn, "method 'onReviewNoPassConfirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReviewNoPassConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputDialog target = this.target;
    // Only the first unbind succeeds; any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputTitle = null;
    target.mInputEdit = null;

    // Clears the click listeners through the saved views so they no longer reach the dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
