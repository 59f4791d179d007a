/*
 * Connects AnswerCallActivity's view fields and click handlers to the inflated layout. The
 * constructor looks up each id, casts the view to the field's type and assigns it to the activity.
 * The answer and hang-up views get debounced listeners that call onAnswerCall and onHangUpCall.
 * unbind later nulls the fields and detaches those listeners.
 */
package com.selsatra.biz_ultrasonic_consultation.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_ultrasonic_consultation.R;

public class AnswerCallActivity_ViewBinding implements Unbinder {
  private AnswerCallActivity target;

  /**
   * Kept only so that unbind can remove the listener from the answer view.
   */
  private View answerBtnView;

  private View hangUpBtnView;

  @UiThread
  public AnswerCallActivity_ViewBinding(final AnswerCallActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails with an exception that names the field.
    target.mPhoto = Utils.findRequiredViewAsType(source, R.id.uc_answer_call_photo, "field 'mPhoto'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.uc_answer_call_name, "field 'mName'", TextView.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.uc_answer_call_type, "field 'mType'", TextView.class);
    target.mHospital = Utils.findRequiredViewAsType(source, R.id.uc_answer_call_hospital, "field 'mHospital'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.uc_answer_call_answer_btn, "field 'mAnswerBtn' and method 'onAnswerCall'");
    target.mAnswerBtn = Utils.castView(view, R.id.uc_answer_call_answer_btn, "field 'mAnswerBtn'", ImageView.class);
    answerBtnView = view;
    // The debouncing listener ignores a repeat tap that arrives before the first one is handled,
    // so the meet-info request is not sent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAnswerCall();
      }
    });
    view = Utils.findRequiredView(source, R.id.uc_answer_call_hang_up_btn, "field 'mHangUpBtn' and method 'onHangUpCall'");
    target.mHangUpBtn = Utils.castView(view, R.id.uc_answer_call_hang_up_btn, "field 'mHangUpBtn'", ImageView.class);
    hangUpBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHangUpCall();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerCallActivity target = this.target;
    // A second call to unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoto = null;
    target.mName = null;
    target.mType = null;
    target.mHospital = null;
    target.mAnswerBtn = null;
    target.mHangUpBtn = null;

    // Each anonymous listener holds a reference to the activity, so it is removed before the view
    // reference is dropped.
    answerBtnView.setOnClickListener(null);
    answerBtnView = null;
    hangUpBtnView.setOnClickListener(null);
    hangUpBtnView = null;
  }
}
