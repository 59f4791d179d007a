/*
 * ImageView that zooms and pans through a ZoomHelper; each way of setting a new image, and each
 * size change, calls update so the fit is recomputed and the zoom resets for the new content.
 */
package com.app.ui.photo.zoom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可缩放的图片（预览页的一页）
 */
public class ZoomImageView extends ImageView {

    private final ZoomHelper helper;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new ZoomHelper(this);
    }

    public void setOnPhotoTapListener(ZoomHelper.OnImageTapListener listener) {
        helper.setOnImageTapListener(listener);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor can call this, for example for an android:src attribute, before
        // helper is assigned, hence the null check.
        if (helper != null) {
            helper.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (helper != null) {
            helper.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (helper != null) {
            helper.update();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // No null check here, since size changes only happen after construction.
        helper.update();
    }
}
