/*
 * Connects ImageDiagnosisTipActivity's two GridLayout fields, for critical values and work flow,
 * to their views by id under the given root; unbind() nulls both fields and can succeed only once.
 */
package com.selsatra.biz_image_diagnosis.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.GridLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_image_diagnosis.R;

public class ImageDiagnosisTipActivity_ViewBinding implements Unbinder {
  private ImageDiagnosisTipActivity target;

  @UiThread
  public ImageDiagnosisTipActivity_ViewBinding(ImageDiagnosisTipActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a GridLayout, and the quoted
    // field name appears in that error message.
    target.mCriticalValueGrid = Utils.findRequiredViewAsType(source, R.id.critical_value_grid, "field 'mCriticalValueGrid'", GridLayout.class);
    target.mWorkFlowGrid = Utils.findRequiredViewAsType(source, R.id.work_flow_grid, "field 'mWorkFlowGrid'", GridLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageDiagnosisTipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCriticalValueGrid = null;
    target.mWorkFlowGrid = null;
  }
}
