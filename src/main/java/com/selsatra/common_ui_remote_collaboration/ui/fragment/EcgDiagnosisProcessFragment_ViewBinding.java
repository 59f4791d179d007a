/*
 * Connects EcgDiagnosisProcessFragment to its view. The constructor finds the GridLayout with id
 * diagnosis_process_gl inside source and stores it in mProcessGl, and unbind clears that field and
 * the target. The lookup throws if the view is missing or of another type, and calling unbind
 * twice throws IllegalStateException.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.GridLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class EcgDiagnosisProcessFragment_ViewBinding implements Unbinder {
  private EcgDiagnosisProcessFragment target;

  @UiThread
  public EcgDiagnosisProcessFragment_ViewBinding(EcgDiagnosisProcessFragment target, View source) {
    this.target = target;

    target.mProcessGl = Utils.findRequiredViewAsType(source, R.id.diagnosis_process_gl, "field 'mProcessGl'", GridLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EcgDiagnosisProcessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProcessGl = null;
  }
}
