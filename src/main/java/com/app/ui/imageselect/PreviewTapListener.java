/*
 * Callback for a tap on a preview image, with the view and tap coordinates.
 */
package com.app.ui.imageselect;

import android.view.View;

/**
 * 预览图片被点击
 */
public interface PreviewTapListener {

    void onTap(View view, float x, float y);
}
