/*
 * Shows a list of EcgDiagnosisApplyListResp records as cards in a RecyclerView, using one
 * item_ecg_diagnosis_apply layout per record. onCreateViewHolder inflates the layout and wraps it
 * in a ViewHolder, whose constructor binds the view fields through ButterKnife. onBindViewHolder
 * then fills those fields from getItem(position). Holders are recycled, so every optional badge is
 * set explicitly to VISIBLE or GONE on each bind, and no visibility is carried over from an
 * earlier record.
 */
package cn.selsatra.biz_diagnosis_ecg_apply.ui.adapter;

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

import cn.selsatra.biz_diagnosis_ecg_apply.R;
import cn.selsatra.biz_diagnosis_ecg_apply.R2;

import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.EcgDiagnosisRelationExamListAdapter;
import com.selsatra.model_account.manager.AccountSource;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.EcgDiagnosisApplyListResp;
import com.selsatra.model_remote_collaboration.utils.EcgDiagnosisUtils;

public class EcgDiagnosisApplyListAdapter extends BaseAdapter2<EcgDiagnosisApplyListResp> {

    public EcgDiagnosisApplyListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the item layout params from the
        // RecyclerView and leaves attaching the view to the RecyclerView.
        View contentView = getInflater().inflate(R.layout.item_ecg_diagnosis_apply, parent, false);
        return new ViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        EcgDiagnosisApplyListResp item = getItem(position);

        viewHolder.patientNameTv.setText(item.getPatient_name());
        viewHolder.patientSexTv.setText(item.getPatient_sex());

        // An age of zero or below hides the age view. Otherwise the number is concatenated with
        // the unit string, so 35 with unit "Y" shows "35Y".
        if (item.getAge() <= 0) {
            viewHolder.patientAgeTv.setVisibility(View.GONE);
        } else {
            viewHolder.patientAgeTv.setVisibility(View.VISIBLE);
            viewHolder.patientAgeTv.setText(item.getAge() + item.getAge_unit());
        }

        viewHolder.statusTv.setText(EcgDiagnosisUtils.getApplyStateText(item));

        // The label prefixes are joined directly to the values, with no separator beyond the
        // label's own colon.
        viewHolder.accessionNumTv.setText("检  查  号：" + item.getAccession_number());
        viewHolder.medRecNoTv.setText("病  历  号：" + item.getMed_rec_no());

        // The exam type always reads "ECG", whatever the record holds.
        viewHolder.examTypeTv.setText("ECG");
        viewHolder.checkItemTv.setText(item.getExam_item());
        viewHolder.clinicDiagnosisTv.setText(item.getClinic_diagnose());
        viewHolder.diagnosisServerCenterTv.setText(item.getService_center_name());
        viewHolder.applyDataTv.setText(item.getRequest_date());

        // A stay_insu of "6000", compared ignoring case, hides the badge. Any other value,
        // including null, shows stay_insu_desc coloured by converColor.
        if ("6000".equalsIgnoreCase(item.getStay_insu())) {
            viewHolder.stayInsuTv.setVisibility(View.GONE);
        } else {
            viewHolder.stayInsuTv.setVisibility(View.VISIBLE);
            int stayInsuColor = EcgDiagnosisRelationExamListAdapter.converColor(item.getStay_insu_desc());

            // The badge background is cast to GradientDrawable so its 1-pixel stroke can be
            // recoloured to match the text.
            GradientDrawable gd = (GradientDrawable) viewHolder.stayInsuTv.getBackground();
            gd.setStroke(1, stayInsuColor);
            viewHolder.stayInsuTv.setText(item.getStay_insu_desc());
            viewHolder.stayInsuTv.setTextColor(stayInsuColor);
        }

        // Only the presence of critical values matters: any non-empty string shows the marker.
        if (!TextUtils.isEmpty(item.getCritical_values())) {
            viewHolder.criticalValueTv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.criticalValueTv.setVisibility(View.GONE);
        }

        // Locked when another user occupies the task
        if (item.isIsOccupy() && !TextUtils.equals(AccountSource.INSTANCE.getCustomerGuid(), item.getOccupyGuid())) {
            // Besides the occupier check above, the icon also needs service state 4020. Every
            // other combination hides it.
            if (item.getServiceState() == 4020) {
                viewHolder.lockImg.setVisibility(View.VISIBLE);
            } else {
                viewHolder.lockImg.setVisibility(View.GONE);
            }
        } else {
            viewHolder.lockImg.setVisibility(View.GONE);
        }

        // is_masculine alone decides whether the positive marker is shown.
        viewHolder.positveTv.setVisibility(item.isIs_masculine() ? View.VISIBLE : View.GONE);
    }

    /**
     * Inner holder for one card's views. The fields are package-private so the binding class can
     * assign them.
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
        @BindView(R2.id.diagnosis_server_center_tv)
        TextView diagnosisServerCenterTv;
        @BindView(R2.id.apply_data_tv)
        TextView applyDataTv;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor sets every field before the first onBindViewHolder, so a
            // layout that lacks one of the views fails when the holder is created.
            ButterKnife.bind(this, itemView);
        }
    }
}
