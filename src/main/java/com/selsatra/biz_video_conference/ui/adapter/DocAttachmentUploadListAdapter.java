/*
 * Lists meeting documents chosen for upload, showing each AttachmentRespBean's original file name
 * next to a delete icon. Taps on the icon go, by position, to the listener set through
 * setOnItemClickListener. The adapter removes nothing itself, so changing and refreshing the list
 * is left to that listener.
 */
package com.selsatra.biz_video_conference.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.biz_video_conference.R;
import com.selsatra.biz_video_conference.R2;
import com.selsatra.biz_video_conference.entity.response.AttachmentRespBean;
import com.selsatra.common.ui.adapter.BaseAdapter2;

/**
 * 文件说明：上传会议文档的列表<br>
 */

public class DocAttachmentUploadListAdapter extends BaseAdapter2<AttachmentRespBean> {

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.vc_item_da_upload_name)
        TextView fileName;

        @BindView(R2.id.vc_item_da_upload_delete)
        ImageView deleteBtn;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public DocAttachmentUploadListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so that adding the row is left to the RecyclerView.
        return new ViewHolder(getInflater().inflate(R.layout.vc_item_document_attachment_upload, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        AttachmentRespBean item = getItem(position);
        viewHolder.fileName.setText(item.getOriginal_file_name());
        // The click handler is attached on every bind and reads the listener when tapped, so a
        // listener set after binding still gets taps. The position sent is the one captured at
        // bind time.
        viewHolder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onDeleteClick(position);
                }
            }
        });
    }

    /**
     * Null until set; taps before then are ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        void onDeleteClick(int position);
    }
}
