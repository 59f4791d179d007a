/*
 * Looks up the six row views of an ECG relation-exam list item by id under a source view and
 * assigns them to the holder's fields, then clears those fields again on unbind. The constructor
 * must run before the holder's text views are used, and unbind may run only once per instance.
 */
package com.selsatra.common_ui_remote_collaboration.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class EcgDiagnosisRelationExamListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. Unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private EcgDiagnosisRelationExamListAdapter.ViewHolder target;

  @UiThread
  public EcgDiagnosisRelationExamListAdapter$ViewHolder_ViewBinding(
      EcgDiagnosisRelationExamListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing under source or the
    // view found is not a TextView.
    target.applyHospitalTv = Utils.findRequiredViewAsType(source, R.id.apply_hospital_tv, "field 'applyHospitalTv'", TextView.class);
    target.stayInsuTv = Utils.findRequiredViewAsType(source, R.id.stay_insu_tv, "field 'stayInsuTv'", TextView.class);
    target.positiveTv = Utils.findRequiredViewAsType(source, R.id.positive_tv, "field 'positiveTv'", TextView.class);
    target.examTv = Utils.findRequiredViewAsType(source, R.id.exam_tv, "field 'examTv'", TextView.class);
    target.checkDataTv = Utils.findRequiredViewAsType(source, R.id.check_data_tv, "field 'checkDataTv'", TextView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EcgDiagnosisRelationExamListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.applyHospitalTv = null;
    target.stayInsuTv = null;
    target.positiveTv = null;
    target.examTv = null;
    target.checkDataTv = null;
    target.stateTv = null;
  }
}
