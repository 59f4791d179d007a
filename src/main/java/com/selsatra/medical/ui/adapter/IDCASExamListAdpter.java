/*
 * Shows exam records as RecyclerView rows and lets the user pick records for sharing.
 * onCreateViewHolder inflates item_idcas_exam, and onBindViewHolder fills a row from the
 * IDCASExamListItemRESPEntity at that position. The status label, its colour, the time caption and
 * the time all follow from the result status code. Picks are kept in mSelHashMap keyed by
 * observation UID rather than in the rows, so a pick survives view recycling. setShowShare decides
 * whether the pick image is shown, while callers read picks with getSelItems and reset them with
 * clearSelItems.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.medical.R;
import com.selsatra.medical.constant.ExamStatusItem;
import com.selsatra.medical.model.domain.response.IDCASExamListItemRESPEntity;

import java.util.ArrayList;
import java.util.HashMap;

public class IDCASExamListAdpter extends BaseAdapter2<IDCASExamListItemRESPEntity>
{
    /**
     * This is read on every bind. Setting it does not rebind rows already on screen, so the list
     * must be refreshed before pick images appear or vanish.
     */
    private boolean mIsShowShare;

    /**
     * Picked records keyed by observation UID, so a record is held at most once however often it
     * is tapped or rebound.
     */
    private HashMap<String, IDCASExamListItemRESPEntity> mSelHashMap = new HashMap<>();

    public IDCASExamListAdpter(Context context)
    {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        final View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_idcas_exam, parent, false);
        return new ViewHolder(itemView);
    }

    public void setShowShare(boolean showShare)
    {
        this.mIsShowShare = showShare;
    }

    public boolean ismIsShowShare()
    {
        return mIsShowShare;
    }

    /**
     * Only the map is emptied. Rows already bound keep their selected look until they are bound
     * again.
     */
    public void clearSelItems()
    {
        mSelHashMap.clear();
    }

    /**
     * Copies the picks into a new list, so the caller can change it without touching the
     * selection. Order follows the map's iteration order, not row order.
     */
    public ArrayList<IDCASExamListItemRESPEntity> getSelItems()
    {
        ArrayList<IDCASExamListItemRESPEntity> list = new ArrayList<>();
        for (IDCASExamListItemRESPEntity item : mSelHashMap.values())
        {
            list.add(item);
        }
        return list;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        final IDCASExamListItemRESPEntity item = getItem(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.patientNameTv.setText(item.getName());
        viewHolder.patientSexTv.setText(item.getSex());
        // Age text, with the unit appended, is written only for a positive age.
        if(item.getAge()>0)
        {
            viewHolder.patientAgeTv.setText(item.getAge() + item.getAgeUnit());
        }

        if (mIsShowShare)
        {
            viewHolder.checkSelImg.setVisibility(View.VISIBLE);
            // Selection is restored from the map by UID, not from whatever state the recycled view
            // had.
            viewHolder.checkSelImg.setSelected(mSelHashMap.get(item.getObservationUID()) != null);
        }
        else
        {
            viewHolder.checkSelImg.setVisibility(View.GONE);
            // Cleared so that a holder reused after share mode ends shows no leftover pick.
            viewHolder.checkSelImg.setSelected(false);
        }

        // A new listener is set on each bind so it captures this position's item. It reads the
        // image's current selected state, flips it, then adds or removes the record's UID so the
        // map matches the image.
        viewHolder.checkSelImg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                final boolean selected = viewHolder.checkSelImg.isSelected();
                viewHolder.checkSelImg.setSelected(!selected);
                if (!selected)
                {
                    if (mSelHashMap.get(item.getObservationUID()) == null)
                        mSelHashMap.put(item.getObservationUID(), item);
                }
                else
                    mSelHashMap.remove(item.getObservationUID());
            }
        });

        // "2120"(检查),"3050"(报告),"3080"(审核),"4030"(修订)
        final String resultStatusCode = item.getResultStatusCode();
        // Each listed code sets the status text and colour and picks the date for the time row.
        // Code 2120 uses the observation date, while 3050, 3080 and 4030 use the result date.
        switch (resultStatusCode)
        {
            case "2120":
                viewHolder.checkedStatusTv.setTextColor(Color.parseColor("#EF8900"));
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
                viewHolder.checkedStatusTv.setTextColor(Color.parseColor("#49B523"));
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

        // The data source code is shown when its display name is empty.
        if (StringUtil.isEmpty(item.getDataSourceName()))
            viewHolder.checkDeptTv.setText(item.getDataSource());
        else
            viewHolder.checkDeptTv.setText(item.getDataSourceName());

        viewHolder.checkTypeTv.setText(item.getServiceSectId());
        viewHolder.examBodyPartsTv.setText(item.getServiceText());

        // Both markers are set on every bind so recycled rows are reset. The abnormal marker
        // follows isPositive, and the critical marker shows only when a critical description is
        // present.
        viewHolder.abnormalFlagsTv.setVisibility(item.isPositive() ? View.VISIBLE : View.GONE);
        viewHolder.criticalTv.setVisibility(TextUtils.isEmpty(item.getCriticalDesc()) ? View.GONE : View.VISIBLE);

        viewHolder.checkHospitalTv.setText("检查医院：" + item.getOrganizationName());
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.patient_name_tv)
        TextView patientNameTv;
        @BindView(R.id.patient_sex_tv)
        TextView patientSexTv;
        @BindView(R.id.patient_age_tv)
        TextView patientAgeTv;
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
        @BindView(R.id.check_sel_img)
        ImageView checkSelImg;

        public ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
