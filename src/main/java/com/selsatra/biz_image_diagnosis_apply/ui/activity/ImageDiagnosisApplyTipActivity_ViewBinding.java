/*
 * Links the activity's two GridLayout fields to the views with ids critical_value_grid and
 * work_flow_grid inside the source view. unbind sets both back to null and throws
 * IllegalStateException if it is called a second time.
 */
package com.selsatra.biz_image_diagnosis_apply.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.GridLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_image_diagnosis_apply.R;

public class ImageDiagnosisApplyTipActivity_ViewBinding implements Unbinder {
  private ImageDiagnosisApplyTipActivity target;

  @UiThread
  public ImageDiagnosisApplyTipActivity_ViewBinding(ImageDiagnosisApplyTipActivity target,
      View source) {
    this.target = target;

    // If either view is missing or is not a GridLayout, this throws an exception that names the
    // field.
    target.mCriticalValueGrid = Utils.findRequiredViewAsType(source, R.id.critical_value_grid, "field 'mCriticalValueGrid'", GridLayout.class);
    target.mWorkFlowGrid = Utils.findRequiredViewAsType(source, R.id.work_flow_grid, "field 'mWorkFlowGrid'", GridLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageDiagnosisApplyTipActivity target = this.target;
    // target is cleared right after this check, so only the first unbind gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCriticalValueGrid = null;
    target.mWorkFlowGrid = null;
  }
}
