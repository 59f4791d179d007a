/*
 * Turns ScheduleListResp items into consultation schedule rows for a RecyclerView.
 * onCreateViewHolder inflates the row layout, and the ViewHolder binds its views through
 * ButterKnife. onBindViewHolder then fills in the patient data and takes the consult kind and
 * service state texts from SpecialistConsultationUtils. It also colors the state and picks which
 * date, if any, to show, based on the service state and the consult class code. Because rows are
 * recycled, each visibility is set again on every bind.
 */
package com.selsatra.biz_consult_schedule.ui.adpter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.biz_consult_schedule.R;
import com.selsatra.biz_consult_schedule.R2;
import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ScheduleListResp;
import com.selsatra.model_remote_collaboration.utils.SpecialistConsultationUtils;

public class ConsultationScheduleListAdapter extends BaseAdapter2<ScheduleListResp> {

    public ConsultationScheduleListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot set to false lets the parent's layout params apply while
        // leaving attachment to the RecyclerView.
        return new ViewHolder(getInflater().inflate(R.layout.item_consultation_schedule_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        ScheduleListResp bean = getItem(position);

        holder.nameTv.setText(bean.getPatient_name());
        holder.sexTv.setText(bean.getPatient_sex());
        // The age and its unit are joined with no space between them.
        holder.ageTv.setText(bean.getAge() + bean.getAge_unit());
        // Only consult mode 1 shows the type tag; any other mode hides it.
        holder.typeTv.setVisibility(bean.getConsult_mode() == 1 ? View.VISIBLE : View.GONE);

        // The call tag needs both the call flag and at least one consult expert name.
        if (bean.isIs_call() && CollectionVerify.isNotEmpty(bean.getConsult_expert_names())) {
            holder.isCallTv.setVisibility(View.VISIBLE);
        } else {
            holder.isCallTv.setVisibility(View.GONE);
        }

        holder.consultTypeTv.setText("会诊类型：" + SpecialistConsultationUtils.getSpecialtyTypeText(bean.getConsult_kind_code()));
        holder.optionalTv.setText("申请医院：" + bean.getRequest_hospital_name());
        int service_state = bean.getService_state();
        holder.stateTv.setText(SpecialistConsultationUtils.getServiceStateText(service_state));
        // States -2, -14 and -1 share the red text, state 40 gets green, and all other states get
        // grey.
        if (service_state == -2 || service_state == -14 || service_state == -1) {
            holder.stateTv.setTextColor(Color.parseColor("#ff6f6f"));
        } else if (service_state == 40) {
            holder.stateTv.setTextColor(Color.parseColor("#49B523"));
        } else {
            holder.stateTv.setTextColor(Color.parseColor("#999999"));
        }

        holder.purposeTv.setText("会诊目的：" + bean.getPurpose());

        // State 40 is tested before the >= 10 branch, so it gets darker grey date text instead of
        // orange. For example, state 20 shows the consult date in orange, while a state below 10,
        // including negative ones, falls through to the class-code checks.
        if (service_state == 40) {
            holder.consultDataTitleTv.setVisibility(View.VISIBLE);
            holder.consultDataTv.setVisibility(View.VISIBLE);
            holder.consultDataTitleTv.setText("会诊时间：");
            holder.consultDataTv.setTextColor(Color.parseColor("#666666"));
            holder.consultDataTv.setText(bean.getConsult_date());
        } else if (service_state >= 10) {
            holder.consultDataTitleTv.setVisibility(View.VISIBLE);
            holder.consultDataTv.setVisibility(View.VISIBLE);
            holder.consultDataTitleTv.setText("会诊时间：");
            holder.consultDataTv.setTextColor(Color.parseColor("#ef8900"));
            holder.consultDataTv.setText(bean.getConsult_date());
        } else if ("Non-InteractiveConsultation".equalsIgnoreCase(bean.getConsult_class_code())) {
            // 交互关系为非交互式会诊 的 不显示 期望时间
            holder.consultDataTitleTv.setVisibility(View.GONE);
            holder.consultDataTv.setVisibility(View.GONE);
        } else {
            holder.consultDataTitleTv.setVisibility(View.VISIBLE);
            holder.consultDataTv.setVisibility(View.VISIBLE);
            // This branch labels the date as the expected time and reads the separately named
            // pre-date getter instead of the consult date.
            holder.consultDataTitleTv.setText("期望时间：");
            holder.consultDataTv.setTextColor(Color.parseColor("#ef8900"));
            holder.consultDataTv.setText(bean.getCosult_pre_date());
        }
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor, so they are set before any
     * bind call.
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
        @BindView(R2.id.state_tv)
        TextView stateTv;
        @BindView(R2.id.consult_type_tv)
        TextView consultTypeTv;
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
