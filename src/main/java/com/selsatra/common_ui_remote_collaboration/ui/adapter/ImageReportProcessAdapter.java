/*
 * Lists the processing steps of an image report in a RecyclerView, one row per
 * ImageDiagnosisReportProcessListResp, on top of BaseAdapter2, which supplies the inflater and
 * getItem. Each row shows the operation time, the step name and the expert. It then shows the
 * image findings and the diagnosis, each prefixed with a fixed title drawn in a dark colour while
 * the rest of the text keeps the TextView's own colour.
 */
package com.selsatra.common_ui_remote_collaboration.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.ImageDiagnosisReportProcessListResp;

public class ImageReportProcessAdapter extends BaseAdapter2<ImageDiagnosisReportProcessListResp> {

    public ImageReportProcessAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(getInflater().inflate(R.layout.item_image_report_process, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever returns this ViewHolder type.
        ViewHolder holder = (ViewHolder) viewHolder;
        ImageDiagnosisReportProcessListResp item = getItem(i);

        holder.writeDateTv.setText(item.getOperate_time());
        holder.stateTv.setText(item.getProc_name());
        holder.writerTv.setText(item.getExpert_name());

        String sight = "影像所见：";
        // A null finding prints as "null" after the title, through string concatenation.
        SpannableString sightSpan = new SpannableString(sight + item.getImage_sight());
        ForegroundColorSpan sightTitleColor = new ForegroundColorSpan(Color.parseColor("#2A2A2A"));
        // The span runs from 0 to the title length (five characters), so only the title is
        // recoloured. INCLUSIVE_INCLUSIVE lets text inserted at either edge of that range take the
        // colour too.
        sightSpan.setSpan(sightTitleColor, 0, sight.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);


        String diagnosis = "影像诊断：";
        // Built the same way as the findings text, with its own span object and the same title
        // colour.
        SpannableString diagnosisSpan = new SpannableString(diagnosis + item.getImage_diagnosis());
        ForegroundColorSpan diagnosisTitleColor = new ForegroundColorSpan(Color.parseColor("#2A2A2A"));
        diagnosisSpan.setSpan(diagnosisTitleColor, 0, diagnosis.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        holder.sightTv.setText(sightSpan);
        holder.diagnosisTv.setText(diagnosisSpan);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.write_date_tv)
        TextView writeDateTv;
        @BindView(R.id.state_tv)
        TextView stateTv;
        @BindView(R.id.writer_tv)
        TextView writerTv;
        @BindView(R.id.sight_tv)
        TextView sightTv;
        @BindView(R.id.diagnosis_tv)
        TextView diagnosisTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
