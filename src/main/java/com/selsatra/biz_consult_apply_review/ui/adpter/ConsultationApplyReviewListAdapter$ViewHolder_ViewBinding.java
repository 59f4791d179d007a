/*
 * Connects a list-row holder to its layout: the constructor finds ten TextViews in the row view by
 * id and stores them on the holder, and unbind releases them so that a second call can be
 * detected.
 */
package com.selsatra.biz_consult_apply_review.ui.adpter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_consult_apply_review.R;

public class ConsultationApplyReviewListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled; unbind sets this to null to mark the bindings as cleared.
   */
  private ConsultationApplyReviewListAdapter.ViewHolder target;

  @UiThread
  public ConsultationApplyReviewListAdapter$ViewHolder_ViewBinding(ConsultationApplyReviewListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing from the row layout or is not a
    // TextView; the quoted field name goes into that error message.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'ageTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.isCallTv = Utils.findRequiredViewAsType(source, R.id.is_call_tv, "field 'isCallTv'", TextView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.purposeTv = Utils.findRequiredViewAsType(source, R.id.purpose_tv, "field 'purposeTv'", TextView.class);
    target.consultDataTitleTv = Utils.findRequiredViewAsType(source, R.id.consult_data_title_tv, "field 'consultDataTitleTv'", TextView.class);
    target.consultDataTv = Utils.findRequiredViewAsType(source, R.id.consult_data_tv, "field 'consultDataTv'", TextView.class);
    target.optionalTv = Utils.findRequiredViewAsType(source, R.id.optional_tv, "field 'optionalTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultationApplyReviewListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views, so this binding no longer holds the holder; each view field below
    // is then nulled to drop the row's view references.
    this.target = null;

    target.nameTv = null;
    target.sexTv = null;
    target.ageTv = null;
    target.typeTv = null;
    target.isCallTv = null;
    target.stateTv = null;
    target.purposeTv = null;
    target.consultDataTitleTv = null;
    target.consultDataTv = null;
    target.optionalTv = null;
  }
}
