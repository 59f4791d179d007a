/*
 * Wires ConsultConfirmationDialog's title TextView and its cancel and OK views. Clicks go through
 * debouncing listeners to onClickCancel and onClickOk. unbind() detaches those listeners and drops
 * every reference, so a second call throws.
 */
package com.selsatra.biz_specialist_consultation.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class ConsultConfirmationDialog_ViewBinding implements Unbinder {
  private ConsultConfirmationDialog target;

  /**
   * The click views are kept so unbind() can remove their listeners.
   */
  private View cancelView;

  private View okView;

  @UiThread
  public ConsultConfirmationDialog_ViewBinding(final ConsultConfirmationDialog target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClickCancel'");
    cancelView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a double tap calls onClickCancel
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_tv, "method 'onClickOk'");
    okView = view;
    // Same wiring for OK, which reaches onClickOk.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultConfirmationDialog target = this.target;
    // Nulling target after this check makes any repeated unbind() fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;

    // Removing the listeners drops the anonymous classes' hold on the dialog instance.
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
