/*
 * Shows attendee groups as RecyclerView rows, each with a selection checkbox, an expand checkbox
 * that reveals the members' names, and a member count. onBindViewHolder first marks a group
 * selected when mSelectedList holds a bean with the same id. It then copies the bean's selected
 * and expanded flags into the checkboxes and installs listeners that write the user's changes back
 * into the bean and report selection changes to OnCheckBoxClicked. The two click areas toggle the
 * checkboxes, so a tap there follows the same listener path. The selected list is shared with the
 * caller by reference through its getter and setter.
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
import com.selsatra.biz_video_conference.entity.AttendeeBean;
import com.selsatra.biz_video_conference.entity.response.AttendeeGroupRespBean;
import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common.utils.CollectionVerify;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AttendeeGroupListAdapter extends BaseAdapter2<AttendeeGroupRespBean> {

    private OnCheckBoxClicked mOnCheckBoxClicked;
    /**
     * Groups chosen earlier, matched against items by id. Matching only ever sets a bean's flag to
     * true, so removing a group from this list does not clear a flag that was set before.
     */
    private ArrayList<AttendeeGroupRespBean> mSelectedList = new ArrayList<>();

    public AttendeeGroupListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.vc_item_video_conference_group, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        AttendeeGroupRespBean bean = getItem(position);
        // mark the item as selected if it is already in the selected list
        if (CollectionVerify.isNotEmpty(mSelectedList)) {
            for (AttendeeGroupRespBean selectedBean : mSelectedList) {
                if (selectedBean.getId() == getItem(position).getId()) {
                    // An item with no match keeps whatever flag it already had, for example one
                    // the user ticked earlier.
                    getItem(position).setSelected(true);
                }
            }
        }
        // Listeners are removed before setChecked. Otherwise restoring a recycled row's state
        // would fire the previous row's listener, writing into another item and calling the
        // callback.
        viewHolder.groupCheckbox.setOnCheckedChangeListener(null);
        viewHolder.groupExpand.setOnCheckedChangeListener(null);
        viewHolder.groupCheckbox.setChecked(bean.isSelected());
        viewHolder.groupExpand.setChecked(bean.isExpanded());
        if (bean.isExpanded()) {
            viewHolder.groupDetail.setVisibility(View.VISIBLE);
        } else {
            viewHolder.groupDetail.setVisibility(View.GONE);
        }
        viewHolder.groupName.setText(bean.getGroup_name());
        // Prints the member count in parentheses: three members give "(3)". Locale.CHINA fixes the
        // digits %d uses.
        viewHolder.groupNum.setText(String.format(Locale.CHINA, "(%d)", bean.getMeeting_group_members().size()));
        // The detail text is filled even while collapsed, so expanding needs only a visibility
        // change.
        viewHolder.groupDetail.setText(getMembersName(bean.getMeeting_group_members()));

        viewHolder.groupCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The callback runs before the bean is updated, so a listener reading
                // getItem(position).isSelected() there still sees the old value.
                if (mOnCheckBoxClicked != null) {
                    mOnCheckBoxClicked.onCheckBoxChecked(position, isChecked);
                }
                getItem(position).setSelected(isChecked);
            }
        });
        viewHolder.groupExpand.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Storing the state in the bean lets the next bind of this position restore it.
                getItem(position).setExpanded(isChecked);
                if (isChecked) {
                    viewHolder.groupDetail.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.groupDetail.setVisibility(View.GONE);
                }
            }
        });
        viewHolder.leftClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling the checkbox rather than the bean sends the tap through the checkbox
                // listener, so the callback fires as well.
                viewHolder.groupCheckbox.setChecked(!viewHolder.groupCheckbox.isChecked());
            }
        });
        viewHolder.rightClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through the expand listener, which updates both the bean and the detail
                // visibility.
                viewHolder.groupExpand.setChecked(!viewHolder.groupExpand.isChecked());
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.vc_item_group_checkbox)
        CheckBox groupCheckbox;
        @BindView(R.id.vc_item_group_expand)
        CheckBox groupExpand;
        @BindView(R.id.vc_item_group_name)
        TextView groupName;
        @BindView(R.id.vc_item_group_num)
        TextView groupNum;
        @BindView(R.id.vc_item_group_detail)
        TextView groupDetail;
        @BindView(R.id.vc_item_group_left_click)
        View leftClick;
        @BindView(R.id.vc_item_group_right_click)
        View rightClick;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Joins the members' customer names with 、 between them and none after the last: [A, B, C]
     * gives "A、B、C". A list with no members yields the empty string.
     */
    private String getMembersName(List<AttendeeBean> list) {
        if (CollectionVerify.isNotEmpty(list)) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                String newStr = list.get(i).getCustomer_name();
                stringBuilder.append(newStr);
                if (i != list.size() - 1) {
                    stringBuilder.append("、");
                }
            }
            return stringBuilder.toString();
        } else {
            return "";
        }
    }

    /**
     * Receives the adapter position and the new checked state whenever a group's selection
     * checkbox changes, whether the box itself or the left click area was tapped.
     */
    public interface OnCheckBoxClicked {
        void onCheckBoxChecked(int position, boolean hasChecked);
    }

    public void setOnCheckBoxClicked(OnCheckBoxClicked onCheckBoxClicked) {
        mOnCheckBoxClicked = onCheckBoxClicked;
    }

    /**
     * Returns the field itself, so the caller's changes to it are seen on the next bind.
     */
    public ArrayList<AttendeeGroupRespBean> getSelectedList() {
        return mSelectedList;
    }

    public void setSelectedList(ArrayList<AttendeeGroupRespBean> selectedList) {
        mSelectedList = selectedList;
    }
}
