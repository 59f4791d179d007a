/*
 * Binds the single image view of an image-download row to
 * ImageAttachmentDownloadListAdpater.ViewHolder and nulls it on unbind. A second unbind throws
 * IllegalStateException because the target is cleared first.
 */
package com.selsatra.biz_video_conference.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_video_conference.R;

public class ImageAttachmentDownloadListAdpater$ViewHolder_ViewBinding implements Unbinder {
    private ImageAttachmentDownloadListAdpater.ViewHolder target;

    @UiThread
    public ImageAttachmentDownloadListAdpater$ViewHolder_ViewBinding(ImageAttachmentDownloadListAdpater.ViewHolder target, View source) {
        this.target = target;

        // Throws if the row layout lacks this id or the view is not an ImageView.
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.vc_item_ia_download_img, "field 'mImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageAttachmentDownloadListAdpater.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageView = null;
    }
}
