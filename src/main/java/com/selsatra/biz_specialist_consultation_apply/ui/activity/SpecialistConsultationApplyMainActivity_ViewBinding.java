/*
 * Binds the tab layout view by id to the main activity's mTabLayout field and clears it on unbind.
 * A missing id throws during binding, and a second unbind throws.
 */
package com.selsatra.biz_specialist_consultation_apply.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_specialist_consultation_apply.R;
import com.selsatra.widget_tab_layout.CommonTabLayout;

public class SpecialistConsultationApplyMainActivity_ViewBinding implements Unbinder {
  private SpecialistConsultationApplyMainActivity target;

  @UiThread
  public SpecialistConsultationApplyMainActivity_ViewBinding(
      SpecialistConsultationApplyMainActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialistConsultationApplyMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
  }
}
