/*
 * Connects DealWorkFlowDialog's two view fields and two click handlers to the dialog layout, and
 * undoes both on unbind. Clicks on cancel_tv and ok_tv go through a DebouncingOnClickListener to
 * onClickCancel and onClickOk.
 */
package cn.selsatra.biz_diagnosis_ecg_apply.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selsatra.biz_diagnosis_ecg_apply.R;

public class DealWorkFlowDialog_ViewBinding implements Unbinder {
  private DealWorkFlowDialog target;

  /**
   * The clickable views are kept only so unbind can detach their listeners.
   */
  private View cancelTv;
  private View okTv;

  @UiThread
  public DealWorkFlowDialog_ViewBinding(DealWorkFlowDialog target, View source) {
    this.target = target;

    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'mTipTv'", TextView.class);
    target.mDealContentEd = Utils.findRequiredViewAsType(source, R.id.deal_content_ed, "field 'mDealContentEd'",
        EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClickCancel'");
    cancelTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_tv, "method 'onClickOk'");
    okTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickOk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DealWorkFlowDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target before anything else makes a second unbind fail the check above.
    this.target = null;

    target.mTipTv = null;
    target.mDealContentEd = null;

    // Removing the listeners stops the views from calling into a dialog whose fields have been
    // cleared.
    cancelTv.setOnClickListener(null);
    cancelTv = null;
    okTv.setOnClickListener(null);
    okTv = null;
  }
}
