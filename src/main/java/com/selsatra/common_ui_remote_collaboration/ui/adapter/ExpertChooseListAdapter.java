/*
 * Lists a service center's experts for multi-selection, each row showing avatar, name, title,
 * online state, departments, center name, speciality and a check mark. The selection is kept in
 * each CenterExpertListResp's select flag, so it survives row recycling. Tapping checkFl flips
 * both the check view and that flag, then calls the optional onSelectListener registered through
 * setSelectListener.
 */
package com.selsatra.common_ui_remote_collaboration.ui.adapter;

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

import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.model.base.GlideApp;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.CenterExpertListResp;

public class ExpertChooseListAdapter extends BaseAdapter2<CenterExpertListResp> {
    public ExpertChooseListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_choose_expert_list,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        super.onBindViewHolder(viewHolder, i);
        ViewHolder holder = (ViewHolder) viewHolder;
        CenterExpertListResp object = getItem(i);
        // Loads the avatar with Glide into the image view, falling back to the default doctor
        // avatar if loading fails.
        GlideApp.with(mContext)
                .load(object.getHeadPicUrl())
                .error(R.drawable.ic_avatar_doctor_man)
                .into(holder.doctorHeadPicImg);
        holder.doctorNameTv.setText(object.getCustomer_name());
        holder.doctorTitleTv.setText(object.getTitle());
        if (object.isOnline()) {
            holder.stateTv.setText("在线");
            holder.stateTv.setTextColor(Color.parseColor("#49B523"));
        } else {
            holder.stateTv.setText("离线");
            holder.stateTv.setTextColor(Color.parseColor("#999999"));
        }
        // Joins office names with "、", taking the second-level subject name, or the first-level
        // one when the second is empty. Two offices, one with only first name "A" and one with
        // second name "B", build "A、B、", and the trailing separator is then removed to give "A、B".
        // With no offices the text stays empty.
        StringBuffer stringBuffer = new StringBuffer();
        if (CollectionVerify.isNotEmpty(object.getOffice_list())) {
            for (CenterExpertListResp.OfficeListBean bean : object.getOffice_list()) {
                if(StringUtil.isEmpty(bean.getSubject_second_name())){
                    stringBuffer.append(bean.getSubject_first_name());
                }else {
                    stringBuffer.append(bean.getSubject_second_name());
                }
                stringBuffer.append("、");
            }
        }
        if(stringBuffer.length() > 0){
            stringBuffer.deleteCharAt(stringBuffer.length()-1);
        }
        holder.departmentNameTv.setText(stringBuffer.toString());
        holder.hospitalNameTv.setText(object.getService_center_name());
        holder.introductionTv.setText(object.getSpeciality());
        // The check view is restored from the model on every bind, so a recycled row does not show
        // the previous item's selection.
        holder.checkTv.setSelected(object.isSelect());
        // A new listener replaces the old one on each bind, so a tap always acts on the item and
        // holder of the latest bind.
        holder.checkFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean selected = holder.checkTv.isSelected();
                holder.checkTv.setSelected(!selected);
                object.setSelect(!selected);
                // The listener is notified after the flag has changed, so it can read the current
                // selection from the items.
                if(mSelectListener != null){
                    mSelectListener.onSelect();
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.doctor_head_pic_img)
        ImageView doctorHeadPicImg;
        @BindView(R.id.doctor_name_tv)
        TextView doctorNameTv;
        @BindView(R.id.doctor_title_tv)
        TextView doctorTitleTv;
        @BindView(R.id.state_tv)
        TextView stateTv;
        @BindView(R.id.department_name_tv)
        TextView departmentNameTv;
        @BindView(R.id.hospital_name_tv)
        TextView hospitalNameTv;
        @BindView(R.id.introduction_tv)
        TextView introductionTv;
        @BindView(R.id.check_fl)
        FrameLayout checkFl;
        @BindView(R.id.check_tv)
        ImageView checkTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setSelectListener(onSelectListener selectListener) {
        mSelectListener = selectListener;
    }

    /**
     * Optional; while it is null, taps only update the row and its model.
     */
    private onSelectListener mSelectListener;

    public interface onSelectListener {
        void onSelect();
    }
}
