/*
 * Binds LockDialog to its layout. The constructor assigns the title view and wires the close and
 * view actions to onClickClose and onClickView through debounced listeners. unbind reverses these
 * steps once, using the stored views to remove both listeners.
 */
package com.selsatra.biz_image_diagnosis.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_image_diagnosis.R;

public class LockDialog_ViewBinding implements Unbinder {
  private LockDialog target;

  private View closeView;

  /**
   * Holds the view_tv view so unbind can detach its listener.
   */
  private View viewTvView;

  @UiThread
  public LockDialog_ViewBinding(final LockDialog target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_tv, "method 'onClickClose'");
    closeView = view;
    // Debouncing keeps a fast double tap from running onClickClose, or onClickView below, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_tv, "method 'onClickView'");
    viewTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LockDialog target = this.target;
    // A second unbind throws here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;

    // Removing the listeners stops taps from calling into a dialog whose view has been destroyed.
    closeView.setOnClickListener(null);
    closeView = null;
    viewTvView.setOnClickListener(null);
    viewTvView = null;
  }
}
