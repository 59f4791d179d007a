/*
 * Binds the nine TextViews of a consultation list row's holder to the views with matching ids in
 * the row layout, and clears them again. The constructor fills the holder's fields. unbind() nulls
 * those fields and the stored holder, so a second unbind() throws.
 */
package com.selsatra.biz_specialist_consultation.ui.adpter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_specialist_consultation.R;

public class SpecialistConsultationListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields were filled. It is set to null on unbind, which marks this binding as
   * cleared.
   */
  private SpecialistConsultationListAdapter.ViewHolder holder;

  @UiThread
  public SpecialistConsultationListAdapter$ViewHolder_ViewBinding(SpecialistConsultationListAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    // findRequiredViewAsType fails if the id is missing from the row or the view is not a
    // TextView. The quoted string names the field in that error.
    holder.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    holder.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
    holder.ageTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'ageTv'", TextView.class);
    holder.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    holder.isCallTv = Utils.findRequiredViewAsType(source, R.id.is_call_tv, "field 'isCallTv'", TextView.class);
    holder.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    holder.purposeTv = Utils.findRequiredViewAsType(source, R.id.purpose_tv, "field 'purposeTv'", TextView.class);
    holder.consultDataTv = Utils.findRequiredViewAsType(source, R.id.consult_data_tv, "field 'consultDataTv'", TextView.class);
    holder.optionalTv = Utils.findRequiredViewAsType(source, R.id.optional_tv, "field 'optionalTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialistConsultationListAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields, so any later unbind() call hits the guard above.
    this.holder = null;

    holder.nameTv = null;
    holder.sexTv = null;
    holder.ageTv = null;
    holder.typeTv = null;
    holder.isCallTv = null;
    holder.stateTv = null;
    holder.purposeTv = null;
    holder.consultDataTv = null;
    holder.optionalTv = null;
  }
}
