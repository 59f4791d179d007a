/*
 * Lists AttendeeBean entries as rows of a checkbox and a name, with a selected entry's name drawn
 * in blue and an unselected one in dark grey. The bean's selected flag is the only state. Bind
 * copies it to the checkbox and the colour. The checkbox listener writes changes back and
 * recolours the name at once. A tap on the row flips the checkbox, so both inputs go through that
 * listener.
 */
package com.selsatra.biz_video_conference.ui.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.selsatra.common.ui.adapter.BaseAdapter2;

public class BottomChooseListAdapter extends BaseAdapter2<AttendeeBean> {

    public BottomChooseListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.vc_item_bottom_choose, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Cleared before setChecked, so restoring a recycled row does not run a listener bound to
        // another position.
        viewHolder.mCheckBox.setOnCheckedChangeListener(null);
        viewHolder.mName.setText(getItem(position).getCustomer_name());
        viewHolder.mCheckBox.setChecked(getItem(position).isSelected());
        if (getItem(position).isSelected()) {
            // #1c8be4 is the selected colour and #333333 the unselected one. The same pair appears
            // again in the listener, so both places must change together.
            viewHolder.mName.setTextColor(Color.parseColor("#1c8be4"));
        } else {
            viewHolder.mName.setTextColor(Color.parseColor("#333333"));
        }
        viewHolder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                getItem(position).setSelected(isChecked);
                if (isChecked) {
                    viewHolder.mName.setTextColor(Color.parseColor("#1c8be4"));
                } else {
                    viewHolder.mName.setTextColor(Color.parseColor("#333333"));
                }
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the bean's flag, which the listener keeps equal to the checkbox.
                viewHolder.mCheckBox.setChecked(!getItem(position).isSelected());
            }
        });
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.vc_item_bottom_choose_checkbox)
        CheckBox mCheckBox;
        @BindView(R.id.vc_item_bottom_choose_name)
        TextView mName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
