/*
 * Fills each row of a RecyclerView list from a PendingReviewListResp: patient details, a mode tag,
 * either the called experts or the service center, a coloured state label, the purpose, and a date
 * line whose title, colour and source depend on the state. All rows use one layout and one holder
 * type. Each branch of the bind sets both visibility and text, so a recycled row never keeps
 * values from its previous item.
 */
package com.selsatra.biz_consult_apply_review.ui.adpter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.biz_consult_apply_review.R;
import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.PendingReviewListResp;
import com.selsatra.model_remote_collaboration.utils.SpecialistConsultationUtils;

public class ConsultationApplyReviewListAdapter extends BaseAdapter2<PendingReviewListResp> {

    public ConsultationApplyReviewListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent so the row gets its layout parameters, but does not attach it,
        // because the RecyclerView adds the row itself.
        return new ViewHolder(getInflater().inflate(R.layout.item_consultation_apply_review_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        PendingReviewListResp item = getItem(position);
        viewHolder.nameTv.setText(item.getPatient_name());
        viewHolder.sexTv.setText(item.getPatient_sex());
        viewHolder.ageTv.setText(item.getAge() + item.getAge_unit());
        // The tag shows only for consult_mode 1; any other value hides it.
        viewHolder.typeTv.setVisibility(item.getConsult_mode() == 1 ? View.VISIBLE : View.GONE);
        // The expert list is used only when is_call is set and at least one name exists; otherwise
        // the row falls back to the service center, so a called consultation with no names looks
        // like one that was not called.
        if (item.isIs_call() && CollectionVerify.isNotEmpty(item.getConsult_expert_names())) {
            viewHolder.isCallTv.setVisibility(View.VISIBLE);

            StringBuffer stringBuffer = new StringBuffer();
            for (String s : item.getConsult_expert_names()) {
                stringBuffer.append(s);
                stringBuffer.append("、");
            }
            // Drops the one-character trailing separator: names A and B build "A、B、" and end as
            // "A、B". The non-empty check above guarantees at least one separator is there to
            // remove.
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            viewHolder.optionalTv.setText("点名专家：" +stringBuffer);
        } else {
            viewHolder.isCallTv.setVisibility(View.GONE);
            viewHolder.optionalTv.setText(item.getService_center_name());
        }

        int state = item.getService_state();
        viewHolder.stateTv.setText(SpecialistConsultationUtils.getServiceStateText(state));
        // States -2, -14 and -1 are red, 40 is green and every other state is grey; the label text
        // comes from SpecialistConsultationUtils, and the same state picks the date line below.
        if (state == -2 || state == -14 || state == -1) {
            viewHolder.stateTv.setTextColor(Color.parseColor("#ff6f6f"));
        } else if (state == 40) {
            viewHolder.stateTv.setTextColor(Color.parseColor("#49B523"));
        } else {
            viewHolder.stateTv.setTextColor(Color.parseColor("#999999"));
        }

        viewHolder.purposeTv.setText("会诊目的：" + item.getPurpose());

        // =========== 按状态显示时间 ============
        if (state == 40) {
            // 灰
            viewHolder.consultDataTitleTv.setText("会诊时间：");
            // State 40 is tested before the >= 10 branch, which would otherwise colour it orange.
            // State 20 shows the consult date in orange, while state 5 or any negative state shows
            // the expected date from getCosult_pre_date.
            viewHolder.consultDataTv.setTextColor(Color.parseColor("#666666"));
            viewHolder.consultDataTv.setText(item.getConsult_date());
        } else if (state >= 10) {
            // 黄
            viewHolder.consultDataTitleTv.setText("会诊时间：");
            viewHolder.consultDataTv.setTextColor(Color.parseColor("#ef8900"));
            viewHolder.consultDataTv.setText(item.getConsult_date());
        } else {
            viewHolder.consultDataTitleTv.setText("期望时间：");
            viewHolder.consultDataTv.setTextColor(Color.parseColor("#ef8900"));
            viewHolder.consultDataTv.setText(item.getCosult_pre_date());
        }

    }

    /**
     * The fields are not private so the binding class can assign them; ButterKnife.bind in the
     * constructor fills them once for each created row.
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
