/*
 * Fills RecyclerView rows from ConsultationListResp items. onCreateViewHolder inflates the item
 * layout, and the ViewHolder constructor binds its fields through ButterKnife. onBindViewHolder
 * then writes the patient data and a state label whose color is picked from the service state. It
 * also sets a lock icon based on the current account, and a consultation-method block whose date
 * row appears only for interactive consultations.
 */
package com.selsatra.common_ui_remote_collaboration.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.model_account.manager.AccountSource;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ConsultationListResp;
import com.selsatra.model_remote_collaboration.utils.SpecialistConsultationUtils;

public class MedicalConsultationListAdapter extends BaseAdapter2<ConsultationListResp> {

    public MedicalConsultationListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching the row to the RecyclerView; the parent
        // only supplies layout parameters.
        return new ViewHolder(getInflater().inflate(R.layout.item_medical_consultation_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ConsultationListResp resp = getItem(position);

        // 患者姓名
        viewHolder.nameTv.setText(resp.getPatient_name());
        // 患者性别
        viewHolder.sexTv.setText(resp.getPatient_sex());
        // 患者年龄
        viewHolder.ageTv.setText(resp.getAge() + resp.getAge_unit());
        // Every visibility and color is set in both branches because holders are reused across
        // positions. Otherwise a view shown for one row would carry over to the next row bound
        // into the same holder.
        viewHolder.typeTv.setVisibility(resp.getConsult_mode() == 1 ? View.VISIBLE : View.GONE);
        if (resp.isIs_call()) {
            viewHolder.isCallTv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.isCallTv.setVisibility(View.GONE);
        }

        viewHolder.optionalTv.setText("申请医院：" + resp.getRequest_hospital_name());
        // 申请状态
        int serviceState = resp.getService_state();
        // The label text comes from SpecialistConsultationUtils, while the color is picked here
        // from the raw service state: -2, -14 and -1 use "#ff6f6f", 40 uses "#49B523", and any
        // other value uses "#999999".
        viewHolder.stateTv.setText(SpecialistConsultationUtils.getConsultationListStateText(resp));
        if (serviceState == -2 || serviceState == -14 || serviceState == -1) {
            viewHolder.stateTv.setTextColor(Color.parseColor("#ff6f6f"));
        } else if (serviceState == 40) {
            viewHolder.stateTv.setTextColor(Color.parseColor("#49B523"));
        } else {
            viewHolder.stateTv.setTextColor(Color.parseColor("#999999"));
        }
        // 会诊目的
        viewHolder.purposeTv.setText("会诊目的：" + resp.getPurpose());
        // 预约日期
        viewHolder.consultDataTv.setText(resp.getConsult_date());

        // Locked when occupied by another account
        if (resp.isIs_occupy() && !TextUtils.equals(AccountSource.INSTANCE.getCustomerGuid(), resp.getOccupy_guid())) {
            // TextUtils.equals treats two nulls as equal. So an occupied item whose occupy guid
            // and the current customer guid are both null shows no lock; only a guid that differs
            // from the account's shows it.
            viewHolder.lockImg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.lockImg.setVisibility(View.GONE);
        }

        viewHolder.examTypeTv.setText(resp.getExamine_type());

        viewHolder.examItemTv.setText(resp.getExamine_item());

        String consultClassCode = resp.getConsult_class_code();
        // equalsIgnoreCase called on the literal returns false for a null code. A null or
        // unrecognized code therefore falls through to the last branch, which shows the class name
        // from the response as-is and hides the date row.
        if ("InteractiveConsultation".equalsIgnoreCase(consultClassCode)) {
            viewHolder.consultClassTv.setText("会诊方式：交互式会诊");
            viewHolder.consultDataTitleTv.setVisibility(View.VISIBLE);
            viewHolder.consultDataTv.setVisibility(View.VISIBLE);
            // The date text was already set above; this branch recolors it, "#666666" for service
            // state 40 and "#ef8900" for any other state.
            if (serviceState == 40) {
                viewHolder.consultDataTv.setTextColor(Color.parseColor("#666666"));
                viewHolder.consultDataTv.setText(resp.getConsult_date());
            } else {
                viewHolder.consultDataTv.setTextColor(Color.parseColor("#ef8900"));
                viewHolder.consultDataTv.setText(resp.getConsult_date());
            }
        } else if ("Non-InteractiveConsultation".equalsIgnoreCase(consultClassCode)) {
            viewHolder.consultClassTv.setText("会诊方式：非交互式会诊");
            viewHolder.consultDataTitleTv.setVisibility(View.GONE);
            viewHolder.consultDataTv.setVisibility(View.GONE);
        } else {
            viewHolder.consultClassTv.setText(resp.getConsult_class_name());
            viewHolder.consultDataTitleTv.setVisibility(View.GONE);
            viewHolder.consultDataTv.setVisibility(View.GONE);
        }

    }

    /**
     * Holder for one consultation row. Its fields are filled only by the ButterKnife.bind call in
     * its constructor, through MedicalConsultationListAdapter$ViewHolder_ViewBinding, and read on
     * every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.name_tv)
        TextView nameTv;
        @BindView(R2.id.sex_tv)
        TextView sexTv;
        @BindView(R2.id.age_tv)
        TextView ageTv;
        @BindView(R2.id.type_tv)
        TextView typeTv;
        @BindView(R2.id.is_call_tv)
        TextView isCallTv;
        @BindView(R2.id.lock_img)
        ImageView lockImg;
        @BindView(R2.id.state_tv)
        TextView stateTv;
        @BindView(R2.id.exam_type_tv)
        TextView examTypeTv;
        @BindView(R2.id.exam_item_tv)
        TextView examItemTv;
        @BindView(R2.id.consult_class_tv)
        TextView consultClassTv;
        @BindView(R2.id.purpose_tv)
        TextView purposeTv;
        @BindView(R2.id.consult_data_title_tv)
        TextView consultDataTitleTv;
        @BindView(R2.id.consult_data_tv)
        TextView consultDataTv;
        @BindView(R2.id.optional_tv)
        TextView optionalTv;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
