/*
 * Connects an ImageDiagnosisListAdapter.ViewHolder to its row layout. The constructor looks up
 * fifteen views in the source view by resource id and assigns each one to the matching holder
 * field. unbind later clears those same fields, and it can run only once per binding.
 */
package com.selsatra.biz_image_diagnosis.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_image_diagnosis.R;

public class ImageDiagnosisListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. The constructor sets it to non-null and unbind resets it to null, which is
   * how a repeated unbind is detected.
   */
  private ImageDiagnosisListAdapter.ViewHolder target;

  @UiThread
  public ImageDiagnosisListAdapter$ViewHolder_ViewBinding(ImageDiagnosisListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view has a different
    // type; the quoted field description is used in that error message.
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
    ImageDiagnosisListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before nulling the fields makes any later unbind fail the null check
    // above instead of silently running twice.
    this.target = null;

    // Dropping every view reference means the holder no longer keeps the row's views reachable
    // once unbound.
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
