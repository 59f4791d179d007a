/*
 * Looks up the thirteen TextViews of one exam-list row inside the inflated item view and stores
 * them in the fields of a ShareExamAdapter.ViewHolder, then clears them on request. The
 * constructor is the only place the fields are filled. Each lookup goes through ButterKnife's
 * Utils.findRequiredViewAsType, which fails when the id is absent or the view is not a TextView
 * and quotes the field name in its error. unbind shares the stored target with the constructor and
 * may run only once after construction.
 */
package com.selsatra.medical.share.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.medical.share.R;

public class ShareExamAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; it is set to null by unbind, which is how a second unbind is detected.
   */
  private ShareExamAdapter.ViewHolder target;

  @UiThread
  public ShareExamAdapter$ViewHolder_ViewBinding(ShareExamAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each id must exist in the layout passed as source, so a row layout without one of these ids
    // fails here before the holder can be used.
    target.patientNameTv = Utils.findRequiredViewAsType(source, R.id.patient_name_tv, "field 'patientNameTv'", TextView.class);
    target.patientSexTv = Utils.findRequiredViewAsType(source, R.id.patient_sex_tv, "field 'patientSexTv'", TextView.class);
    target.patientAgeTv = Utils.findRequiredViewAsType(source, R.id.patient_age_tv, "field 'patientAgeTv'", TextView.class);
    target.abnormalFlagsTv = Utils.findRequiredViewAsType(source, R.id.abnormal_flags_tv, "field 'abnormalFlagsTv'", TextView.class);
    target.criticalTv = Utils.findRequiredViewAsType(source, R.id.critical_tv, "field 'criticalTv'", TextView.class);
    target.checkedStatusTv = Utils.findRequiredViewAsType(source, R.id.checked_status_tv, "field 'checkedStatusTv'", TextView.class);
    target.checkDeptTv = Utils.findRequiredViewAsType(source, R.id.check_dept_tv, "field 'checkDeptTv'", TextView.class);
    target.checkTypeTv = Utils.findRequiredViewAsType(source, R.id.check_type_tv, "field 'checkTypeTv'", TextView.class);
    target.examBodyPartsTv = Utils.findRequiredViewAsType(source, R.id.exam_body_parts_tv, "field 'examBodyPartsTv'", TextView.class);
    target.timeTypeTv = Utils.findRequiredViewAsType(source, R.id.time_type_tv, "field 'timeTypeTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.checkHospitalTv = Utils.findRequiredViewAsType(source, R.id.check_hospital_tv, "field 'checkHospitalTv'", TextView.class);
    target.writeOpinionTv = Utils.findRequiredViewAsType(source, R.id.write_opinion_tv, "field 'writeOpinionTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareExamAdapter.ViewHolder target = this.target;
    // The target is read before it is cleared, so a repeated call finds null and throws instead of
    // touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views, so all of them must be
    // cleared here.
    target.patientNameTv = null;
    target.patientSexTv = null;
    target.patientAgeTv = null;
    target.abnormalFlagsTv = null;
    target.criticalTv = null;
    target.checkedStatusTv = null;
    target.checkDeptTv = null;
    target.checkTypeTv = null;
    target.examBodyPartsTv = null;
    target.timeTypeTv = null;
    target.timeTv = null;
    target.checkHospitalTv = null;
    target.writeOpinionTv = null;
  }
}
