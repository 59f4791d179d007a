/*
 * Binds EcgDiagnosisApplyTipActivity's two GridLayout fields to the critical_value_grid and
 * work_flow_grid views under the given root, and clears both on unbind.
 */
package cn.selsatra.biz_diagnosis_ecg_apply.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.GridLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selsatra.biz_diagnosis_ecg_apply.R;

public class EcgDiagnosisApplyTipActivity_ViewBinding implements Unbinder {
  private EcgDiagnosisApplyTipActivity target;

  @UiThread
  public EcgDiagnosisApplyTipActivity_ViewBinding(EcgDiagnosisApplyTipActivity target,
      View source) {
    this.target = target;

    // Each lookup fails if its view is missing or is not a GridLayout, and the message names the
    // field.
    target.mCriticalValueGrid = Utils.findRequiredViewAsType(source, R.id.critical_value_grid, "field 'mCriticalValueGrid'", GridLayout.class);
    target.mWorkFlowGrid = Utils.findRequiredViewAsType(source, R.id.work_flow_grid, "field 'mWorkFlowGrid'", GridLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EcgDiagnosisApplyTipActivity target = this.target;
    // Unbinding twice throws. After the first call, both grid fields are null and the binding no
    // longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCriticalValueGrid = null;
    target.mWorkFlowGrid = null;
  }
}
