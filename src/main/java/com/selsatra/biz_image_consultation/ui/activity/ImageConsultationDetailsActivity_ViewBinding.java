/*
 * Binds ImageConsultationDetailsActivity's views from an inflated root into the activity's fields,
 * and routes clicks on four of them to its handler methods. Every lookup is required, so a layout
 * missing one of the IDs fails during construction. The four clickable views are kept in fields so
 * that unbind can detach their listeners after clearing the activity's references.
 */
package com.selsatra.biz_image_consultation.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_image_consultation.R;

public class ImageConsultationDetailsActivity_ViewBinding implements Unbinder {
  private ImageConsultationDetailsActivity target;

  private View favLlayoutView;

  private View consultDataViewTvView;

  private View videoCallTvView;

  private View optionalTvView;

  @UiThread
  public ImageConsultationDetailsActivity_ViewBinding(final ImageConsultationDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.mBottomLL = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLL'", LinearLayout.class);
    target.mFavTv = Utils.findRequiredViewAsType(source, R.id.fav_tv, "field 'mFavTv'", TextView.class);
    // The view is found once and used both for the field and for the click handler, so both refer
    // to the same instance.
    view = Utils.findRequiredView(source, R.id.fav_llayout, "field 'mFavLlayout' and method 'onClickFav'");
    target.mFavLlayout = Utils.castView(view, R.id.fav_llayout, "field 'mFavLlayout'", LinearLayout.class);
    favLlayoutView = view;
    // Butter Knife's debouncing listener drops repeat clicks that arrive in quick succession
    // before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFav(v);
      }
    });
    // The field name stands as declared in the activity, while the view ID is
    // consult_data_view_tv.
    view = Utils.findRequiredView(source, R.id.consult_data_view_tv, "field 'briroLinDataViewTv' and method 'onClickFileView'");
    target.briroLinDataViewTv = Utils.castView(view, R.id.consult_data_view_tv, "field 'briroLinDataViewTv'", TextView.class);
    consultDataViewTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFileView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_call_tv, "field 'mVideoCallTv' and method 'onClickVideoCall'");
    target.mVideoCallTv = Utils.castView(view, R.id.video_call_tv, "field 'mVideoCallTv'", TextView.class);
    videoCallTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVideoCall(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.optional_tv, "field 'mOptionalTv' and method 'onClickOptional'");
    target.mOptionalTv = Utils.castView(view, R.id.optional_tv, "field 'mOptionalTv'", TextView.class);
    optionalTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOptional(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageConsultationDetailsActivity target = this.target;
    // Clearing target first makes a second unbind fail with IllegalStateException instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomLL = null;
    target.mFavTv = null;
    target.mFavLlayout = null;
    target.briroLinDataViewTv = null;
    target.mVideoCallTv = null;
    target.mOptionalTv = null;

    // Removing the listeners stops the views from holding the activity through their anonymous
    // handlers.
    favLlayoutView.setOnClickListener(null);
    favLlayoutView = null;
    consultDataViewTvView.setOnClickListener(null);
    consultDataViewTvView = null;
    videoCallTvView.setOnClickListener(null);
    videoCallTvView = null;
    optionalTvView.setOnClickListener(null);
    optionalTvView = null;
  }
}
