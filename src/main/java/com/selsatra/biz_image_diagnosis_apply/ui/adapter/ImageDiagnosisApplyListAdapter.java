/*
 * Shows one row per diagnosis application record in a RecyclerView. Each row is inflated from
 * item_image_diagnosis_apply and wrapped in the inner ViewHolder, whose fields are filled by
 * ButterKnife at construction. onBindViewHolder takes the record at the position from the base
 * adapter's getItem and turns its fields into text, a border and text colour, and visibility
 * flags. Holders are recycled, so every view whose visibility depends on the record gets it set on
 * each branch. The lock icon also depends on the logged-in account's guid.
 */
package com.selsatra.biz_image_diagnosis_apply.ui.adapter;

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

import com.selsatra.biz_image_diagnosis_apply.R;
import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.ImageDiagnosisRelationExamListAdapter;
import com.selsatra.model_account.manager.AccountSource;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.ImageDiagnosisApplyListResp;
import com.selsatra.model_remote_collaboration.utils.ImageDiagnosisUtils;

public class ImageDiagnosisApplyListAdapter extends BaseAdapter2<ImageDiagnosisApplyListResp> {



    public ImageDiagnosisApplyListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's root layout params apply.
        return new ViewHolder(getInflater().inflate(R.layout.item_image_diagnosis_apply, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder creating this ViewHolder type for every viewType.
        ViewHolder viewHolder =(ViewHolder)holder;
        final ImageDiagnosisApplyListResp resp = getItem(position);

        viewHolder.patientNameTv.setText(resp.getPatientName());
        viewHolder.patientSexTv.setText(resp.getPatientSex());
        // An age of zero or less hides the view; otherwise the number and unit are joined with no
        // space, so age 35 with unit text U shows "35U".
        if(resp.getAge() <= 0){
            viewHolder.patientAgeTv.setVisibility(View.GONE);
        }else{
            viewHolder.patientAgeTv.setVisibility(View.VISIBLE);
            viewHolder.patientAgeTv.setText(resp.getAge()+resp.getAgeUnit());
        }
        viewHolder.statusTv.setText(ImageDiagnosisUtils.getApplyStateText(resp));

        // Both numbers are shown after fixed label text within the same TextView.
        viewHolder.accessionNumTv.setText("检  查  号："+resp.getAccessionNumber());
        viewHolder.medRecNoTv.setText("病  历  号：" + resp.getMedRecNo());
        viewHolder.examTypeTv.setText(resp.getExamineType());
        viewHolder.checkItemTv.setText(resp.getCheckItem());
        viewHolder.clinicDiagnosisTv.setText(resp.getClinicDiagnose());
        viewHolder.diagnosisServerCenterTv.setText(resp.getServiceCenterName());
        viewHolder.applyDataTv.setText(resp.getRequestDate());

        // One colour from the stay_insu value is used for both the border and the text so the two
        // always match.
        int color = ImageDiagnosisRelationExamListAdapter.converColor(resp.getStay_insu());
        // The cast requires the stay_insu_tv background to be a GradientDrawable; setStroke then
        // draws a border 1 pixel wide in that colour.
        GradientDrawable drawable = (GradientDrawable) viewHolder.stayInsuTv.getBackground();
        drawable.setStroke(1, color);
        viewHolder.stayInsuTv.setText(resp.getStay_insu());
        viewHolder.stayInsuTv.setTextColor(color);
        // Only the presence of critical values is shown here, never their content.
        if(!TextUtils.isEmpty(resp.getCritical_values())){
            viewHolder.criticalValueTv.setVisibility(View.VISIBLE);
        }else{
            viewHolder.criticalValueTv.setVisibility(View.GONE);
        }
        // the lock is shown only when another account occupies the task in state 4020
        if(!resp.isIsOccupy() || TextUtils.equals(AccountSource.INSTANCE.getCustomerGuid(), resp.getOccupyGuid())){
            viewHolder.lockImg.setVisibility(View.GONE);
        }else if (resp.getServiceState() == 4020 ){
            viewHolder.lockImg.setVisibility(View.VISIBLE);
        }else{
            viewHolder.lockImg.setVisibility(View.GONE);
        }
        // The positive marker follows isIsMasculine directly: true shows it, false removes it from
        // the layout.
        viewHolder.positveTv.setVisibility(resp.isIsMasculine() ? View.VISIBLE : View.GONE);
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.patient_name)
        TextView patientNameTv;
        @BindView(R.id.patient_sex)
        TextView patientSexTv;
        @BindView(R.id.patient_age)
        TextView patientAgeTv;
        @BindView(R.id.stay_insu_tv)
        TextView stayInsuTv;
        @BindView(R.id.critical_value_tv)
        TextView criticalValueTv;
        @BindView(R.id.positive_tv)
        TextView positveTv;
        @BindView(R.id.lock_img)
        ImageView lockImg;
        @BindView(R.id.task_status)
        TextView statusTv;
        @BindView(R.id.accession_number_tv)
        TextView accessionNumTv;
        @BindView(R.id.med_rec_no_tv)
        TextView medRecNoTv;
        @BindView(R.id.exam_type_type)
        TextView examTypeTv;
        @BindView(R.id.check_item_tv)
        TextView checkItemTv;
        @BindView(R.id.clinic_diagnosis_tv)
        TextView clinicDiagnosisTv;
        @BindView(R.id.diagnosis_server_center_tv)
        TextView diagnosisServerCenterTv;
        @BindView(R.id.apply_data_tv)
        TextView applyDataTv;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields through the matching ViewBinding class; any missing id
            // throws here, when the row is created.
            ButterKnife.bind(this,itemView);
        }
    }
}
