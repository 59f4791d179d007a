/*
 * Binds RelationExamListResp records to item_relation_exam rows in a RecyclerView, on top of
 * BaseRecyclerAdapter, which supplies the context and getItem. Each bind fills in the hospital,
 * the stay type, a positive flag, the exam text, the date and a state label taken from
 * ImageDiagnosisUtils. converColor maps the stay type to one colour, which tints both the text and
 * the outline of its badge.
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
import com.selsatra.model_remote_collaboration.response.image_diagnosis.RelationExamListResp;
import com.selsatra.model_remote_collaboration.utils.ImageDiagnosisUtils;

public class ImageDiagnosisRelationExamListAdapter extends BaseRecyclerAdapter<RelationExamListResp, ImageDiagnosisRelationExamListAdapter.ViewHolder> {
    public ImageDiagnosisRelationExamListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_relation_exam, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        super.onBindViewHolder(holder, i);

        RelationExamListResp item = getItem(i);

        holder.applyHospitalTv.setText(item.getRequest_hospital_name());

        // The same colour goes to the badge stroke and its text. The cast requires the
        // stay_insu_tv background in the layout to be a GradientDrawable; otherwise it throws
        // ClassCastException.
        int color = converColor(item.getStay_insu());
        ((GradientDrawable) holder.stayInsuTv.getBackground()).setStroke(1, color);

        holder.stayInsuTv.setText(item.getStay_insu());
        holder.stayInsuTv.setTextColor(color);

        // GONE rather than INVISIBLE, so a record that is not positive leaves no gap. It is set on
        // every bind because holders are recycled between rows.
        holder.positiveTv.setVisibility(item.isMasculine() ? View.VISIBLE : View.GONE);


        // Exam type and item are joined with two spaces; a null part prints as "null" through
        // string concatenation.
        holder.examTv.setText(item.getExamine_type() + "  " + item.getCheck_item());

        holder.checkDataTv.setText(item.getRequest_date());

        holder.stateTv.setText(ImageDiagnosisUtils.getStateText(item.getService_state()));
    }

    /**
     * Compares name case-insensitively against fixed labels: emergency, inpatient, outpatient,
     * physical examination and VIP. Null or any other value gets the same grey as outpatient. The
     * constant is the receiver, so null input does not throw. Example: "vip" matches VIP and
     * returns #49B523. The physical-examination colour has eight hex digits, so Color.parseColor
     * reads its first pair as alpha.
     */
    public static int converColor(String name) {
        int color;
        if ("急诊".equalsIgnoreCase(name)) {
            color = Color.parseColor("#ff6f6f");
        } else if ("住院".equalsIgnoreCase(name)) {
            color = Color.parseColor("#1c8be4");
        } else if ("门诊".equalsIgnoreCase(name)) {
            color = Color.parseColor("#666666");
        } else if ("体检".equalsIgnoreCase(name)) {
            color = Color.parseColor("#ff8f5ad9");
        } else if ("VIP".equalsIgnoreCase(name)) {
            color = Color.parseColor("#49B523");
        } else {
            color = Color.parseColor("#666666");
        }
        return color;
    }

    /**
     * Row holder. ButterKnife.bind in its constructor fills the annotated fields from the item
     * view through the matching _ViewBinding class.
     */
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
