/*
 * Finds the tab layout by id, casts it to CommonTabLayout and assigns it to the main activity.
 * unbind clears that field again, and a second call to unbind throws.
 */
package com.selsatra.biz_ultrasonic_consultation.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_ultrasonic_consultation.R;
import com.selsatra.widget_tab_layout.CommonTabLayout;

public class UltrasonicConsultationMainActivity_ViewBinding implements Unbinder {
  private UltrasonicConsultationMainActivity target;

  @UiThread
  public UltrasonicConsultationMainActivity_ViewBinding(UltrasonicConsultationMainActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UltrasonicConsultationMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any late total-count callback sees null and skips its badge update.
    target.mTabLayout = null;
  }
}
