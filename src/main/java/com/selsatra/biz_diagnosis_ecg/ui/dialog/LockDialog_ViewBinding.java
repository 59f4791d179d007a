/*
 * Connects LockDialog's title field and its two click handlers to views in the dialog layout. The
 * constructor finds the title, close and view views by id and keeps the two clickable ones, so
 * unbind can detach their listeners. DebouncingOnClickListener drops rapid repeated taps before
 * calling onClickClose or onClickView. unbind clears the title field and both listeners, and
 * throws if called a second time.
 */
package com.selsatra.biz_diagnosis_ecg.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_diagnosis_ecg.R;

public class LockDialog_ViewBinding implements Unbinder {
  private LockDialog target;

  /**
   * Kept here because the dialog has no field for this view, yet unbind must still remove its
   * listener.
   */
  private View closeTv;

  private View viewTv;

  @UiThread
  public LockDialog_ViewBinding(final LockDialog target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    // The description string names the handler, so a missing close_tv produces a clear error.
    view = Utils.findRequiredView(source, R.id.close_tv, "method 'onClickClose'");
    closeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_tv, "method 'onClickView'");
    viewTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LockDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;

    // Removing the listeners breaks the link from the views to the dialog, which the anonymous
    // listeners capture.
    closeTv.setOnClickListener(null);
    closeTv = null;
    viewTv.setOnClickListener(null);
    viewTv = null;
  }
}
