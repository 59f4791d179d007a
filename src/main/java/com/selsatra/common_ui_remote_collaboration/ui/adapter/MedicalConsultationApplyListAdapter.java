/*
 * Fills item_medical_consultation_apply_list rows from ConsultationApplyListResp records, on top
 * of BaseAdapter2, which supplies the inflater and getItem. Beyond the patient details, each bind
 * makes three choices: an expert-name line or the service-centre name, a state text colour from
 * the numeric service state, and a date line whose title, colour and source depend on the
 * consultation class code and the state. Each branch sets the text or visibility of the views it
 * touches, so a recycled holder does not keep the previous row's choices.
 */
package com.selsatra.common_ui_remote_collaboration.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ConsultationApplyListResp;
import com.selsatra.model_remote_collaboration.utils.SpecialistConsultationUtils;

public class MedicalConsultationApplyListAdapter extends BaseAdapter2<ConsultationApplyListResp> {
    public MedicalConsultationApplyListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(getInflater().inflate(R.layout.item_medical_consultation_apply_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only creates this ViewHolder.
        ViewHolder holder = (ViewHolder) viewHolder;
        ConsultationApplyListResp item = getItem(i);

        holder.nameTv.setText(item.getPatient_name());
        holder.sexTv.setText(item.getPatient_sex());
        // Age and unit are joined with no separator.
        holder.ageTv.setText(item.getAge() + item.getAge_unit());
        // The type badge shows only when consult_mode equals 1.
        holder.typeTv.setVisibility(item.getConsult_mode() == 1 ? View.VISIBLE : View.GONE);

        // Experts are listed only when the call flag is set and the name list is not empty.
        // Otherwise the line falls back to the service-centre name and the call badge is hidden.
        if (item.isIs_call()&& CollectionVerify.isNotEmpty(item.getConsult_expert_names())){
            holder.isCallTv.setVisibility(View.VISIBLE);
            // Each name is followed by "、" and the final one is then removed, so ["A","B"] yields
            // "A、B". The emptiness check above guarantees there is at least one character to
            // delete.
            StringBuffer value=new StringBuffer();
            for (String name:item.getConsult_expert_names()){
                value.append(name);
                value.append("、");
            }
            value.deleteCharAt(value.length()-1);
            holder.optionalTv.setText("会诊专家：" +value);
        }else {
            holder.isCallTv.setVisibility(View.GONE);
            holder.optionalTv.setText(item.getService_center_name());
        }

        int state = item.getService_state();

        holder.stateTv.setText(SpecialistConsultationUtils.getServiceStateText(state));

        // States -2, -14 and -1 are drawn in red, 40 in green, and every other state in grey.
        if (state == -2 || state == -14 || state == -1) {
            holder.stateTv.setTextColor(Color.parseColor("#ff6f6f"));
        } else {
            if (state == 40) {
                holder.stateTv.setTextColor(Color.parseColor("#49B523"));
            } else {
                holder.stateTv.setTextColor(Color.parseColor("#999999"));
            }
        }

        holder.purposeTv.setText("会诊目的：" + item.getPurpose());

        // Set for every row. The interactive branch below may overwrite it, and the other branches
        // hide this view.
        holder.consultDataTv.setText(item.getConsult_date());
        holder.examTypeTv.setText(item.getExamine_type());

        holder.examItemTv.setText(item.getExamine_item());


        // Compared case-insensitively with the constant as the receiver, so a null code reaches
        // the last else and shows the record's class name.
        String consult_class_code = item.getConsult_class_code();

        //InteractiveConsultation #交互式
        //Non-InteractiveConsultation #非交互式

        if ("InteractiveConsultation".equalsIgnoreCase(consult_class_code)) {
            holder.consultClassTv.setText("会诊方式：交互式会诊");
            // Both date views are made visible again here, because a recycled holder may have
            // hidden them for a non-interactive row.
            holder.consultDataTitleTv.setVisibility(View.VISIBLE);
            holder.consultDataTv.setVisibility(View.VISIBLE);
            // State 40 shows the consultation time in grey. Any other state of 10 or more shows it
            // in orange. Below 10, including the negative states, the title becomes the expected
            // time and the value comes from getCosult_pre_date instead; for example, state 5 shows
            // the expected date in orange.
            if (state == 40) {
                holder.consultDataTitleTv.setText("会诊时间：");
                holder.consultDataTv.setTextColor(Color.parseColor("#666666"));
                holder.consultDataTv.setText(item.getConsult_date());
            } else {
                if (state >= 10) {
                    holder.consultDataTitleTv.setText("会诊时间：");
                    holder.consultDataTv.setTextColor(Color.parseColor("#ef8900"));
                    holder.consultDataTv.setText(item.getConsult_date());
                } else {
                    holder.consultDataTitleTv.setText("期望时间：");
                    holder.consultDataTv.setTextColor(Color.parseColor("#ef8900"));
                    holder.consultDataTv.setText(item.getCosult_pre_date());
                }

            }
        } else if ("Non-InteractiveConsultation".equalsIgnoreCase(consult_class_code)) {
            holder.consultClassTv.setText("会诊方式：非交互式会诊");
            // Non-interactive rows show no date line, so both views are hidden rather than left
            // with an earlier row's text.
            holder.consultDataTitleTv.setVisibility(View.GONE);
            holder.consultDataTv.setVisibility(View.GONE);
        }else {
            holder.consultClassTv.setText(item.getConsult_class_name());
            holder.consultDataTitleTv.setVisibility(View.GONE);
            holder.consultDataTv.setVisibility(View.GONE);
        }
    }

    /**
     * Row holder whose annotated fields ButterKnife.bind fills from the item view through the
     * matching _ViewBinding class.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.sex_tv)
        TextView sexTv;
        @BindView(R.id.age_tv)
        TextView ageTv;
        @BindView(R.id.type_tv)
        TextView typeTv;
        @BindView(R.id.is_call_tv)
        TextView isCallTv;
        @BindView(R.id.state_tv)
        TextView stateTv;
        @BindView(R.id.exam_type_tv)
        TextView examTypeTv;
        @BindView(R.id.exam_item_tv)
        TextView examItemTv;
        @BindView(R.id.consult_class_tv)
        TextView consultClassTv;
        @BindView(R.id.purpose_tv)
        TextView purposeTv;
        @BindView(R.id.consult_data_title_tv)
        TextView consultDataTitleTv;
        @BindView(R.id.consult_data_tv)
        TextView consultDataTv;
        @BindView(R.id.optional_tv)
        TextView optionalTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
