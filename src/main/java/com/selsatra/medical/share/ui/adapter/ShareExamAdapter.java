/*
 * Shows shared exam records in a RecyclerView list, one ShareExamResp per row. onCreateViewHolder
 * inflates item_share_exam into a ViewHolder whose TextViews ButterKnife binds, and
 * onBindViewHolder takes the item at the position from BaseAdapter2 and writes patient, status,
 * department, exam type, body part, hospital and opinion into those views. The result status code
 * chooses the status colour and label, the time caption and which date is shown. Visibility of the
 * abnormal and critical markers follows the item's positive flag and critical description.
 */
package com.selsatra.medical.share.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.medical.constant.ExamStatusItem;
import com.selsatra.medical.share.R;
import com.selsatra.share.model.response.ShareExamResp;

public class ShareExamAdapter extends BaseAdapter2<ShareExamResp> {
    public ShareExamAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // mContext comes from BaseAdapter2; passing parent with false takes layout params from the
        // RecyclerView and leaves attaching the row to it.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_share_exam, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShareExamResp item = getItem(position);
        ViewHolder viewHolder=(ViewHolder)holder;
        viewHolder.patientNameTv.setText(item.getName());
        viewHolder.patientSexTv.setText(item.getSex());
        // Holders are reused, so an age of zero or less sets empty text to clear the previous
        // row's age; for example age 35 with unit "岁" shows "35岁".
        if (item.getAge()>0){
            viewHolder.patientAgeTv.setText(String.format("%s%s",item.getAge(),item.getAgeUnit()));
        }else {
            viewHolder.patientAgeTv.setText("");
        }
        /*状态修改颜色和文字*/
        switch (item.getResultStatusCode()) {
            case "2120":/*已检查*/
                viewHolder.checkedStatusTv.setTextColor(Color.parseColor("#EF8900"));
                viewHolder.checkedStatusTv.setText(ExamStatusItem.CHECKED.getPopName());
                viewHolder.timeTypeTv.setText("检查时间：");
                viewHolder.timeTv.setText(item.getObservationDate());
                break;
            // This code and the two below it all show the result date under the report-time
            // caption; only "2120" shows the observation date under the exam-time caption.
            case "3050":/*已书写*/
                viewHolder.checkedStatusTv.setTextColor(Color.parseColor("#999999"));
                viewHolder.checkedStatusTv.setText(ExamStatusItem.WRITTEN.getPopName());
                viewHolder.timeTypeTv.setText("报告时间：");
                viewHolder.timeTv.setText(item.getResultDate());
                break;
            case "3080": /*已审核*/
                viewHolder.checkedStatusTv.setTextColor(Color.parseColor("#49B523"));
                viewHolder.checkedStatusTv.setText(ExamStatusItem.AUDITED.getPopName());
                viewHolder.timeTypeTv.setText("报告时间：");
                viewHolder.timeTv.setText(item.getResultDate());
                break;
            case "4030": /*已修订*/
                viewHolder.checkedStatusTv.setTextColor(Color.parseColor("#ff6f6f"));
                viewHolder.checkedStatusTv.setText(ExamStatusItem.REVISED.getPopName());
                viewHolder.timeTypeTv.setText("报告时间：");
                viewHolder.timeTv.setText(item.getResultDate());
                break;
        }
        /*开单科室是否为空*/
        if (StringUtil.isEmpty(item.getDataSourceName())){
            viewHolder.checkDeptTv.setText(item.getDataSource());
        }else {
            viewHolder.checkDeptTv.setText(item.getDataSourceName());
        }
        viewHolder.checkTypeTv.setText(item.getServiceSectId());
        viewHolder.examBodyPartsTv.setText(item.getServiceText());
        // Visibility is set in both directions on every bind so a recycled row does not keep the
        // previous item's markers.
        viewHolder.abnormalFlagsTv.setVisibility(item.isPositive()?View.VISIBLE:View.GONE);
        viewHolder.criticalTv.setVisibility(TextUtils.isEmpty(item.getCriticalDesc())?View.GONE:View.VISIBLE);
        // Captions are prefixed by concatenation, so the value is shown exactly as the item
        // returns it.
        viewHolder.checkHospitalTv.setText("检查医院："+item.getOrganizationName());
        viewHolder.writeOpinionTv.setText("书写意见："+item.getOpinion_content());
    }

    /**
     * Inner ViewHolder whose annotated fields are filled by ButterKnife through
     * ShareExamAdapter$ViewHolder_ViewBinding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.patient_name_tv)
        TextView patientNameTv;//患者姓名
        @BindView(R.id.patient_sex_tv)
        TextView patientSexTv;//患者性别
        @BindView(R.id.patient_age_tv)
        TextView patientAgeTv;//患者年龄
        @BindView(R.id.abnormal_flags_tv)
        TextView abnormalFlagsTv;//异常标志
        @BindView(R.id.critical_tv)
        TextView criticalTv;//危急值
        @BindView(R.id.checked_status_tv)
        TextView checkedStatusTv;//检查状态
        @BindView(R.id.check_dept_tv)
        TextView checkDeptTv;//开单科室
        @BindView(R.id.check_type_tv)
        TextView checkTypeTv;//检查类型
        @BindView(R.id.exam_body_parts_tv)
        TextView examBodyPartsTv;//检查部位
        @BindView(R.id.time_type_tv)
        TextView timeTypeTv;//时间类型
        @BindView(R.id.time_tv)
        TextView timeTv;//时间
        @BindView(R.id.check_hospital_tv)
        TextView checkHospitalTv;//检查医院
        @BindView(R.id.write_opinion_tv)
        TextView writeOpinionTv;//书写意见

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding must happen here because onBindViewHolder uses the fields without checking
            // them for null.
            ButterKnife.bind(this, itemView);
        }
    }
}
