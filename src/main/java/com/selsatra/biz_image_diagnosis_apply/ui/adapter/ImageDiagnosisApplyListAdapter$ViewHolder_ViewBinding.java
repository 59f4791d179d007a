/*
 * Binds the adapter's row holder to the views of one inflated row and releases them again. The
 * constructor looks up each of the fifteen ids under the row's root view and stores the result in
 * the matching holder field. The unbind method nulls those same fields and may be called only once
 * per binding object.
 */
package com.selsatra.biz_image_diagnosis_apply.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_image_diagnosis_apply.R;

public class ImageDiagnosisApplyListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields this object fills; unbind sets it to null, and that null is how a second
     * unbind call is detected.
     */
    private ImageDiagnosisApplyListAdapter.ViewHolder viewHolder;

    @UiThread
    public ImageDiagnosisApplyListAdapter$ViewHolder_ViewBinding(ImageDiagnosisApplyListAdapter.ViewHolder target, View source) {
        // Saved before any lookup so that unbind later clears exactly the holder that was filled
        // here.
        this.viewHolder = target;

        // findRequiredViewAsType throws if the id is missing under source or the view is not of
        // the given class, and the quoted text names the field in that error, so a layout change
        // shows up when the row is created rather than as a null later in onBindViewHolder.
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
        // The id exam_type_type differs in form from the field name; it must match both the row
        // layout and the @BindView id in the adapter's ViewHolder.
        target.examTypeTv = Utils.findRequiredViewAsType(source, R.id.exam_type_type, "field 'examTypeTv'", TextView.class);
        target.checkItemTv = Utils.findRequiredViewAsType(source, R.id.check_item_tv, "field 'checkItemTv'", TextView.class);
        target.clinicDiagnosisTv = Utils.findRequiredViewAsType(source, R.id.clinic_diagnosis_tv, "field 'clinicDiagnosisTv'", TextView.class);
        target.diagnosisServerCenterTv = Utils.findRequiredViewAsType(source, R.id.diagnosis_server_center_tv, "field 'diagnosisServerCenterTv'", TextView.class);
        target.applyDataTv = Utils.findRequiredViewAsType(source, R.id.apply_data_tv, "field 'applyDataTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageDiagnosisApplyListAdapter.ViewHolder target = this.viewHolder;
        // A second call fails loudly instead of doing nothing, so double unbinding is caught.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later call trips the guard above even if clearing
        // is interrupted.
        this.viewHolder = null;

        // Dropping every view reference lets the row's views be collected while the holder object
        // itself may still be referenced.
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
        target.diagnosisServerCenterTv = null;
        target.applyDataTv = null;
    }
}
