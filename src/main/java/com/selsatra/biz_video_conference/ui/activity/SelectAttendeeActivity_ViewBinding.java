/*
 * Wires a SelectAttendeeActivity's views to its fields and sends clicks on the save and confirm
 * buttons to the activity's onSaveClicked and onConfirmClicked. The constructor looks each view up
 * in the source view and casts it to the field's type. It keeps the two button views so that
 * unbind can detach their listeners later. unbind is meant to run once: it clears the target's
 * fields and the button listeners, and a second call throws IllegalStateException.
 */
package com.selsatra.biz_video_conference.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_video_conference.R;
import com.selsatra.widget_tab_layout.CommonTabLayout;

public class SelectAttendeeActivity_ViewBinding implements Unbinder {
  private SelectAttendeeActivity target;

  /**
   * Kept only so unbind can remove the listener installed on the save button.
   */
  private View saveBtnView;

  private View confirmBtnView;

  @UiThread
  public SelectAttendeeActivity_ViewBinding(SelectAttendeeActivity target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.vc_select_attendee_tab, "field 'mTabLayout'", CommonTabLayout.class);
    // findRequiredView fails with this description when the id is not found under source, naming
    // both the field and the click method that needed the view.
    view = Utils.findRequiredView(source, R.id.vc_select_attendee_save_btn, "field 'mSaveBtn' and method 'onSaveClicked'");
    target.mSaveBtn = Utils.castView(view, R.id.vc_select_attendee_save_btn, "field 'mSaveBtn'", TextView.class);
    saveBtnView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run again after
    // an accepted one, so a fast double tap reaches onSaveClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.vc_select_attendee_confirm_btn, "field 'mConfirmBtn' and method 'onConfirmClicked'");
    target.mConfirmBtn = Utils.castView(view, R.id.vc_select_attendee_confirm_btn, "field 'mConfirmBtn'", TextView.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAttendeeActivity target = this.target;
    // A null target marks the binding as already cleared, so a repeated unbind fails here before
    // touching anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mSaveBtn = null;
    target.mConfirmBtn = null;

    // Each listener holds the activity through the captured target, so detaching it drops the
    // views' path back to the activity.
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
