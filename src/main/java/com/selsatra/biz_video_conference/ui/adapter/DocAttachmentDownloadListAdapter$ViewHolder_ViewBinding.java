/*
 * Binds the four views of a document-download row to the fields of
 * DocAttachmentDownloadListAdapter.ViewHolder, and clears those fields again on unbind. The
 * constructor looks up each view by id in the row layout. unbind clears the stored target before
 * it nulls the fields, so a second call throws IllegalStateException.
 */
package com.selsatra.biz_video_conference.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_video_conference.R;

public class DocAttachmentDownloadListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DocAttachmentDownloadListAdapter.ViewHolder target;

    @UiThread
    public DocAttachmentDownloadListAdapter$ViewHolder_ViewBinding(DocAttachmentDownloadListAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type, and it puts the quoted field name in the error message.
        target.mName = Utils.findRequiredViewAsType(source, R.id.vc_item_da_download_name, "field 'mName'", TextView.class);
        target.mStatus = Utils.findRequiredViewAsType(source, R.id.vc_item_da_download_status, "field 'mStatus'", ImageView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.vc_item_da_download_progress, "field 'mProgressBar'", ProgressBar.class);
        target.mPlaceholder = Utils.findRequiredView(source, R.id.vc_item_placeholder, "field 'mPlaceholder'");
    }

    @Override
    @CallSuper
    public void unbind() {
        DocAttachmentDownloadListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mName = null;
        target.mStatus = null;
        target.mProgressBar = null;
        target.mPlaceholder = null;
    }
}
