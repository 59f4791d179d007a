/*
 * RecyclerView adapter that shows each ConsultationListResp from BaseAdapter2 as one row of a
 * consultation list. onCreateViewHolder inflates the row layout into a ViewHolder, whose
 * constructor binds the TextViews through ButterKnife. onBindViewHolder then copies the item's
 * patient, hospital and purpose fields into those views. The item's service state code picks both
 * the status text and the colours of the state and date texts.
 */
package com.selsatra.biz_specialist_consultation.ui.adpter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.biz_specialist_consultation.R;
import com.selsatra.biz_specialist_consultation.R2;
import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ConsultationListResp;
import com.selsatra.model_remote_collaboration.utils.SpecialistConsultationUtils;

/**
 * 远程协作 会诊 列表适配器
 */
public class SpecialistConsultationListAdapter extends BaseAdapter2<ConsultationListResp> {

    public SpecialistConsultationListAdapter(Context context ) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new SpecialistConsultationListAdapter.ViewHolder(getInflater().inflate(R.layout.item_specialist_consultation_list,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        SpecialistConsultationListAdapter.ViewHolder viewHolder = (SpecialistConsultationListAdapter.ViewHolder) holder;
        ConsultationListResp t = getItem(position);
        viewHolder.nameTv.setText(t.getPatient_name());
        viewHolder.sexTv.setText(t.getPatient_sex());
        // Age and its unit are joined with no separator between them.
        viewHolder.ageTv.setText(t.getAge() + t.getAge_unit());
        // Both branches set visibility, so a recycled row never keeps the previous item's type
        // tag. The tag shows only for consult mode 1.
        if (t.getConsult_mode() == 1){
            viewHolder.typeTv.setVisibility(View.VISIBLE);
        }else {
            viewHolder.typeTv.setVisibility(View.GONE);
        }

        // Likewise, the call tag is reset on every bind and shows only when isIs_call() is true.
        if (t.isIs_call()){
            viewHolder.isCallTv.setVisibility(View.VISIBLE);
        }else {
            viewHolder.isCallTv.setVisibility(View.GONE);
        }

        viewHolder.optionalTv.setText("申请医院："+t.getRequest_hospital_name());

        int state = t.getService_state();
        viewHolder.stateTv.setText(SpecialistConsultationUtils.getServiceStateText(state));
        // States -2, -14 and -1 are drawn red, 40 green, and every other state grey. For example,
        // state 10 gets #999999.
        if (state == -2 || state == -14 || state == -1){
            viewHolder.stateTv.setTextColor(Color.parseColor("#ff6f6f"));
        }else if (state == 40){
            viewHolder.stateTv.setTextColor(Color.parseColor("#49B523"));
        }else {
            viewHolder.stateTv.setTextColor(Color.parseColor("#999999"));
        }

        viewHolder.purposeTv.setText("会诊目的："+t.getPurpose());

        // The date text is the same either way. Only its colour depends on state 40, grey for 40
        // and orange otherwise.
        if (state == 40){
            viewHolder.consultDataTv.setTextColor(Color.parseColor("#666666"));
            viewHolder.consultDataTv.setText(t.getConsult_date());
        }else {
            viewHolder.consultDataTv.setTextColor(Color.parseColor("#ef8900"));
            viewHolder.consultDataTv.setText(t.getConsult_date());
        }

    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor, through the generated ViewBinding
     * class.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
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
        @BindView(R2.id.purpose_tv)
        TextView purposeTv;
        @BindView(R2.id.consult_data_tv)
        TextView consultDataTv;
        @BindView(R2.id.optional_tv)
        TextView optionalTv;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }


}
