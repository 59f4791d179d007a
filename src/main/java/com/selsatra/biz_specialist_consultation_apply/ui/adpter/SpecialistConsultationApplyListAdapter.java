/*
 * Adapts a list of consultation-application responses for a RecyclerView, using one card layout
 * per item. onBindViewHolder fills the holder from the item at the given position: patient name,
 * sex and age, a mode tag, and either the named experts or the service center. It then sets a
 * state label colored by state code, a date line whose label and source depend on the state, and
 * the purpose.
 */
package com.selsatra.biz_specialist_consultation_apply.ui.adpter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.biz_specialist_consultation_apply.R;
import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ConsultationApplyListResp;
import com.selsatra.model_remote_collaboration.utils.SpecialistConsultationUtils;

public class SpecialistConsultationApplyListAdapter extends BaseAdapter2<ConsultationApplyListResp> {

    public SpecialistConsultationApplyListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getInflater().inflate(R.layout.item_specialist_consultation_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder mHolder = (ViewHolder) holder;

        ConsultationApplyListResp resp = getItem(position);
        mHolder.nameTv.setText(resp.getPatient_name());
        mHolder.sexTv.setText(resp.getPatient_sex());
        // Age and its unit are concatenated directly, with no separator.
        mHolder.ageTv.setText(resp.getAge() + resp.getAge_unit());
        // The mode tag is shown only for consult mode 1; every other mode hides it and frees its
        // space.
        mHolder.typeTv.setVisibility(resp.getConsult_mode() == 1 ? View.VISIBLE : View.GONE);
        // Named experts replace the service-center line only when the call flag is set and the
        // name list passes the non-empty check; otherwise the center name is shown.
        if (resp.isIs_call() && CollectionVerify.isNotEmpty(resp.getConsult_expert_names())) {
            mHolder.isCallTv.setVisibility(View.VISIBLE);
            StringBuffer expertNames = new StringBuffer();
            for (String expertName : resp.getConsult_expert_names()) {
                expertNames.append(expertName);
                expertNames.append("、");
            }
            // Drops the separator left after the last name. Example: names A and B build A、B、,
            // which becomes A、B. The non-empty check above keeps this from running on an empty
            // buffer.
            expertNames = expertNames.deleteCharAt(expertNames.length() - 1);
            mHolder.optionalTv.setText("点名专家：" + expertNames.toString());
        } else {
            mHolder.isCallTv.setVisibility(View.GONE);
            mHolder.optionalTv.setText(resp.getService_center_name());
        }

        int state = resp.getService_state();
        mHolder.stateTv.setText(SpecialistConsultationUtils.getServiceStateText(state));
        // States -2, -14 and -1 share one color, state 40 gets a second color, and all remaining
        // states get a third.
        if (state == -2 || state == -14 || state == -1) {
            mHolder.stateTv.setTextColor(Color.parseColor("#ff6f6f"));
        } else if (state == 40) {
            mHolder.stateTv.setTextColor(Color.parseColor("#49B523"));
        } else {
            mHolder.stateTv.setTextColor(Color.parseColor("#999999"));
        }

        // States 40 and above 10 both show the consult date and differ only in color; states below
        // 10 show the preferred date from a separate field, with their own label. Example: state
        // 20 shows the consult date in the same color that state 5 uses.
        if (state == 40) {
            mHolder.consultDataTitleTv.setText("会诊时间：");
            mHolder.consultDataTv.setTextColor(Color.parseColor("#666666"));
            mHolder.consultDataTv.setText(resp.getConsult_date());
        } else if (state >= 10) {
            mHolder.consultDataTitleTv.setText("会诊时间：");
            mHolder.consultDataTv.setTextColor(Color.parseColor("#ef8900"));
            mHolder.consultDataTv.setText(resp.getConsult_date());
        } else {
            mHolder.consultDataTitleTv.setText("期望时间：");
            mHolder.consultDataTv.setTextColor(Color.parseColor("#ef8900"));
            mHolder.consultDataTv.setText(resp.getCosult_pre_date());
        }

        mHolder.purposeTv.setText("会诊目的：" + resp.getPurpose());
    }

    /**
     * Holds the ten text views of one item; ButterKnife.bind fills them from the item view through
     * the matching binding class.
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
