/*
 * Shows meeting documents for download, one row per AttachmentRespBean with its name and either a
 * status icon or a progress bar. On each bind, the row checks the app's external "attachments"
 * directory for a file named by the item's file uid followed by its original name. If that file
 * exists, the item's status is set to 3 and the directory's absolute path is stored as its
 * location. Status 1 shows the download icon and sends taps to onDownloadClick, status 2 shows the
 * progress bar, and status 3 shows the complete icon and sends placeholder taps to onFileClick.
 */
package com.selsatra.biz_video_conference.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.biz_video_conference.R;
import com.selsatra.biz_video_conference.R2;
import com.selsatra.biz_video_conference.entity.response.AttachmentRespBean;
import com.selsatra.common.ui.adapter.BaseAdapter2;

import java.io.File;

/**
 * 文件说明：下载会议文档的列表<br>
 */

public class DocAttachmentDownloadListAdapter extends BaseAdapter2<AttachmentRespBean> {

    /**
     * Holds the views of one row. ButterKnife.bind fills the four fields through the generated
     * ViewHolder_ViewBinding, so they are set once the constructor returns and must not be
     * private.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.vc_item_da_download_name)
        TextView mName;

        @BindView(R2.id.vc_item_da_download_status)
        ImageView mStatus;

        @BindView(R2.id.vc_item_da_download_progress)
        ProgressBar mProgressBar;

        @BindView(R2.id.vc_item_placeholder)
        View mPlaceholder;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public DocAttachmentDownloadListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so that the RecyclerView adds the row itself instead of the parent
        // here.
        return new ViewHolder(getInflater().inflate(R.layout.vc_item_document_attachment_download, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        AttachmentRespBean item = getItem(position);
        viewHolder.mName.setText(item.getOriginal_file_name());
        // getExternalFilesDir can return null when external storage is unavailable, and both the
        // existence check and the click handler guard against that.
        final File file = mContext.getExternalFilesDir("attachments");
        // an already downloaded file marks the item as complete
        if((file != null && file.exists()) && isFileExist(file, position)){
            // The item is changed in place, so the status survives later binds; the location
            // stored is the attachments directory's absolute path.
            getItem(position).setStatus(3);
            getItem(position).setFileLocaltionUrl(file.getAbsolutePath());
        }
        // A status other than 1, 2 or 3 leaves the icon and progress bar as the recycled view last
        // showed them.
        if (getItem(position).getStatus() == 1) {
            showDownloadBtn(viewHolder, R.drawable.vc_ic_download);
        } else if (getItem(position).getStatus() == 2) {
            showDownloadProgress(viewHolder);
        } else if (getItem(position).getStatus() == 3) {
            showDownloadBtn(viewHolder, R.drawable.vc_ic_download_complete);
        }
        // position is captured at bind time. After onDownloadClick, notifyDataSetChanged rebinds
        // every row, so a status change made by the listener shows up.
        if (mOnItemClickListener != null && getItem(position).getStatus() == 1) {
            viewHolder.mStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onDownloadClick(position);
                    notifyDataSetChanged();
                }
            });
        }
        if (mOnItemClickListener != null && getItem(position).getStatus() == 3) {
            viewHolder.mPlaceholder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (file != null) {
                        // Passes the directory path as fileName, together with the file built by
                        // getFile, which uses the same name rule as isFileExist.
                        mOnItemClickListener.onFileClick(position,file.getPath(),getFile(file, position));
                    }else{
                        // Shown only when the attachments directory was null at bind time.
                        Toast.makeText(mContext, "文件不存在", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Joins directory, "/", file uid and original name with no separator between uid and name: uid
     * "a1" and name "x.pdf" give ".../attachments/a1x.pdf". getFile builds the same path, so the
     * two must stay in step.
     */
    private boolean isFileExist(File file,int position) {
        String file_url = file.toString() + "/" + getItem(position).getFile_uid() + getItem(position).getOriginal_file_name();
        File localFile = new File(file_url);
        if (localFile.exists()) {
            return true;
        }
        return false;
    }

    private File getFile(File file,int position){
        String file_url = file.toString() + "/" + getItem(position).getFile_uid() + getItem(position).getOriginal_file_name();
        return new File(file_url);
    }
    /**
     * Progress replaces the status icon, and showDownloadBtn reverses this, so every bind of a
     * status 1–3 row sets the visibility of both views.
     */
    private void showDownloadProgress(ViewHolder viewHolder) {
        viewHolder.mProgressBar.setVisibility(View.VISIBLE);
        viewHolder.mStatus.setVisibility(View.GONE);
    }

    private void showDownloadBtn(ViewHolder viewHolder,int res_id) {
        viewHolder.mStatus.setImageDrawable(mContext.getResources().getDrawable(res_id));
        viewHolder.mProgressBar.setVisibility(View.GONE);
        viewHolder.mStatus.setVisibility(View.VISIBLE);
    }

    /**
     * Null until setOnItemClickListener is called; rows bound before then get no click handlers.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * onDownloadClick fires only for status 1 rows and onFileClick only for status 3 rows.
     */
    public interface OnItemClickListener {

        void onDownloadClick(int position);
        void onFileClick(int position,String fileName,File file);
    }
}
