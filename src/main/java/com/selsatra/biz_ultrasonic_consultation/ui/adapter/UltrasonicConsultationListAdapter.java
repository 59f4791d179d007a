/*
 * Renders a list of ConsultationListResp records as consultation cards. onCreateViewHolder
 * inflates the row, and the ViewHolder binds its views once through ButterKnife. onBindViewHolder
 * then copies the record's patient, exam, purpose, date and hospital values into those views. The
 * status text comes from SpecialistConsultationUtils, while the status color and the visibility of
 * the date views depend on service_state and consult_class_code. Every visibility and color is set
 * on each bind, in every branch, because holders are reused and would otherwise keep the previous
 * row's state.
 */
package com.selsatra.biz_ultrasonic_consultation.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.biz_ultrasonic_consultation.R;
import com.selsatra.biz_ultrasonic_consultation.R2;
import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ConsultationListResp;
import com.selsatra.model_remote_collaboration.utils.SpecialistConsultationUtils;

public class UltrasonicConsultationListAdapter extends BaseAdapter2<ConsultationListResp> {
    public UltrasonicConsultationListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false, since RecyclerView attaches it itself.
        final View view = getInflater().inflate(R.layout.uc_item_ultrasonic_consulation_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder, whatever
        // the viewType.
        final ViewHolder holder = (ViewHolder) viewHolder;
        final ConsultationListResp item = getItem(position);

        holder.nameTv.setText(item.getPatient_name());
        holder.sexTv.setText(item.getPatient_sex());
        holder.ageTv.setText(item.getAge() + item.getAge_unit());
        // This view shows only when consult_mode is 1; any other value, such as 0, hides it.
        holder.typeTv.setVisibility(item.getConsult_mode() == 1 ? View.VISIBLE : View.GONE);

        // Both branches set visibility, so a recycled holder cannot keep the previous row's flag.
        if (item.isIs_call()) {
            holder.isCallTv.setVisibility(View.VISIBLE);
        }else {
            holder.isCallTv.setVisibility(View.GONE);
        }

        holder.optionalTv.setText("申请医院：" + item.getRequest_hospital_name());

        final int service_state = item.getService_state();
        holder.stateTv.setText(SpecialistConsultationUtils.getConsultationListStateText(item));
        // The status color falls into three groups: -2, -14 and -1 share one color, and 40 has its
        // own. Any other value, for example 0, falls through to #999999.
        if (service_state == -2 || service_state == -14 || service_state == -1) {
            holder.stateTv.setTextColor(Color.parseColor("#ff6f6f"));
        } else if (service_state == 40) {
            holder.stateTv.setTextColor(Color.parseColor("#49B523"));
        } else {
            holder.stateTv.setTextColor(Color.parseColor("#999999"));
        }

        holder.purposeTv.setText("会诊目的：" + item.getPurpose());
        holder.consultDataTv.setText(item.getConsult_date());
        holder.examTypeTv.setText(item.getExamine_type());
        holder.examItemTv.setText(item.getExamine_item());

        final String consult_class_code = item.getConsult_class_code();
        // Comparing from the literal side means a null code matches nothing and reaches the last
        // branch, which shows the record's own class name. Case is ignored, so lowercase codes
        // also match. Only the interactive branch shows the date title and date.
        if ("InteractiveConsultation".equalsIgnoreCase(consult_class_code)) {
            holder.consultClassTv.setText("会诊方式：交互式会诊");
            holder.consultDataTitleTv.setVisibility(View.VISIBLE);
            holder.consultDataTv.setVisibility(View.VISIBLE);
        } else if ("Non-InteractiveConsultation".equalsIgnoreCase(consult_class_code)) {
            holder.consultClassTv.setText("会诊方式：非交互式会诊");
            holder.consultDataTitleTv.setVisibility(View.GONE);
            holder.consultDataTv.setVisibility(View.GONE);
        } else if ("Real-TimeConsultation".equalsIgnoreCase(consult_class_code)) {
            // Html.fromHtml colors only the text inside the font tag, leaving the label prefix in
            // the default color.
            holder.consultClassTv.setText(Html.fromHtml("会诊方式：<font color='#EF8900'>实时会诊</font>"));
            holder.consultDataTitleTv.setVisibility(View.GONE);
            holder.consultDataTv.setVisibility(View.GONE);
        } else {
            holder.consultClassTv.setText(item.getConsult_class_name());
            holder.consultDataTitleTv.setVisibility(View.GONE);
            holder.consultDataTv.setVisibility(View.GONE);
        }
    }

    /**
     * item 的ViewHolder
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The annotations use R2 ids because R ids in a library module are not compile-time
         * constants. The binding class performs the lookups with the matching R ids.
         */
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
            // This fills every @BindView field, so the fields are non-null before the first
            // onBindViewHolder.
            ButterKnife.bind(this, itemView);
        }
    }

}
