/*
 * Lists images chosen for upload as pictures, each with a delete icon. Each picture comes from the
 * item's local file location when one is set, and otherwise from its download url. Both paths use
 * Glide with the same fallback drawable. Delete taps go, by position, to the listener; the adapter
 * does not change the list itself.
 */
package com.selsatra.biz_video_conference.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.biz_video_conference.R;
import com.selsatra.biz_video_conference.R2;
import com.selsatra.biz_video_conference.entity.response.AttachmentRespBean;
import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.model.base.GlideApp;

import java.io.File;

/**
 * 文件说明：上传图片附件的列表<br>
 */

public class ImageAttachmentUploadListAdapter extends BaseAdapter2<AttachmentRespBean> {

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.vc_item_ia_upload_img)
        ImageView mImageView;

        @BindView(R2.id.vc_item_ia_upload_delete)
        ImageView mDeleteBtn;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public ImageAttachmentUploadListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so that the RecyclerView attaches the row.
        return new ViewHolder(getInflater().inflate(R.layout.vc_item_image_attachment_upload, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // without a local file the image is loaded from its download url
        if (StringUtil.isEmpty(getItem(position).getFileLocaltionUrl())) {
            GlideApp.with(mContext).load(getItem(position).getFile_download_url())
                    .placeholder(R.drawable.vc_ic_pic_load_error)
                    .error(R.drawable.vc_ic_pic_load_error)
                    .into(viewHolder.mImageView);
        }else {
            // The stored location is used as a file path just as it is; if no readable image is
            // there, Glide shows the error drawable.
            File file = new File(getItem(position).getFileLocaltionUrl());
            GlideApp.with(mContext).load(file)
                    .placeholder(R.drawable.vc_ic_pic_load_error)
                    .error(R.drawable.vc_ic_pic_load_error)
                    .into(viewHolder.mImageView);
        }

        // Attached on every bind and checks the listener when tapped, so the listener may be set
        // after rows are bound. The position sent is the one captured at bind time.
        viewHolder.mDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onDeleteClick(position);
                }
            }
        });
    }

    /**
     * Null until set; delete taps do nothing until then.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        void onDeleteClick(int position);
    }
}
