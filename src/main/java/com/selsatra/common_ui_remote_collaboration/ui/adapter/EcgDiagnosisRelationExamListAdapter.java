/*
 * Binds each RelateCheckListResp to one RecyclerView row showing the requesting hospital, a
 * colored patient-category tag, a positive marker, the exam item, the request date and a state
 * label. Rows are inflated from item_relation_exam, and ViewHolder finds their views through
 * ButterKnife. onBindViewHolder then fills those views from getItem and uses converColor to pick
 * one color for both the tag's text and its border.
 */
package com.selsatra.common_ui_remote_collaboration.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.common.ui.adapter.BaseRecyclerAdapter;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.RelateCheckListResp;
import com.selsatra.model_remote_collaboration.utils.EcgDiagnosisUtils;

public class EcgDiagnosisRelationExamListAdapter extends BaseRecyclerAdapter<RelateCheckListResp, EcgDiagnosisRelationExamListAdapter.ViewHolder> {
    public EcgDiagnosisRelationExamListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_relation_exam, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        RelateCheckListResp item = getItem(position);
        viewHolder.applyHospitalTv.setText(item.getRequest_hospital_name());
        // A stay_insu of "6000", compared ignoring case, hides the tag, and every other value
        // shows it. Visibility must be set in both branches because a recycled row may still carry
        // the state of its previous item.
        if("6000".equalsIgnoreCase(item.getStay_insu())){
            viewHolder.stayInsuTv.setVisibility(View.GONE);
        }else {
            viewHolder.stayInsuTv.setVisibility(View.VISIBLE);
            int stayInsuColor = converColor(item.getStay_insu_desc());
            // The tag's background must be a GradientDrawable, or this cast throws. Its 1-pixel
            // stroke and the tag text share one color, so for example "VIP" gives a #49B523 border
            // and #49B523 text.
            GradientDrawable background = (GradientDrawable) viewHolder.stayInsuTv.getBackground();
            background.setStroke(1,stayInsuColor);
            viewHolder.stayInsuTv.setText(item.getStay_insu_desc());
            viewHolder.stayInsuTv.setTextColor(stayInsuColor);
        }

        viewHolder.positiveTv.setVisibility(item.isIs_masculine() ? View.VISIBLE : View.GONE);
        viewHolder.examTv.setText("ECG  "+item.getExam_item());
        viewHolder.checkDataTv.setText(item.getRequest_date());
        viewHolder.stateTv.setText(EcgDiagnosisUtils.getStateText(item.getService_state()));
    }
    /**
     * Maps a category label to a color by case-insensitive match: emergency "急诊", inpatient "住院",
     * outpatient "门诊", physical exam "体检" or "VIP". Any other label, including null, falls through
     * to #666666.
     */
    public static int converColor(String color){
        if("急诊".equalsIgnoreCase(color)){
            return Color.parseColor("#ff6f6f");
        }else if("住院".equalsIgnoreCase(color)){
            return Color.parseColor("#1c8be4");
        }else if("门诊".equalsIgnoreCase(color)){
            return Color.parseColor("#999999");
        }else if("体检".equalsIgnoreCase(color)){
            return Color.parseColor("#ff8f5ad9");
        }else if("VIP".equalsIgnoreCase(color)){
            return Color.parseColor("#49B523");
        }
        return Color.parseColor("#666666");
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.apply_hospital_tv)
        TextView applyHospitalTv;
        @BindView(R.id.stay_insu_tv)
        TextView stayInsuTv;
        @BindView(R.id.positive_tv)
        TextView positiveTv;
        @BindView(R.id.exam_tv)
        TextView examTv;
        @BindView(R.id.check_data_tv)
        TextView checkDataTv;
        @BindView(R.id.state_tv)
        TextView stateTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
