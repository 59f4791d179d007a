/*
 * Shows each InstitutionRespBean's getInstitutionl_name value as a list row, and reports a tap
 * anywhere on the row by its position.
 */
package com.selsatra.biz_video_conference.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.biz_video_conference.R;
import com.selsatra.biz_video_conference.R2;
import com.selsatra.biz_video_conference.entity.response.InstitutionRespBean;
import com.selsatra.common.ui.adapter.BaseAdapter2;

public class NormalChooseListAdapter extends BaseAdapter2<InstitutionRespBean> {

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.vc_item_normal_choose_name)
        TextView name;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public NormalChooseListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.vc_item_normal_choose, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.name.setText(getItem(position).getInstitutionl_name());
        // The row's click handler is attached only if a listener is already set at bind time. So
        // setOnItemClickListener must be called before the list binds, or the data must be bound
        // again afterwards.
        if (mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the one captured at bind time; the listener looks up the item
                    // itself.
                    mOnItemClickListener.onItemClick(position);
                }
            });
        }
    }

    /**
     * Stays null until set, which leaves rows unclickable.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        void onItemClick(int position);
    }
}
