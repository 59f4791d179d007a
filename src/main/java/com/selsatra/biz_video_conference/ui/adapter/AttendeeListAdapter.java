/*
 * Lists attendees as RecyclerView rows with a checkbox, name, phone and organization line. On each
 * bind, a bean is marked selected when mSelectedList holds a bean with the same customer guid, and
 * the checkbox then mirrors the bean's flag. Checkbox changes are written back to the bean and
 * reported to OnCheckBoxClicked with the row position. Tapping the row flips the checkbox, so it
 * takes the same path. mSelectedList is recreated when it has been set to null.
 */
package com.selsatra.biz_video_conference.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.biz_video_conference.R;
import com.selsatra.biz_video_conference.entity.response.DoctorRespBean;
import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common.utils.CollectionVerify;

import java.util.ArrayList;
import java.util.Locale;

public class AttendeeListAdapter extends BaseAdapter2<DoctorRespBean> {

    private OnCheckBoxClicked mOnCheckBoxClicked;
    /**
     * Matched against items by customer guid, not by identity. A match only ever sets the flag to
     * true.
     */
    private ArrayList<DoctorRespBean> mSelectedList = new ArrayList<>();

    public AttendeeListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.vc_item_video_conference_memeber, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        DoctorRespBean bean = getItem(position);
        // mark the item as selected if it is already in the selected list
        if (CollectionVerify.isNotEmpty(mSelectedList)) {
            for (DoctorRespBean selectedBean : mSelectedList) {
                // equals is called on the selected bean's guid, so every entry in the list needs a
                // non-null guid.
                if (selectedBean.getCustomer_guid().equals(getItem(position).getCustomer_guid())) {
                    getItem(position).setSelected(true);
                }
            }
        }
        // Detaching first keeps setChecked from firing the listener a recycled holder still
        // carries from its earlier position.
        viewHolder.memberCheckBox.setOnCheckedChangeListener(null);
        viewHolder.memberCheckBox.setChecked(bean.isSelected());
        viewHolder.memberName.setText(bean.getCustomer_name());
        viewHolder.memberPhone.setText(bean.getPhone());
        // Joins institution and office with the separator in the format string, so "A" and "B"
        // appear as one string with it between them.
        viewHolder.memberOrg.setText(String.format(Locale.CHINA, "%s一%s",
                bean.getInstitution_name(), bean.getOffice()));

        viewHolder.memberCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (mOnCheckBoxClicked != null) {
                    mOnCheckBoxClicked.onCheckBoxChecked(position, isChecked);
                }
                getItem(position).setSelected(isChecked);
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the bean's flag rather than the checkbox's; the two agree because the
                // listener writes every change back.
                viewHolder.memberCheckBox.setChecked(!getItem(position).isSelected());
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.vc_item_member_checkbox)
        CheckBox memberCheckBox;
        @BindView(R.id.vc_item_member_name)
        TextView memberName;
        @BindView(R.id.vc_item_member_phone)
        TextView memberPhone;
        @BindView(R.id.vc_item_member_organization)
        TextView memberOrg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnCheckBoxClicked {
        void onCheckBoxChecked(int position, boolean hasChecked);
    }

    public void setOnCheckBoxClicked(OnCheckBoxClicked onCheckBoxClicked) {
        mOnCheckBoxClicked = onCheckBoxClicked;
    }

    /**
     * Recreates the list when setSelectedList left it null, so callers always get a non-null list,
     * and it is the field itself, not a copy.
     */
    public ArrayList<DoctorRespBean> getSelectedList() {
        if (mSelectedList == null) {
            mSelectedList = new ArrayList<>();
        }
        return mSelectedList;
    }

    public void setSelectedList(ArrayList<DoctorRespBean> selectedList) {
        mSelectedList = selectedList;
    }

    /**
     * Appends without checking for a bean with the same guid, so adding the same attendee twice
     * keeps two entries. At bind time the match still just sets the flag.
     */
    public void addSelectedList(DoctorRespBean selectedBean) {
        if (mSelectedList == null) {
            mSelectedList = new ArrayList<>();
        }
        mSelectedList.add(selectedBean);
    }
}
