/*
 * Binds and releases the views of one exam-list row holder. The constructor looks up thirteen
 * views in the row by id and stores each in the matching field of IDCASExamListAdpter.ViewHolder,
 * and unbind later sets every one of those fields back to null. ButterKnife.bind, called from the
 * holder's constructor, finds this class by the holder's class name with _ViewBinding appended.
 * Its field list must therefore stay in step with the holder's @BindView fields.
 */
package com.selsatra.medical.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.medical.R;

public class IDCASExamListAdpter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. Once unbind sets this to null, the binding is spent.
   */
  private IDCASExamListAdpter.ViewHolder target;

  @UiThread
  public IDCASExamListAdpter$ViewHolder_ViewBinding(IDCASExamListAdpter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field if the id is absent from source
    // or the view is not of the given class. A layout change that breaks a binding therefore fails
    // when the row holder is created, not later when it is filled.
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
    target.checkSelImg = Utils.findRequiredViewAsType(source, R.id.check_sel_img, "field 'checkSelImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IDCASExamListAdpter.ViewHolder target = this.target;
    // A second unbind call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the holder drop its references to the row's views.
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
    target.checkSelImg = null;
  }
}
