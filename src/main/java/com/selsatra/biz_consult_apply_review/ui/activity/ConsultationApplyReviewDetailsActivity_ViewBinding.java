/*
 * Binds the details activity's five views to its fields and wires four of them to its click
 * handlers. unbind reverses both steps.
 */
package com.selsatra.biz_consult_apply_review.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_consult_apply_review.R;

public class ConsultationApplyReviewDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private ConsultationApplyReviewDetailsActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View favLlayoutView;

  private View consultDataViewTvView;

  private View refuseTvView;

  private View approvedTvView;

  @UiThread
  public ConsultationApplyReviewDetailsActivity_ViewBinding(
      final ConsultationApplyReviewDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type. mFavTv has no click handler, so
    // it is not kept.
    target.mFavTv = Utils.findRequiredViewAsType(source, R.id.fav_tv, "field 'mFavTv'", TextView.class);
    // The description names both the field and the method, so an error for a missing view says
    // what needs it.
    view = Utils.findRequiredView(source, R.id.fav_llayout, "field 'mFavLlayout' and method 'onClickFav'");
    target.mFavLlayout = Utils.castView(view, R.id.fav_llayout, "field 'mFavLlayout'", LinearLayout.class);
    favLlayoutView = view;
    // The debouncing listener ignores further clicks until its re-enable is posted, so a rapid
    // double tap reaches onClickFav only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFav(p0);
      }
    });
    // The view with id consult_data_view_tv is bound to the field briroLinDataViewTv.
    view = Utils.findRequiredView(source, R.id.consult_data_view_tv, "field 'briroLinDataViewTv' and method 'onClickFileView'");
    target.briroLinDataViewTv = Utils.castView(view, R.id.consult_data_view_tv, "field 'briroLinDataViewTv'", TextView.class);
    consultDataViewTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFileView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.refuse_tv, "field 'mRefuseTv' and method 'onClickRefuse'");
    target.mRefuseTv = Utils.castView(view, R.id.refuse_tv, "field 'mRefuseTv'", TextView.class);
    refuseTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRefuse(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.approved_tv, "field 'mApprovedTv' and method 'onClickApproved'");
    target.mApprovedTv = Utils.castView(view, R.id.approved_tv, "field 'mApprovedTv'", TextView.class);
    approvedTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickApproved(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultationApplyReviewDetailsActivity target = this.target;
    // Calling unbind a second time throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the activity's callbacks detect unbound views, as
    // onCollectedChanged does by checking mFavTv.
    target.mFavTv = null;
    target.mFavLlayout = null;
    target.briroLinDataViewTv = null;
    target.mRefuseTv = null;
    target.mApprovedTv = null;

    // Listeners are cleared so the views no longer reference the target.
    favLlayoutView.setOnClickListener(null);
    favLlayoutView = null;
    consultDataViewTvView.setOnClickListener(null);
    consultDataViewTvView = null;
    refuseTvView.setOnClickListener(null);
    refuseTvView = null;
    approvedTvView.setOnClickListener(null);
    approvedTvView = null;
  }
}
