/*
 * Wires SpecialistConsultationApplyDetailsActivity to its layout by looking up five views by id
 * and assigning them to the activity's fields. It attaches click listeners to three of them that
 * call onClickFav, onClickFileView and onClickVideoCall. unbind reverses this by clearing the
 * fields and listeners. After unbind the activity's view fields are null, which the favourite
 * callback checks for.
 */
package com.selsatra.biz_specialist_consultation_apply.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_specialist_consultation_apply.R;

public class SpecialistConsultationApplyDetailsActivity_ViewBinding implements Unbinder {
  private SpecialistConsultationApplyDetailsActivity target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View viewFavLlayout;

  private View viewConsultDataView;

  private View viewVideoCall;

  @UiThread
  public SpecialistConsultationApplyDetailsActivity_ViewBinding(
      final SpecialistConsultationApplyDetailsActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw when an id is missing from the layout, naming the field in
    // the message.
    target.mBottonLL = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottonLL'", LinearLayout.class);
    target.mFavTv = Utils.findRequiredViewAsType(source, R.id.fav_tv, "field 'mFavTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fav_llayout, "field 'mFavLlayout' and method 'onClickFav'");
    target.mFavLlayout = Utils.castView(view, R.id.fav_llayout, "field 'mFavLlayout'", LinearLayout.class);
    viewFavLlayout = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, so the target handler is not
    // triggered twice by one burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFav(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.consult_data_view_tv, "field 'briroLinDataViewTv' and method 'onClickFileView'");
    target.briroLinDataViewTv = Utils.castView(view, R.id.consult_data_view_tv, "field 'briroLinDataViewTv'", TextView.class);
    viewConsultDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFileView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_call_tv, "field 'mVideoCallTv' and method 'onClickVideoCall'");
    target.mVideoCallTv = Utils.castView(view, R.id.video_call_tv, "field 'mVideoCallTv'", TextView.class);
    viewVideoCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVideoCall(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialistConsultationApplyDetailsActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets callbacks that arrive late detect the unbound state, as the
    // favourite callback does with mFavTv.
    target.mBottonLL = null;
    target.mFavTv = null;
    target.mFavLlayout = null;
    target.briroLinDataViewTv = null;
    target.mVideoCallTv = null;

    viewFavLlayout.setOnClickListener(null);
    viewFavLlayout = null;
    viewConsultDataView.setOnClickListener(null);
    viewConsultDataView = null;
    viewVideoCall.setOnClickListener(null);
    viewVideoCall = null;
  }
}
