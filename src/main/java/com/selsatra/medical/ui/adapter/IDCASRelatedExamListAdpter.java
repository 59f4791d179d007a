/*
 * Shows exam records as RecyclerView rows built from item_idcas_relatedexam. onBindViewHolder
 * fills each row from the item's status code, data source, service fields, markers and hospital
 * name. It works much like the exam-list adapter but has no patient fields, no selection and no
 * share mode. Apart from the items held by BaseAdapter2, it keeps no state.
 */
package com.selsatra.medical.ui.adapter;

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
import com.selsatra.medical.R;
import com.selsatra.medical.constant.ExamStatusItem;
import com.selsatra.medical.model.domain.response.IDCASExamListItemRESPEntity;

public class IDCASRelatedExamListAdpter extends BaseAdapter2<IDCASExamListItemRESPEntity>
{
    public IDCASRelatedExamListAdpter(Context context)
    {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        final View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_idcas_relatedexam, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        final IDCASExamListItemRESPEntity item = getItem(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        // When StringUtil reports the status code as empty, the method returns before writing any
        // view, so the rest of the row is filled only for rows that have a code.
        if(StringUtil.isEmpty(item.getResultStatusCode()))
            return;
        // "2120"(检查),"3050"(报告),"3080"(审核),"4030"(修订)
        final String observationStatusCode = item.getResultStatusCode();
        // Code 2120 shows the observation date under the examination-time caption, while 3050,
        // 3080 and 4030 show the result date under the report-time caption. The colours for 2120
        // and 3080 differ from those in the exam-list adapter.
        switch (observationStatusCode)
        {
            case "2120":
                viewHolder.checkedStatusTv.setTextColor(Color.parseColor("#ff9a50"));
                viewHolder.checkedStatusTv.setText(ExamStatusItem.CHECKED.getPopName());
                viewHolder.timeTypeTv.setText("检查时间：");
                viewHolder.timeTv.setText(item.getObservationDate());
                break;
            case "3050":
                viewHolder.checkedStatusTv.setTextColor(Color.parseColor("#999999"));
                viewHolder.checkedStatusTv.setText(ExamStatusItem.WRITTEN.getPopName());
                viewHolder.timeTypeTv.setText("报告时间：");
                viewHolder.timeTv.setText(item.getResultDate());
                break;
            case "3080":
                viewHolder.checkedStatusTv.setTextColor(Color.parseColor("#3db88b"));
                viewHolder.checkedStatusTv.setText(ExamStatusItem.AUDITED.getPopName());
                viewHolder.timeTypeTv.setText("报告时间：");
                viewHolder.timeTv.setText(item.getResultDate());
                break;
            case "4030":
                viewHolder.checkedStatusTv.setTextColor(Color.parseColor("#ff6f6f"));
                viewHolder.checkedStatusTv.setText(ExamStatusItem.REVISED.getPopName());
                viewHolder.timeTypeTv.setText("报告时间：");
                viewHolder.timeTv.setText(item.getResultDate());
                break;
        }
        // When the display name is empty, the data source code is shown instead.
        if(StringUtil.isEmpty(item.getDataSourceName()))
        {
            viewHolder.checkDeptTv.setText(item.getDataSource());
        }
        else
            viewHolder.checkDeptTv.setText(item.getDataSourceName());

        viewHolder.checkTypeTv.setText(item.getServiceSectId());
        viewHolder.examBodyPartsTv.setText(item.getServiceText());
        // Both markers are set on every bind: the abnormal one from isPositive, and the critical
        // one only when a critical description exists.
        viewHolder.abnormalFlagsTv.setVisibility(item.isPositive() ? View.VISIBLE : View.GONE);
        viewHolder.criticalTv.setVisibility(TextUtils.isEmpty(item.getCriticalDesc()) ? View.GONE : View.VISIBLE);
        viewHolder.checkHospitalTv.setText("检查医院："+item.getOrganizationName() );
    }

    /**
     * ButterKnife.bind fills these fields through
     * IDCASRelatedExamListAdpter$ViewHolder_ViewBinding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.abnormal_flags_tv)
        TextView abnormalFlagsTv;
        @BindView(R.id.critical_tv)
        TextView criticalTv;
        @BindView(R.id.checked_status_tv)
        TextView checkedStatusTv;
        @BindView(R.id.check_dept_tv)
        TextView checkDeptTv;
        @BindView(R.id.check_type_tv)
        TextView checkTypeTv;
        @BindView(R.id.exam_body_parts_tv)
        TextView examBodyPartsTv;
        @BindView(R.id.time_type_tv)
        TextView timeTypeTv;
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.check_hospital_tv)
        TextView checkHospitalTv;

        public ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
