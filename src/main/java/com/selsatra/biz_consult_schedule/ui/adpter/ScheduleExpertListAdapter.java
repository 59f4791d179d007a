/*
 * Shows ScheduleExpertListResp items as selectable expert rows and tracks which experts are
 * checked in a map keyed by customer guid. setScheduleExpertList seeds that map from the entries
 * flagged as selected, and onBindViewHolder derives each row's check mark from it. Taps on the
 * check frame add or remove the expert and report the whole map through onSelectListener.
 * getScheduleExpertList copies the selection out as cloned entries, while
 * getScheduleExpertListRespHashMap exposes the live map.
 */
package com.selsatra.biz_consult_schedule.ui.adpter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.biz_consult_schedule.R;
import com.selsatra.biz_consult_schedule.R2;
import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.model.base.GlideApp;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ScheduleExpertListResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ScheduleExpertListAdapter extends BaseAdapter2<ScheduleExpertListResp> {
    /**
     * Current selection, with one entry per customer guid, so a repeated guid replaces the earlier
     * entry. The same instance is handed to listeners and callers, so any changes they make affect
     * the check marks on the next bind.
     */
    HashMap<String, ScheduleExpertListResp> mScheduleExpertListRespHashMap = new HashMap<>();
    private onSelectListener mSelectListener;

    /**
     * onItemSelected fires on a row tap, and onSelectionChanged fires after each check toggle with
     * the updated map.
     */
    public interface onSelectListener {
        void onItemSelected(ScheduleExpertListResp info);

        void onSelectionChanged(HashMap<String, ScheduleExpertListResp> hashMap);
    }

    public ScheduleExpertListAdapter(Context context) {
        super(context);
    }

    /**
     * Adds only the entries whose sel flag is true and never clears the map, so calling it twice
     * keeps the earlier selections. It does not change the rows shown.
     */
    public void setScheduleExpertList(ArrayList<ScheduleExpertListResp> lists) {
        if (CollectionVerify.isNotEmpty(lists)) {
            for (ScheduleExpertListResp scheduleExpertListResp : lists) {
                if (scheduleExpertListResp.isSel()) {
                    mScheduleExpertListRespHashMap.put(scheduleExpertListResp.getCustomer_guid(), scheduleExpertListResp);
                }
            }
        }
    }

    /**
     * Each entry is cloned before being returned. The order follows HashMap iteration rather than
     * the row order, and with nothing selected the list is empty.
     */
    public ArrayList<ScheduleExpertListResp> getScheduleExpertList() {
        ArrayList<ScheduleExpertListResp> list = new ArrayList<>();
        if (mScheduleExpertListRespHashMap.size() > 0) {
            for (Map.Entry<String, ScheduleExpertListResp> entry : mScheduleExpertListRespHashMap.entrySet()) {
                list.add(entry.getValue().clone());
            }
        }
        return list;
    }

    public HashMap<String, ScheduleExpertListResp> getScheduleExpertListRespHashMap() {
        return mScheduleExpertListRespHashMap;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_choose_expert_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // Declared final so the click listeners created below can capture it.
        final ScheduleExpertListResp expert = getItem(position);
        GlideApp.with(mContext).load(expert.getHeadPicUrl()).error(R.drawable.ic_avatar_doctor_man).into(holder.doctorHeadPicImg);
        holder.doctorNameTv.setText(expert.getCustomer_name());
        holder.doctorTitleTv.setText(expert.getTitle());
        if (expert.isIs_online()) {
            holder.stateTv.setText("在线");
            holder.stateTv.setTextColor(Color.parseColor("#49B523"));
        } else {
            holder.stateTv.setText("离线");
            holder.stateTv.setTextColor(Color.parseColor("#999999"));
        }
        StringBuffer stringBuffer = new StringBuffer();
        if (CollectionVerify.isNotEmpty(expert.getOffices())) {
            for (ScheduleExpertListResp.OfficesBean officesBean : expert.getOffices()) {
                stringBuffer.append(officesBean.getOffice_name());
                stringBuffer.append("、");
            }
        }
        // drop the trailing separator
        if (stringBuffer.length() > 0) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }
        holder.departmentNameTv.setText(stringBuffer.toString());
        holder.hospitalNameTv.setText(expert.getHospital_name());
        holder.introductionTv.setText(expert.getSpeciality());
        // The check mark is recomputed from the map on every bind, so a recycled row never keeps
        // another expert's state.
        holder.checkTv.setSelected(mScheduleExpertListRespHashMap.get(expert.getCustomer_guid()) != null);
        // A row tap only reports the expert; it does not change the selection.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectListener != null) {
                    mSelectListener.onItemSelected(expert);
                }
            }
        });
        holder.checkFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's current state is flipped first, and the map is then updated to match
                // the new state.
                boolean pastState = holder.checkTv.isSelected();
                holder.checkTv.setSelected(!pastState);
                // The map changes only when a listener is set. Without one, only the check mark
                // flips, and the next bind resets it from the map.
                if (mSelectListener != null) {
                    // 判断选择的值状态是否发生改变,如果发生改变将其保存到已选择列表.如果没有发生变化或还原成原来的值,则从已选择列表中移除.
                    if (holder.checkTv.isSelected()) {
                        mScheduleExpertListRespHashMap.put(expert.getCustomer_guid(), expert);
                        mSelectListener.onSelectionChanged(mScheduleExpertListRespHashMap);
                    } else {
                        mScheduleExpertListRespHashMap.remove(expert.getCustomer_guid());
                        mSelectListener.onSelectionChanged(mScheduleExpertListRespHashMap);
                    }
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.doctor_head_pic_img)
        ImageView doctorHeadPicImg;
        @BindView(R2.id.doctor_name_tv)
        TextView doctorNameTv;
        @BindView(R2.id.doctor_title_tv)
        TextView doctorTitleTv;
        @BindView(R2.id.state_tv)
        TextView stateTv;
        @BindView(R2.id.department_name_tv)
        TextView departmentNameTv;
        @BindView(R2.id.hospital_name_tv)
        TextView hospitalNameTv;
        @BindView(R2.id.introduction_tv)
        TextView introductionTv;
        @BindView(R2.id.check_fl)
        FrameLayout checkFl;
        @BindView(R2.id.check_tv)
        ImageView checkTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Setting it to null stops both callbacks, along with the map updates made from check taps.
     */
    public void setSelectListener(onSelectListener selectListener) {
        mSelectListener = selectListener;
    }
}
