/*
 * Binds each view field of MedicalConsultationListAdapter.ViewHolder to its view in an inflated
 * item layout, and clears those fields again. ButterKnife.bind(this, itemView) in the holder's
 * constructor finds this class by the holder's class name and runs the constructor, which looks up
 * every id under the item view. unbind reverses that, once. Ids here come from R while the
 * holder's annotations use R2, and both must name the same fourteen views.
 */
package com.selsatra.common_ui_remote_collaboration.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class MedicalConsultationListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, which marks the bindings as cleared.
   */
  private MedicalConsultationListAdapter.ViewHolder target;

  @UiThread
  public MedicalConsultationListAdapter$ViewHolder_ViewBinding(MedicalConsultationListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches below source for the id and casts the view to the given class. The
    // quoted field name goes into the error raised when the view is missing or is of another type,
    // so a missing view makes construction fail instead of leaving a null field.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'ageTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.isCallTv = Utils.findRequiredViewAsType(source, R.id.is_call_tv, "field 'isCallTv'", TextView.class);
    target.lockImg = Utils.findRequiredViewAsType(source, R.id.lock_img, "field 'lockImg'", ImageView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.examTypeTv = Utils.findRequiredViewAsType(source, R.id.exam_type_tv, "field 'examTypeTv'", TextView.class);
    target.examItemTv = Utils.findRequiredViewAsType(source, R.id.exam_item_tv, "field 'examItemTv'", TextView.class);
    target.consultClassTv = Utils.findRequiredViewAsType(source, R.id.consult_class_tv, "field 'consultClassTv'", TextView.class);
    target.purposeTv = Utils.findRequiredViewAsType(source, R.id.purpose_tv, "field 'purposeTv'", TextView.class);
    target.consultDataTitleTv = Utils.findRequiredViewAsType(source, R.id.consult_data_title_tv, "field 'consultDataTitleTv'", TextView.class);
    target.consultDataTv = Utils.findRequiredViewAsType(source, R.id.consult_data_tv, "field 'consultDataTv'", TextView.class);
    target.optionalTv = Utils.findRequiredViewAsType(source, R.id.optional_tv, "field 'optionalTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicalConsultationListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the item's views.
    target.nameTv = null;
    target.sexTv = null;
    target.ageTv = null;
    target.typeTv = null;
    target.isCallTv = null;
    target.lockImg = null;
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
