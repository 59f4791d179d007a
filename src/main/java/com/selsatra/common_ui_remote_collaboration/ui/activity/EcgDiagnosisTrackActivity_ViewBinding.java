/*
 * Finds the CommonTabLayout by id in the given root view and assigns it to the activity's tab
 * field. unbind clears that field and throws IllegalStateException if it is called a second time.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.widget_tab_layout.CommonTabLayout;

public class EcgDiagnosisTrackActivity_ViewBinding implements Unbinder {
  private EcgDiagnosisTrackActivity target;

  @UiThread
  public EcgDiagnosisTrackActivity_ViewBinding(EcgDiagnosisTrackActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    EcgDiagnosisTrackActivity target = this.target;
    // The target is nulled on the first unbind, so a repeated call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
  }
}
