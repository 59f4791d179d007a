/*
 * Binds the name label and delete icon of a document-upload row to
 * DocAttachmentUploadListAdapter.ViewHolder, and clears them on unbind. The target is nulled
 * before the fields, so calling unbind twice throws IllegalStateException.
 */
package com.selsatra.biz_video_conference.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_video_conference.R;

public class DocAttachmentUploadListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DocAttachmentUploadListAdapter.ViewHolder target;

    @UiThread
    public DocAttachmentUploadListAdapter$ViewHolder_ViewBinding(DocAttachmentUploadListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the row layout or the view is not of the
        // field's type.
        target.fileName = Utils.findRequiredViewAsType(source, R.id.vc_item_da_upload_name, "field 'fileName'", TextView.class);
        target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.vc_item_da_upload_delete, "field 'deleteBtn'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DocAttachmentUploadListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fileName = null;
        target.deleteBtn = null;
    }
}
