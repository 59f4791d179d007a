/*
 * Looks up the thirteen TextViews of a MedicalConsultationApplyListAdapter row by id under the
 * root view and assigns each to the holder field of the same name. ButterKnife.bind in the
 * holder's constructor locates this class by name and runs the constructor, so the fields are set
 * before the adapter binds data. unbind nulls all of them and may run only once.
 */
package com.selsatra.common_ui_remote_collaboration.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class MedicalConsultationApplyListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MedicalConsultationApplyListAdapter.ViewHolder target;

  @UiThread
  public MedicalConsultationApplyListAdapter$ViewHolder_ViewBinding(
      MedicalConsultationApplyListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup is required: a missing id, or a view that is not a TextView, stops binding with
    // an error that names the field.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'ageTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.isCallTv = Utils.findRequiredViewAsType(source, R.id.is_call_tv, "field 'isCallTv'", TextView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.examTypeTv = Utils.findRequiredViewAsType(source, R.id.exam_type_tv, "field 'examTypeTv'", TextView.class);
    target.examItemTv = Utils.findRequiredViewAsType(source, R.id.exam_item_tv, "field 'examItemTv'", TextView.class);
    target.consultClassTv = Utils.findRequiredViewAsType(source, R.id.consult_class_tv, "field 'consultClassTv'", TextView.class);
    target.purposeTv = Utils.findRequiredViewAsType(source, R.id.purpose_tv, "field 'purposeTv'", TextView.class);
    // The title and value are separate views because the adapter changes the title text and hides
    // both together.
    target.consultDataTitleTv = Utils.findRequiredViewAsType(source, R.id.consult_data_title_tv, "field 'consultDataTitleTv'", TextView.class);
    target.consultDataTv = Utils.findRequiredViewAsType(source, R.id.consult_data_tv, "field 'consultDataTv'", TextView.class);
    target.optionalTv = Utils.findRequiredViewAsType(source, R.id.optional_tv, "field 'optionalTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicalConsultationApplyListAdapter.ViewHolder target = this.target;
    // The target reference is cleared before the fields are, so a second unbind fails here instead
    // of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.sexTv = null;
    target.ageTv = null;
    target.typeTv = null;
    target.isCallTv = null;
    target.stateTv = null;
    target.examTypeTv = null;
    target.examItemTv = null;
    target.consultClassTv = null;
    target.purposeTv = null;
    target.consultDataTitleTv = null;
    target.consultDataTv = null;
    target.optionalTv = null;
  }
}
