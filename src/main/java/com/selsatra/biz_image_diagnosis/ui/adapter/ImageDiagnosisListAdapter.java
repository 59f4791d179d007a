/*
 * Shows ImageDiagnosisListResp items in a RecyclerView, one item_image_diagnosis row per item.
 * onCreateViewHolder inflates a row and wraps it in a ViewHolder whose fields ButterKnife fills.
 * onBindViewHolder then takes the item at the position from BaseAdapter2 through getItem and
 * copies its values into those views. It also shows or hides the optional badges, such as age,
 * critical value, lock and positive, for that item.
 */
package com.selsatra.biz_image_diagnosis.ui.adapter;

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

import com.selsatra.biz_image_diagnosis.R;
import com.selsatra.biz_image_diagnosis.R2;
import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.ImageDiagnosisRelationExamListAdapter;
import com.selsatra.model_account.manager.AccountSource;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.ImageDiagnosisListResp;
import com.selsatra.model_remote_collaboration.utils.ImageDiagnosisUtils;

public class ImageDiagnosisListAdapter extends BaseAdapter2<ImageDiagnosisListResp> {
    public ImageDiagnosisListAdapter(Context mContext) {
        super(mContext);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself, while the
        // parent's layout params still apply to the inflated root.
        return new ViewHolder(getInflater().inflate(R.layout.item_image_diagnosis, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder, which only ever creates this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder)holder;
        ImageDiagnosisListResp item = getItem(position);
        viewHolder.patientNameTv.setText(item.getPatientName());
        viewHolder.patientSexTv.setText(item.getPatientSex());
        // An age of zero or below hides the age view. Both branches set visibility explicitly
        // because a recycled row keeps whatever visibility the previous item left.
        if (item.getAge() <= 0) {
            viewHolder.patientAgeTv.setVisibility(View.GONE);
        } else {
            viewHolder.patientAgeTv.setVisibility(View.VISIBLE);
            viewHolder.patientAgeTv.setText(item.getAge() + item.getAgeUnit());
        }

        viewHolder.statusTv.setText(ImageDiagnosisUtils.getListStateText(item));
        // The fixed label text is prepended to the raw accession and record numbers, while the
        // remaining fields are shown as they come from the item.
        viewHolder.accessionNumTv.setText("检  查  号：" + item.getAccessionNumber());
        viewHolder.medRecNoTv.setText("病  历  号：" + item.getMedRecNo());
        viewHolder.examTypeTv.setText(item.getExamineType());
        viewHolder.checkItemTv.setText(item.getCheckItem());
        viewHolder.clinicDiagnosisTv.setText(item.getClinicDiagnose());
        viewHolder.applyHospitalTv.setText(item.getRequestHospitalName());
        viewHolder.applyDataTv.setText(item.getRequestDate());

        // One color derived from the stay_insu value drives both the badge's 1-pixel border and
        // its text color. The cast requires the stay_insu_tv background to be a GradientDrawable.
        int color = ImageDiagnosisRelationExamListAdapter.converColor(item.getStay_insu());
        ((GradientDrawable)viewHolder.stayInsuTv.getBackground()).setStroke(1, color);
        viewHolder.stayInsuTv.setText(item.getStay_insu());
        viewHolder.stayInsuTv.setTextColor(color);

        // Every optional indicator is given both a VISIBLE and a GONE branch so a recycled row
        // never keeps a badge from its previous item.
        if (item.isIs_urgency_report()) {
            viewHolder.criticalValueTv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.criticalValueTv.setVisibility(View.GONE);
        }

        // Show the lock only when the item is occupied by another user
        if(item.isIsOccupy() && !TextUtils.equals(AccountSource.INSTANCE.getCustomerGuid(),item.getOccupy_guid())){
            // Reached when the item is occupied and the occupier guid differs from the signed-in
            // customer's. TextUtils.equals counts two nulls as equal, so null guids on both sides
            // leave the lock hidden.
            viewHolder.lockImg.setVisibility(View.VISIBLE);
        }else{
            viewHolder.lockImg.setVisibility(View.GONE);
        }
        viewHolder.positveTv.setVisibility(item.isIs_masculine() ? View.VISIBLE : View.GONE);
    }

    /**
     * ButterKnife.bind fills these fields from the R2 ids. They are package-private because the
     * binding class assigns them directly and could not reach private fields.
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


        public ViewHolder(View v) {
            super(v);
            // Binding in the constructor guarantees every field is set before onBindViewHolder
            // first uses the holder. The returned Unbinder is discarded, so the fields stay set
            // for the holder's whole lifetime.
            ButterKnife.bind(this, v);

        }

    }
}
