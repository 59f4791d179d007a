/*
 * Binds the four patient header TextViews of ImageDiagnosisRelationExamListActivity from a root
 * view, and clears them again on unbind.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class ImageDiagnosisRelationExamListActivity_ViewBinding implements Unbinder {
  private ImageDiagnosisRelationExamListActivity target;

  @UiThread
  public ImageDiagnosisRelationExamListActivity_ViewBinding(
      ImageDiagnosisRelationExamListActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view is not a TextView, naming the
    // field from the quoted string.
    target.mPatientNameTv = Utils.findRequiredViewAsType(source, R.id.patient_name_tv, "field 'mPatientNameTv'", TextView.class);
    target.mPatientSexTv = Utils.findRequiredViewAsType(source, R.id.patient_sex_tv, "field 'mPatientSexTv'", TextView.class);
    target.mPatientAgeTv = Utils.findRequiredViewAsType(source, R.id.patient_age_tv, "field 'mPatientAgeTv'", TextView.class);
    target.mPhoneNumTv = Utils.findRequiredViewAsType(source, R.id.phone_num_tv, "field 'mPhoneNumTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageDiagnosisRelationExamListActivity target = this.target;
    // target serves as the bound flag: a second unbind finds it null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call fails the check above.
    this.target = null;

    target.mPatientNameTv = null;
    target.mPatientSexTv = null;
    target.mPatientAgeTv = null;
    target.mPhoneNumTv = null;
  }
}
