/*
 * Binds the consultation main screen's tab layout to its field. unbind clears the field, and a
 * second call throws.
 */
package com.selsatra.biz_consultation_ecg.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.widget_tab_layout.CommonTabLayout;

public class EcgConsultationMainActivity_ViewBinding implements Unbinder {
  private EcgConsultationMainActivity activity;

  @UiThread
  public EcgConsultationMainActivity_ViewBinding(
      EcgConsultationMainActivity activity, View view) {
    this.activity = activity;

    // R here is the imported common_ui_remote_collaboration resource class, so tab_layout is
    // resolved from that package.
    activity.mTabLayout = Utils.findRequiredViewAsType(view, R.id.tab_layout,
        "field 'mTabLayout'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EcgConsultationMainActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.activity = null;
    }

    activity.mTabLayout = null;

  }
}
