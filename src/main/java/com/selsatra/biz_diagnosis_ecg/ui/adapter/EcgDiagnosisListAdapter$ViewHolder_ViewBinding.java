/*
 * Wires each view field of the list adapter's ViewHolder to its child view in one inflated item
 * layout, and clears those fields again. The constructor looks up fifteen views in the source view
 * by resource id through ButterKnife's Utils and stores them on the target holder. unbind nulls
 * the same fifteen fields and can succeed only once per binding instance.
 */
package com.selsatra.biz_diagnosis_ecg.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_diagnosis_ecg.R;

public class EcgDiagnosisListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it also marks the binding state, because it becomes null once unbind has
   * run.
   */
  private EcgDiagnosisListAdapter.ViewHolder target;

  /**
   * Must run on the UI thread, since it reads the view hierarchy passed in as source.
   */
  @UiThread
  public EcgDiagnosisListAdapter$ViewHolder_ViewBinding(EcgDiagnosisListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // requested class; the quoted text names the field in that error message.
    target.patientNameTv = Utils.findRequiredViewAsType(source, R.id.patient_name, "field 'patientNameTv'", TextView.class);
    target.patientSexTv = Utils.findRequiredViewAsType(source, R.id.patient_sex, "field 'patientSexTv'", TextView.class);
    target.patientAgeTv = Utils.findRequiredViewAsType(source, R.id.patient_age, "field 'patientAgeTv'", TextView.class);
    target.stayInsuTv = Utils.findRequiredViewAsType(source, R.id.stay_insu_tv, "field 'stayInsuTv'", TextView.class);
    target.criticalValueTv = Utils.findRequiredViewAsType(source, R.id.critical_value_tv, "field 'criticalValueTv'", TextView.class);
    target.positveTv = Utils.findRequiredViewAsType(source, R.id.positive_tv, "field 'positveTv'", TextView.class);
    target.lockImg = Utils.findRequiredViewAsType(source, R.id.lock_img, "field 'lockImg'", ImageView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.task_status, "field 'statusTv'", TextView.class);
    target.accessionNumTv = Utils.findRequiredViewAsType(source, R.id.accession_number_tv, "field 'accessionNumTv'", TextView.class);
    target.medRecNoTv = Utils.findRequiredViewAsType(source, R.id.med_rec_no_tv, "field 'medRecNoTv'", TextView.class);
    target.examTypeTv = Utils.findRequiredViewAsType(source, R.id.exam_type_type, "field 'examTypeTv'", TextView.class);
    target.checkItemTv = Utils.findRequiredViewAsType(source, R.id.check_item_tv, "field 'checkItemTv'", TextView.class);
    target.clinicDiagnosisTv = Utils.findRequiredViewAsType(source, R.id.clinic_diagnosis_tv, "field 'clinicDiagnosisTv'", TextView.class);
    target.applyHospitalTv = Utils.findRequiredViewAsType(source, R.id.apply_hospital_tv, "field 'applyHospitalTv'", TextView.class);
    target.applyDataTv = Utils.findRequiredViewAsType(source, R.id.apply_data_tv, "field 'applyDataTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling the field first means a second unbind call hits the null
    // check and throws instead of clearing again.
    EcgDiagnosisListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the item views be collected even if the holder object stays
    // reachable.
    target.patientNameTv = null;
    target.patientSexTv = null;
    target.patientAgeTv = null;
    target.stayInsuTv = null;
    target.criticalValueTv = null;
    target.positveTv = null;
    target.lockImg = null;
    target.statusTv = null;
    target.accessionNumTv = null;
    target.medRecNoTv = null;
    target.examTypeTv = null;
    target.checkItemTv = null;
    target.clinicDiagnosisTv = null;
    target.applyHospitalTv = null;
    target.applyDataTv = null;
  }
}
