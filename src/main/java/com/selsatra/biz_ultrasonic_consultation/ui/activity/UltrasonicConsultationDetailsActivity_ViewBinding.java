/*
 * Binds the consultation details activity's views to the inflated layout. These are the bottom
 * bar, the favourite label and its layout, the video call and optional labels, the
 * finish-consultation panel and button, and the floating DragView on video_float. Four of them get
 * debounced click listeners that forward to onClickFav, onClickVideoCall, onClickOptional and
 * onClickFinishConsultation. unbind clears every field and detaches those four listeners.
 */
package com.selsatra.biz_ultrasonic_consultation.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_ultrasonic_consultation.R;
import com.selsatra.common_ui_remote_collaboration.ui.widget.DragView;

public class UltrasonicConsultationDetailsActivity_ViewBinding implements Unbinder {
  private UltrasonicConsultationDetailsActivity target;

  /**
   * These four fields keep only the clickable views, because unbind has to reach them again to
   * remove their listeners.
   */
  private View favLlayoutView;

  private View videoCallTvView;

  private View optionalTvView;

  private View finishConsultationBtnView;

  @UiThread
  public UltrasonicConsultationDetailsActivity_ViewBinding(final UltrasonicConsultationDetailsActivity target,
      View source) {
    this.target = target;

    // Views without a handler use findRequiredViewAsType, which looks up and casts in one step.
    target.mBottomLL = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLL'", LinearLayout.class);
    target.mFavTv = Utils.findRequiredViewAsType(source, R.id.fav_tv, "field 'mFavTv'", TextView.class);
    View view;
    // Clickable views are looked up as plain Views first, because the raw View receives the
    // listener and is kept for unbind. The description names both the field and the method, so a
    // missing id points to both.
    view = Utils.findRequiredView(source, R.id.fav_llayout, "field 'mFavLlayout' and method 'onClickFav'");
    target.mFavLlayout = Utils.castView(view, R.id.fav_llayout, "field 'mFavLlayout'", LinearLayout.class);
    favLlayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The favourite, video call and optional handlers receive the clicked view. The finish
        // handler below takes no argument.
        target.onClickFav(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_call_tv, "field 'mVideoCallTv' and method 'onClickVideoCall'");
    target.mVideoCallTv = Utils.castView(view, R.id.video_call_tv, "field 'mVideoCallTv'", TextView.class);
    videoCallTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVideoCall(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.optional_tv, "field 'mOptionalTv' and method 'onClickOptional'");
    target.mOptionalTv = Utils.castView(view, R.id.optional_tv, "field 'mOptionalTv'", TextView.class);
    optionalTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOptional(p0);
      }
    });
    target.mFinishConsulationLayout = Utils.findRequiredViewAsType(source, R.id.finish_consultation_layout, "field 'mFinishConsulationLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.finish_consultation_btn, "field 'mFinishConsulationBtn' and method 'onClickFinishConsultation'");
    target.mFinishConsulationBtn = Utils.castView(view, R.id.finish_consultation_btn, "field 'mFinishConsulationBtn'", TextView.class);
    finishConsultationBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFinishConsultation();
      }
    });
    // The floating video view is bound without a listener; any interaction it has is handled by
    // the activity.
    target.mDragView = Utils.findRequiredViewAsType(source, R.id.video_float, "field 'mDragView'", DragView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UltrasonicConsultationDetailsActivity target = this.target;
    // Guards against a second unbind; target is nulled right after, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomLL = null;
    target.mFavTv = null;
    target.mFavLlayout = null;
    target.mVideoCallTv = null;
    target.mOptionalTv = null;
    target.mFinishConsulationLayout = null;
    target.mFinishConsulationBtn = null;
    target.mDragView = null;

    // The listeners capture the final target, so removing them stops views that outlive the
    // activity from keeping it alive.
    favLlayoutView.setOnClickListener(null);
    favLlayoutView = null;
    videoCallTvView.setOnClickListener(null);
    videoCallTvView = null;
    optionalTvView.setOnClickListener(null);
    optionalTvView = null;
    finishConsultationBtnView.setOnClickListener(null);
    finishConsultationBtnView = null;
  }
}
