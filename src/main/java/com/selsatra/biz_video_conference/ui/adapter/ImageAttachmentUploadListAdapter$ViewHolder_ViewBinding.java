/*
 * Binds the image and delete icon of an image-upload row to
 * ImageAttachmentUploadListAdapter.ViewHolder, and releases them on unbind. The target is cleared
 * before the fields, so a repeated unbind throws IllegalStateException instead of running twice.
 */
package com.selsatra.biz_video_conference.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_video_conference.R;

public class ImageAttachmentUploadListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ImageAttachmentUploadListAdapter.ViewHolder target;

    @UiThread
    public ImageAttachmentUploadListAdapter$ViewHolder_ViewBinding(ImageAttachmentUploadListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Both lookups throw if an id is missing from the row layout or its view is not an
        // ImageView.
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.vc_item_ia_upload_img, "field 'mImageView'", ImageView.class);
        target.mDeleteBtn = Utils.findRequiredViewAsType(source, R.id.vc_item_ia_upload_delete, "field 'mDeleteBtn'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageAttachmentUploadListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageView = null;
        target.mDeleteBtn = null;
    }
}
