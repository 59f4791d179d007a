/*
 * Shows image attachments as a list of pictures, each loaded by Glide from the item's download
 * url. Tapping an image passes its position and that url to the listener. The tap handler is
 * attached only to rows bound while a listener is set.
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
import com.selsatra.model.base.GlideApp;

/**
 * 文件说明：下载图片附件的列表<br>
 */

public class ImageAttachmentDownloadListAdpater extends BaseAdapter2<AttachmentRespBean> {

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.vc_item_ia_download_img)
        ImageView mImageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public ImageAttachmentDownloadListAdpater(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.vc_item_image_attachment_download, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final AttachmentRespBean attachment = getItem(position);
        // The same error drawable is used as the placeholder while loading and as the fallback on
        // failure, so a pending load and a failed one look the same.
        GlideApp.with(mContext).load(attachment.getFile_download_url())
                .placeholder(R.drawable.vc_ic_pic_load_error)
                .error(R.drawable.vc_ic_pic_load_error)
                .into(viewHolder.mImageView);
        // The handler captures the attachment object from bind time, so the url it sends is the
        // one used to load this image.
        if (mOnItemClickListener != null) {
            viewHolder.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onImageClick(position, attachment.getFile_download_url());
                }
            });
        }
    }

    /**
     * Must be set before rows bind; otherwise images are not clickable until they are bound again.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        void onImageClick(int position, String url);
    }
}
