/*
 * Binds the eleven text-view fields of ConsultationScheduleListAdapter.ViewHolder to views found
 * by id in one list row, and clears them again in unbind. The constructor runs on the UI thread
 * before the holder's fields are used, and a second unbind throws.
 */
package com.selsatra.biz_consult_schedule.ui.adpter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_consult_schedule.R;

public class ConsultationScheduleListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null so that a repeated call can be detected.
   */
  private ConsultationScheduleListAdapter.ViewHolder holder;

  @UiThread
  public ConsultationScheduleListAdapter$ViewHolder_ViewBinding(
      ConsultationScheduleListAdapter.ViewHolder holder, View view) {
    this.holder = holder;
    // Each lookup throws if the row layout lacks the id or the view is not a TextView; the quoted
    // text names the field in that message.
    holder.nameTv = Utils.findRequiredViewAsType(view, R.id.name_tv, "field 'nameTv'", TextView.class);
    holder.sexTv = Utils.findRequiredViewAsType(view, R.id.sex_tv, "field 'sexTv'", TextView.class);
    holder.ageTv = Utils.findRequiredViewAsType(view, R.id.age_tv, "field 'ageTv'", TextView.class);
    holder.typeTv = Utils.findRequiredViewAsType(view, R.id.type_tv, "field 'typeTv'", TextView.class);
    holder.isCallTv = Utils.findRequiredViewAsType(view, R.id.is_call_tv, "field 'isCallTv'", TextView.class);
    holder.stateTv = Utils.findRequiredViewAsType(view, R.id.state_tv, "field 'stateTv'", TextView.class);
    holder.consultTypeTv = Utils.findRequiredViewAsType(view, R.id.consult_type_tv, "field 'consultTypeTv'", TextView.class);
    holder.purposeTv = Utils.findRequiredViewAsType(view, R.id.purpose_tv, "field 'purposeTv'", TextView.class);
    holder.consultDataTitleTv = Utils.findRequiredViewAsType(view, R.id.consult_data_title_tv, "field 'consultDataTitleTv'", TextView.class);
    holder.consultDataTv = Utils.findRequiredViewAsType(view, R.id.consult_data_tv, "field 'consultDataTv'", TextView.class);
    holder.optionalTv = Utils.findRequiredViewAsType(view, R.id.optional_tv, "field 'optionalTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultationScheduleListAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is dropped before the fields are cleared, so the holder is no longer reachable
    // from this binding.
    this.holder = null;

    // Nulling every field lets the row views be collected even if the holder itself is still
    // referenced.
    holder.nameTv = null;
    holder.sexTv = null;
    holder.ageTv = null;
    holder.typeTv = null;
    holder.isCallTv = null;
    holder.stateTv = null;
    holder.consultTypeTv = null;
    holder.purposeTv = null;
    holder.consultDataTitleTv = null;
    holder.consultDataTv = null;
    holder.optionalTv = null;
  }
}
