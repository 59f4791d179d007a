/*
 * Binds the fragment's process grid field to the view with the diagnosis_process_gl id and clears
 * it again on unbind. The constructor fails when the view is missing or is not a GridLayout.
 * unbind nulls its target, so a second call throws IllegalStateException.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.GridLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class ImageDiagnosisProcessFragment_ViewBinding implements Unbinder {
  private ImageDiagnosisProcessFragment target;

  @UiThread
  public ImageDiagnosisProcessFragment_ViewBinding(ImageDiagnosisProcessFragment target,
      View source) {
    this.target = target;

    target.mProcessGl = Utils.findRequiredViewAsType(source, R.id.diagnosis_process_gl, "field 'mProcessGl'", GridLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageDiagnosisProcessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProcessGl = null;
  }
}
