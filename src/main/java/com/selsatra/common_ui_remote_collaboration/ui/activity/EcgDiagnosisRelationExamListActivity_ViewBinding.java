/*
 * Finds the activity's four patient header TextViews by id in the given root view and stores them
 * in its fields. unbind clears those fields. It can run only once, because a second call finds the
 * stored target already null and throws IllegalStateException.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class EcgDiagnosisRelationExamListActivity_ViewBinding implements Unbinder {
  private EcgDiagnosisRelationExamListActivity target;

  @UiThread
  public EcgDiagnosisRelationExamListActivity_ViewBinding(EcgDiagnosisRelationExamListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is missing or the view is
    // not a TextView.
    target.mPatientNameTv = Utils.findRequiredViewAsType(source, R.id.patient_name_tv, "field 'mPatientNameTv'", TextView.class);
    target.mPatientSexTv = Utils.findRequiredViewAsType(source, R.id.patient_sex_tv, "field 'mPatientSexTv'", TextView.class);
    target.mPatientAgeTv = Utils.findRequiredViewAsType(source, R.id.patient_age_tv, "field 'mPatientAgeTv'", TextView.class);
    target.mPhoneNumTv = Utils.findRequiredViewAsType(source, R.id.phone_num_tv, "field 'mPhoneNumTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    EcgDiagnosisRelationExamListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first is what lets a repeated unbind be detected by the check above.
    this.target = null;

    target.mPatientNameTv = null;
    target.mPatientSexTv = null;
    target.mPatientAgeTv = null;
    target.mPhoneNumTv = null;
  }
}
