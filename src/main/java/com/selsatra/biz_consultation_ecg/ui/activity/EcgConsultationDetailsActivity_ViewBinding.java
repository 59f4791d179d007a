/*
 * Connects the consultation details screen's layout to its fields and click handlers. The
 * constructor looks up each required view in the given root and stores it on the activity. Four of
 * those views also get debouncing click listeners that forward to the activity's onClick methods.
 * unbind clears every activity field, detaches and drops those four listeners, and throws if it is
 * called a second time.
 */
package com.selsatra.biz_consultation_ecg.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_consultation_ecg.R;

public class EcgConsultationDetailsActivity_ViewBinding implements Unbinder {
  private EcgConsultationDetailsActivity activity;

  /**
   * These hold the four clickable views, so unbind can remove their listeners after the activity
   * fields are cleared.
   */
  private View favLlayoutView;
  private View consultDataViewTvView;
  private View videoCallTvView;
  private View optionalTvView;

  @UiThread
  public EcgConsultationDetailsActivity_ViewBinding(
      final EcgConsultationDetailsActivity activity, View view) {
    this.activity = activity;

    // findRequiredViewAsType fails with the quoted description if the id is not in the layout or
    // the view is of another type, so a layout change shows up when the screen binds.
    activity.mBottomLL = Utils.findRequiredViewAsType(view, R.id.bottom_layout,
        "field 'mBottomLL'", LinearLayout.class);
    activity.mFavTv = Utils.findRequiredViewAsType(view, R.id.fav_tv,
        "field 'mFavTv'", TextView.class);
    // The lookup and the cast are split here because the untyped view is kept both for the field
    // and for the listener that unbind removes later.
    this.favLlayoutView = Utils.findRequiredView(view, R.id.fav_llayout,
        "field 'mFavLlayout' and method 'onClickFav'");
    activity.mFavLlayout = Utils.castView(this.favLlayoutView, R.id.fav_llayout,
        "field 'mFavLlayout'", LinearLayout.class);
    // DebouncingOnClickListener drops rapid repeat taps, so one tap gives one onClickFav call.
    this.favLlayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClickFav(v);
      }
    });
    this.consultDataViewTvView = Utils.findRequiredView(view, R.id.consult_data_view_tv,
        "field 'briroLinDataViewTv' and method 'onClickFileView'");
    activity.briroLinDataViewTv = Utils.castView(this.consultDataViewTvView, R.id.consult_data_view_tv,
        "field 'briroLinDataViewTv'", TextView.class);
    this.consultDataViewTvView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClickFileView(v);
      }
    });
    this.videoCallTvView = Utils.findRequiredView(view, R.id.video_call_tv,
        "field 'mVideoCallTv' and method 'onClickVideoCall'");
    activity.mVideoCallTv = Utils.castView(this.videoCallTvView, R.id.video_call_tv,
        "field 'mVideoCallTv'", TextView.class);
    this.videoCallTvView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClickVideoCall(v);
      }
    });
    this.optionalTvView = Utils.findRequiredView(view, R.id.optional_tv,
        "field 'mOptionalTv' and method 'onClickOptional'");
    activity.mOptionalTv = Utils.castView(this.optionalTvView, R.id.optional_tv,
        "field 'mOptionalTv'", TextView.class);
    this.optionalTvView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClickOptional(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // this.activity works as the bound flag: it is nulled on the first unbind, so a second call
    // finds null and throws before touching any field.
    EcgConsultationDetailsActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.activity = null;
    }

    activity.mBottomLL = null;
    activity.mFavTv = null;
    activity.mFavLlayout = null;
    activity.briroLinDataViewTv = null;
    activity.mVideoCallTv = null;
    activity.mOptionalTv = null;

    // Clearing each listener before dropping the reference stops the listeners' anonymous classes
    // from keeping the activity reachable through the views.
    this.favLlayoutView.setOnClickListener(null);
    this.favLlayoutView = null;
    this.consultDataViewTvView.setOnClickListener(null);
    this.consultDataViewTvView = null;
    this.videoCallTvView.setOnClickListener(null);
    this.videoCallTvView = null;
    this.optionalTvView.setOnClickListener(null);
    this.optionalTvView = null;
  }
}
