/*
 * Wires each view field of the list adapter's ViewHolder to its child view in an inflated item
 * layout, and clears those fields again on unbind. The constructor looks up every field under
 * source by id through Utils.findRequiredViewAsType and keeps the holder so unbind knows what to
 * clear. Each binding can be unbound only once: unbind nulls the stored holder first, so a second
 * call throws.
 */
package cn.selsatra.biz_diagnosis_ecg_apply.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selsatra.biz_diagnosis_ecg_apply.R;

public class EcgDiagnosisApplyListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. The constructor sets it and unbind nulls it, which also marks the
   * binding as cleared.
   */
  private EcgDiagnosisApplyListAdapter.ViewHolder holder;

  @UiThread
  public EcgDiagnosisApplyListAdapter$ViewHolder_ViewBinding(EcgDiagnosisApplyListAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    // The quoted string names the field in the error thrown when the id is missing or the view has
    // another type, so a layout without patient_name fails at binding rather than later in
    // onBindViewHolder.
    holder.patientNameTv = Utils.findRequiredViewAsType(source, R.id.patient_name, "field 'patientNameTv'", TextView.class);
    holder.patientSexTv = Utils.findRequiredViewAsType(source, R.id.patient_sex, "field 'patientSexTv'", TextView.class);
    holder.patientAgeTv = Utils.findRequiredViewAsType(source, R.id.patient_age, "field 'patientAgeTv'", TextView.class);
    holder.stayInsuTv = Utils.findRequiredViewAsType(source, R.id.stay_insu_tv, "field 'stayInsuTv'", TextView.class);
    holder.criticalValueTv = Utils.findRequiredViewAsType(source, R.id.critical_value_tv, "field 'criticalValueTv'", TextView.class);
    holder.positveTv = Utils.findRequiredViewAsType(source, R.id.positive_tv, "field 'positveTv'", TextView.class);
    // lockImg is the only field looked up as an ImageView; every other field is a TextView.
    holder.lockImg = Utils.findRequiredViewAsType(source, R.id.lock_img, "field 'lockImg'", ImageView.class);
    holder.statusTv = Utils.findRequiredViewAsType(source, R.id.task_status, "field 'statusTv'", TextView.class);
    holder.accessionNumTv = Utils.findRequiredViewAsType(source, R.id.accession_number_tv, "field 'accessionNumTv'", TextView.class);
    holder.medRecNoTv = Utils.findRequiredViewAsType(source, R.id.med_rec_no_tv, "field 'medRecNoTv'", TextView.class);
    holder.examTypeTv = Utils.findRequiredViewAsType(source, R.id.exam_type_type, "field 'examTypeTv'", TextView.class);
    holder.checkItemTv = Utils.findRequiredViewAsType(source, R.id.check_item_tv, "field 'checkItemTv'", TextView.class);
    holder.clinicDiagnosisTv = Utils.findRequiredViewAsType(source, R.id.clinic_diagnosis_tv, "field 'clinicDiagnosisTv'", TextView.class);
    holder.diagnosisServerCenterTv = Utils.findRequiredViewAsType(source, R.id.diagnosis_server_center_tv, "field 'diagnosisServerCenterTv'", TextView.class);
    holder.applyDataTv = Utils.findRequiredViewAsType(source, R.id.apply_data_tv, "field 'applyDataTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EcgDiagnosisApplyListAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Because the reference is cleared before the fields, any later unbind call fails the null
    // check above.
    this.holder = null;

    holder.patientNameTv = null;
    holder.patientSexTv = null;
    holder.patientAgeTv = null;
    holder.stayInsuTv = null;
    holder.criticalValueTv = null;
    holder.positveTv = null;
    holder.lockImg = null;
    holder.statusTv = null;
    holder.accessionNumTv = null;
    holder.medRecNoTv = null;
    holder.examTypeTv = null;
    holder.checkItemTv = null;
    holder.clinicDiagnosisTv = null;
    holder.diagnosisServerCenterTv = null;
    holder.applyDataTv = null;
  }
}
