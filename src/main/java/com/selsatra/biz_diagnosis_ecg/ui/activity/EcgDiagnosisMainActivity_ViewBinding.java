/*
 * Assigns EcgDiagnosisMainActivity's tab layout from the inflated view, failing when the view with
 * that id is missing or not a CommonTabLayout, and clears it again on unbind.
 */
package com.selsatra.biz_diagnosis_ecg.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_diagnosis_ecg.R;
import com.selsatra.widget_tab_layout.CommonTabLayout;

public class EcgDiagnosisMainActivity_ViewBinding implements Unbinder {
  private EcgDiagnosisMainActivity target;

  @UiThread
  public EcgDiagnosisMainActivity_ViewBinding(EcgDiagnosisMainActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EcgDiagnosisMainActivity target = this.target;
    // Calling unbind twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, late onTotalCount callbacks see null and skip the badge update.
    target.mTabLayout = null;
  }
}
