/*
 * Renders ECG diagnosis records as rows of a RecyclerView. onCreateViewHolder inflates one item
 * layout per row, and the ViewHolder fills its fields through ButterKnife. onBindViewHolder then
 * writes the record at the given position, fetched with getItem from BaseAdapter2, into those
 * fields and shows or hides four optional badges. The lock badge compares the record's occupier
 * with the customer guid held in AccountSource.instance.
 */
package com.selsatra.biz_diagnosis_ecg.ui.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.biz_diagnosis_ecg.R;
import com.selsatra.biz_diagnosis_ecg.R2;
import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.EcgDiagnosisRelationExamListAdapter;
import com.selsatra.model_account.manager.AccountSource;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.EcgDiagnosisListResp;
import com.selsatra.model_remote_collaboration.utils.EcgDiagnosisUtils;

public class EcgDiagnosisListAdapter extends BaseAdapter2<EcgDiagnosisListResp> {

    public EcgDiagnosisListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params,
        // while RecyclerView attaches the row itself.
        return new ViewHolder(getInflater().inflate(R.layout.item_ecg_diagnosis, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder returning this holder type for every viewType.
        ViewHolder viewHolder = (ViewHolder) holder;
        EcgDiagnosisListResp item = getItem(position);
        viewHolder.patientNameTv.setText(item.getPatientName());
        viewHolder.patientSexTv.setText(item.getPatientSex());
        // An age of zero or below hides the age view. Holders are recycled, so the else branch
        // must set VISIBLE again; otherwise a row reused from a hidden-age record would stay
        // hidden.
        if (item.getAge() <= 0) {
            viewHolder.patientAgeTv.setVisibility(View.GONE);
        } else {
            viewHolder.patientAgeTv.setVisibility(View.VISIBLE);
            viewHolder.patientAgeTv.setText(item.getAge() + item.getAgeUnit());
        }
        // The status text is derived by EcgDiagnosisUtils from the whole record, not from a single
        // field.
        String statusText = EcgDiagnosisUtils.getListStateText(item);
        viewHolder.statusTv.setText(statusText);
        // The padded label keeps this row's text aligned with the medical record number label
        // below it.
        viewHolder.accessionNumTv.setText("检  查  号：" + item.getAccessionNumber());
        viewHolder.medRecNoTv.setText("病  历  号：" + item.getMedRecNo());
        // The exam type is always the fixed text ECG, whatever the record holds.
        viewHolder.examTypeTv.setText("ECG");
        viewHolder.checkItemTv.setText(item.getExamItem());
        viewHolder.clinicDiagnosisTv.setText(item.getClinicDiagnose());
        viewHolder.applyHospitalTv.setText(item.getRequestHospitalName());
        viewHolder.applyDataTv.setText(item.getRequestDate());
        // 住院类型
        String stay_insu = item.getStay_insu();
        // Calling equalsIgnoreCase on the constant means a null stay_insu compares unequal instead
        // of throwing, so a null code shows the badge.
        if ("6000".equalsIgnoreCase(stay_insu)) {
            viewHolder.stayInsuTv.setVisibility(View.GONE);
        } else {
            viewHolder.stayInsuTv.setVisibility(View.VISIBLE);
            // One color drives both the border and the text of the badge.
            int color = EcgDiagnosisRelationExamListAdapter.converColor(item.getStay_insu_desc());
            // The cast requires the stay_insu_tv background to be a GradientDrawable; any other
            // background type throws ClassCastException here.
            GradientDrawable drawable = (GradientDrawable) viewHolder.stayInsuTv.getBackground();
            // Stroke width is 1 pixel.
            drawable.setStroke(1, color);
            viewHolder.stayInsuTv.setText(item.getStay_insu_desc());
            viewHolder.stayInsuTv.setTextColor(color);
        }
        // 危急值
        if (!StringUtil.isEmpty(item.getCritical_values())) {
            // Any non-empty critical value shows the badge. Both branches set visibility because
            // recycled holders keep the state of their previous row.
            viewHolder.criticalValueTv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.criticalValueTv.setVisibility(View.GONE);
        }
        // 正性
        if (item.isIs_masculine()) {
            // Visibility follows the boolean flag alone, set in both branches for the same
            // recycling reason.
            viewHolder.positveTv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.positveTv.setVisibility(View.GONE);
        }
        // 设置锁定
        if (item.isIsOccupy() && !TextUtils.equals(AccountSource.instance.getCustomerGuid(), item.getOccupy_guid())) {
            // The lock icon shows only when the record is occupied by an account other than the
            // current one. TextUtils.equals treats two nulls as equal, so a null occupier with a
            // null current guid shows no lock.
            viewHolder.lockImg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.lockImg.setVisibility(View.GONE);
        }
    }

    /**
     * Fields are package-visible so the binding class can assign them; the annotations use R2 ids.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.patient_name)
        TextView patientNameTv;
        @BindView(R2.id.patient_sex)
        TextView patientSexTv;
        @BindView(R2.id.patient_age)
        TextView patientAgeTv;
        @BindView(R2.id.stay_insu_tv)
        TextView stayInsuTv;
        @BindView(R2.id.critical_value_tv)
        TextView criticalValueTv;
        @BindView(R2.id.positive_tv)
        TextView positveTv;
        @BindView(R2.id.lock_img)
        ImageView lockImg;
        @BindView(R2.id.task_status)
        TextView statusTv;
        @BindView(R2.id.accession_number_tv)
        TextView accessionNumTv;
        @BindView(R2.id.med_rec_no_tv)
        TextView medRecNoTv;
        @BindView(R2.id.exam_type_type)
        TextView examTypeTv;
        @BindView(R2.id.check_item_tv)
        TextView checkItemTv;
        @BindView(R2.id.clinic_diagnosis_tv)
        TextView clinicDiagnosisTv;
        @BindView(R2.id.apply_hospital_tv)
        TextView applyHospitalTv;
        @BindView(R2.id.apply_data_tv)
        TextView applyDataTv;

        public ViewHolder(View itemView) {
            super(itemView);
            // bind fills every annotated field and fails at holder creation if a view is missing.
            // The returned Unbinder is not kept, so the fields stay set for the holder's lifetime.
            ButterKnife.bind(this, itemView);
        }
    }

}
