/*
 * Shows each step of an ECG report's process as a row with its time, step name, expert and a grid
 * of per-file results. onBindViewHolder pairs each exam result with the exam sight that has the
 * same file id, building EcgReportResultEntity objects. It then inflates one
 * layout_item_report_result view per pair into the row's GridLayout, or hides the grid when no
 * pair is found.
 */
package com.selsatra.common_ui_remote_collaboration.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.model_remote_collaboration.entity.EcgReportResultEntity;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.EcgReportProcessListResp;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.ExamResultListBean;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.ExamSightListBean;

import java.util.ArrayList;
import java.util.List;

public class EcgReportProcessAdapter extends BaseAdapter2<EcgReportProcessListResp> {

    public EcgReportProcessAdapter(Context context) {
        super(context);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(getInflater().inflate(R.layout.item_ecg_report_process, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        EcgReportProcessListResp item = getItem(i);
        holder.writeDateTv.setText(item.getOperate_time());
        holder.stateTv.setText(item.getProc_name());
        holder.writerTv.setText(item.getExpert_name());
        List<EcgReportResultEntity> reportResultList = new ArrayList<>();
        if (CollectionVerify.isNotEmpty(item.getExam_result_list())) {
            // Joins the two lists on file_id, ignoring case, with a nested loop. A result whose id
            // matches two sights yields two entries, and a result with no matching sight yields
            // none.
            for (final ExamResultListBean examResult : item.getExam_result_list()) {
                for (final ExamSightListBean examSight : item.getExam_sight_list()) {
                    if (examResult.getFile_id().equalsIgnoreCase(examSight.getFile_id())) {
                        reportResultList.add(new EcgReportResultEntity(examResult.getFile_id(), examResult.getFile_name(), examSight.getExam_sight(), examResult.getExam_result()));
                    }
                }
            }
        }
        if (CollectionVerify.isNotEmpty(reportResultList)) {
            // Recycled rows still hold the previous item's result views, so they are removed
            // before new ones are added; without this step the grid would grow on every rebind.
            holder.diagnosisResultGl.removeAllViews();
            holder.diagnosisResultGl.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            int size = reportResultList.size();
            for (int j = 0; j < size; j++) {
                EcgReportResultEntity ecgRelationRes = reportResultList.get(j);
                View view = inflater.inflate(R.layout.layout_item_report_result, holder.diagnosisResultGl, false);
                TextView fileName = view.findViewById(R.id.ecg_file_name_tv);
                ConstraintLayout fileNameCL = view.findViewById(R.id.ecg_file_name_cl);
                TextView sightTv = view.findViewById(R.id.ecg_sight_tv);
                TextView diagnosisTv = view.findViewById(R.id.ecg_diagnosis_tv);
                // The read-only check-value area is never shown in this list.
                View checkValueView = view.findViewById(R.id.ecg_check_value_noedit_layout);
                checkValueView.setVisibility(View.GONE);
                // With a single entry, the file name container is hidden and the label reads
                // "报告结果" (report result). With two or more entries, every entry, the first
                // included, is labeled with its getReportDate value.
                if (j == 0) {
                    if (size == 1) {
                        fileName.setText("报告结果");
                        fileNameCL.setVisibility(View.GONE);
                    } else {
                        fileName.setText(ecgRelationRes.getReportDate());
                    }
                } else {
                    fileName.setText(ecgRelationRes.getReportDate());
                }
                // Only the prefix "心电所见：" (ECG findings) is colored #2A2A2A, and the text after it
                // keeps the TextView's own color. The diagnosis line below is built the same way
                // with the prefix "心电诊断：" (ECG diagnosis).
                SpannableString sightSS = new SpannableString("心电所见：" + ecgRelationRes.getTitle());
                sightSS.setSpan(new ForegroundColorSpan(Color.parseColor("#2A2A2A")), 0, "心电所见：".length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                SpannableString diagnosisSS = new SpannableString("心电诊断：" + ecgRelationRes.getConclusion());
                diagnosisSS.setSpan(new ForegroundColorSpan(Color.parseColor("#2A2A2A")), 0, "心电诊断：".length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                sightTv.setText(sightSS);
                diagnosisTv.setText(diagnosisSS);
                holder.diagnosisResultGl.addView(view);
            }
        } else {
            // With no matched pairs the grid is only hidden; its child views are removed the next
            // time a bind has results.
            holder.diagnosisResultGl.setVisibility(View.GONE);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.write_date_tv)
        TextView writeDateTv;
        @BindView(R.id.state_tv)
        TextView stateTv;
        @BindView(R.id.writer_tv)
        TextView writerTv;
        @BindView(R.id.diagnosis_result_gl)
        GridLayout diagnosisResultGl;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
