/*
 * Connects EcgDiagnosisApplyMainActivity's mTabLayout field to the tab_layout view under the given
 * root, and clears it again on unbind.
 */
package cn.selsatra.biz_diagnosis_ecg_apply.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.widget_tab_layout.CommonTabLayout;

public class EcgDiagnosisApplyMainActivity_ViewBinding implements Unbinder {
  private EcgDiagnosisApplyMainActivity target;

  @UiThread
  public EcgDiagnosisApplyMainActivity_ViewBinding(EcgDiagnosisApplyMainActivity target,
      View source) {
    this.target = target;

    // Fails if the view is missing or is not a CommonTabLayout, and the error message names the
    // field.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EcgDiagnosisApplyMainActivity target = this.target;
    // A second unbind throws. Setting mTabLayout to null here is what the activity's count
    // callback checks for.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
  }
}
