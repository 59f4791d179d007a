/*
 * Shows department names as a list in which the one name set through setSelectedDepartment gets
 * the blue choice icon and blue text, and every other name gets the white icon and dark text. Rows
 * are built through the BaseAdapter hooks. getItemLayoutId gives one layout for every position,
 * createViewHolder finds the icon and name views, and bindViewHolder applies the highlight and the
 * text. setSelectedDepartment must be called before the first bind, since binding calls equals on
 * that value.
 */
package com.selsatra.biz_video_conference.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsatra.biz_video_conference.R;
import com.selsatra.common.ui.adapter.BaseAdapter;

public class DepartmentListAdapter extends BaseAdapter<String> {

    private Context context;
    /**
     * Compared with each item by string equality, so every item equal to it is highlighted.
     */
    private String selectedDepartment;

    public DepartmentListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.vc_item_video_conference_department;
    }

    @Override
    protected IViewHolder createViewHolder(int position, View convertView, ViewGroup parent) {
        // Looks up the icon and name views of convertView once, when the holder is created.
        return new ViewHolder(convertView) {
        };
    }

    @Override
    protected void bindViewHolder(final int position, IViewHolder viewHolder, View convertView, ViewGroup parent) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        // Both branches set the icon and the colour, so a reused row never keeps an earlier row's
        // highlight.
        if (selectedDepartment.equals(getItem(position))) {
            holder.iconView.setImageResource(R.drawable.vc_ic_multiple_choice_blue);
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.vc_color_1c8be4));
        } else {
            holder.iconView.setImageResource(R.drawable.vc_ic_multiple_choice_white);
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.vc_color_2b354a));
        }
        holder.nameView.setText(getItem(position));
    }

    public void setSelectedDepartment(String selectedDepartment) {
        this.selectedDepartment = selectedDepartment;
    }

    static class ViewHolder implements IViewHolder {
        ImageView iconView;
        TextView nameView;

        public ViewHolder(@NonNull View view) {
            iconView = view.findViewById(R.id.vc_item_department_choice);
            nameView = view.findViewById(R.id.vc_item_department_name);
        }
    }
}
