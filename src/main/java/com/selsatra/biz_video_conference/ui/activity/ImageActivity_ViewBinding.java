/*
 * Binds ImageActivity's large image and close button from a root view and sends close-button
 * clicks to onCloseClicked. unbind reverses this and may be called only once; a second call
 * throws.
 */
package com.selsatra.biz_video_conference.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_video_conference.R;

public class ImageActivity_ViewBinding implements Unbinder {
  private ImageActivity target;

  /**
   * Keeps the close view so unbind can detach its listener after the activity's field has been
   * nulled.
   */
  private View closeView;

  @UiThread
  public ImageActivity_ViewBinding(final ImageActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing under source or the view is not an ImageView.
    target.mLargeImg = Utils.findRequiredViewAsType(source, R.id.vc_image_large_img, "field 'mLargeImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.vc_image_close, "field 'mClose' and method 'onCloseClicked'");
    target.mClose = Utils.castView(view, R.id.vc_image_close, "field 'mClose'", ImageView.class);
    closeView = view;
    // Quick repeated taps are debounced, so onCloseClicked is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageActivity target = this.target;
    // A second unbind call fails here instead of detaching an already cleared listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLargeImg = null;
    target.mClose = null;

    // Removing the listener breaks the link from the view back to the activity.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
