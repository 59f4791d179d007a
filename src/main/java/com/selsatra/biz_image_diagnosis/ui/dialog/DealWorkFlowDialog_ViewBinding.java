/*
 * Binds DealWorkFlowDialog to its layout. The constructor assigns the tip and input views, and
 * wires the cancel and OK views to onClickCancel and onClickOk through debounced listeners. The
 * clicked views are kept in fields so unbind can clear the dialog's view fields and remove both
 * listeners.
 */
package com.selsatra.biz_image_diagnosis.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_image_diagnosis.R;

public class DealWorkFlowDialog_ViewBinding implements Unbinder {
  private DealWorkFlowDialog target;

  private View cancelView;

  private View okView;

  @UiThread
  public DealWorkFlowDialog_ViewBinding(final DealWorkFlowDialog target, View source) {
    this.target = target;

    View view;
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'mTipTv'", TextView.class);
    target.mDealContentEd = Utils.findRequiredViewAsType(source, R.id.deal_content_ed, "field 'mDealContentEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClickCancel'");
    cancelView = view;
    // DebouncingOnClickListener drops further clicks until a reset posted to the main thread after
    // the first one has run, so a quick double tap on OK calls onClickOk once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_tv, "method 'onClickOk'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickOk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DealWorkFlowDialog target = this.target;
    // A second unbind throws here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTipTv = null;
    target.mDealContentEd = null;

    // Removing the listeners stops clicks from reaching a dialog whose view has been destroyed.
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
