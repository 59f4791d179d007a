/*
 * Lists share records in a RecyclerView, one ShareRecordResp per row: who shared, when, with whom,
 * that person's phone, when the opinion was written and the overall opinion. onCreateViewHolder
 * inflates item_share_record into a ViewHolder whose fields ButterKnife binds. onBindViewHolder
 * then takes the item for the position from BaseAdapter2 and writes each value after a fixed
 * caption.
 */
package com.selsatra.medical.share.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.medical.share.R;
import com.selsatra.share.model.response.ShareRecordResp;

public class ShareRecordAdapter extends BaseAdapter2<ShareRecordResp> {
    public ShareRecordAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_share_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        ViewHolder viewHolder=(ViewHolder)holder;
        ShareRecordResp item = getItem(position);

        // Every field is overwritten on each bind, so a recycled row keeps no earlier text.
        viewHolder.fromShareTv.setText("分享人："+item.getShare_user_name());
        viewHolder.shareTimeTv.setText("分享时间："+item.getShare_time());
        viewHolder.toShareTv.setText("分享对象："+item.getShare_object_name());
        viewHolder.phoneTv.setText("分享对象联系方式："+item.getShare_object_phone());
        viewHolder.writeTimeTv.setText("书写时间："+item.getWriting_time());
        viewHolder.writeContentTv.setText("总体书写意见："+item.getOpinion_content());
    }

    /**
     * Inner ViewHolder bound through ShareRecordAdapter$ViewHolder_ViewBinding; its fields must be
     * set before onBindViewHolder runs.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.from_share_tv)
        TextView fromShareTv;//来源：分享人
        @BindView(R.id.share_time_tv)
        TextView shareTimeTv;//分享时间
        @BindView(R.id.to_share_tv)
        TextView toShareTv;//分享对象
        @BindView(R.id.phone_tv)
        TextView phoneTv;//分享对象联系方式
        @BindView(R.id.write_time_tv)
        TextView writeTimeTv;//书写时间
        @BindView(R.id.write_content_tv)
        TextView writeContentTv;//总体书写意见

        public ViewHolder(View itemView) {
            super(itemView);
            // Filling the annotated fields here is what lets onBindViewHolder use them directly.
            ButterKnife.bind(this, itemView);
        }
    }
}
