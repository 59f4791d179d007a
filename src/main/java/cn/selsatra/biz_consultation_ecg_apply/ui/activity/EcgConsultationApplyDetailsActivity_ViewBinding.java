/*
 * Connects the activity's five view fields and three click handlers to views found in a source
 * view. It keeps each clicked view so that unbind can later clear the listeners and null every
 * field.
 */
package cn.selsatra.biz_consultation_ecg_apply.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selsatra.biz_consultation_ecg_apply.R;

public class EcgConsultationApplyDetailsActivity_ViewBinding implements Unbinder {
  private EcgConsultationApplyDetailsActivity target;

  private View viewFavLlayout;

  private View viewConsultDataViewTv;

  private View viewVideoCallTv;

  @UiThread
  public EcgConsultationApplyDetailsActivity_ViewBinding(final EcgConsultationApplyDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a LinearLayout, naming the field in the
    // message.
    target.mBottonLL = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottonLL'", LinearLayout.class);
    target.mFavTv = Utils.findRequiredViewAsType(source, R.id.fav_tv, "field 'mFavTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fav_llayout, "field 'mFavLlayout' and method 'onClickFav'");
    target.mFavLlayout = Utils.castView(view, R.id.fav_llayout, "field 'mFavLlayout'", LinearLayout.class);
    viewFavLlayout = view;
    // The debouncing listener drops repeat clicks that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFav(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.consult_data_view_tv, "field 'briroLinDataViewTv' and method 'onClickFileView'");
    target.briroLinDataViewTv = Utils.castView(view, R.id.consult_data_view_tv, "field 'briroLinDataViewTv'", TextView.class);
    viewConsultDataViewTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFileView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_call_tv, "field 'mVideoCallTv' and method 'onClickVideoCall'");
    target.mVideoCallTv = Utils.castView(view, R.id.video_call_tv, "field 'mVideoCallTv'", TextView.class);
    viewVideoCallTv = view;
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
    EcgConsultationApplyDetailsActivity target = this.target;
    // Bindings can be cleared only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottonLL = null;
    target.mFavTv = null;
    target.mFavLlayout = null;
    target.briroLinDataViewTv = null;
    target.mVideoCallTv = null;

    // Listeners are removed so the views no longer keep a reference to the activity.
    viewFavLlayout.setOnClickListener(null);
    viewFavLlayout = null;
    viewConsultDataViewTv.setOnClickListener(null);
    viewConsultDataViewTv = null;
    viewVideoCallTv.setOnClickListener(null);
    viewVideoCallTv = null;
  }
}
