/*
 * Sets and clears the tab-layout field of ImageDiagnosisTrackActivity. The constructor finds the
 * tab_layout view under the given root and stores it in the activity. unbind drops that reference,
 * and a second unbind call throws.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.widget_tab_layout.CommonTabLayout;

public class ImageDiagnosisTrackActivity_ViewBinding implements Unbinder {
  private ImageDiagnosisTrackActivity target;

  @UiThread
  public ImageDiagnosisTrackActivity_ViewBinding(ImageDiagnosisTrackActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if tab_layout is absent or is not a CommonTabLayout, and the
    // message names the field.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageDiagnosisTrackActivity target = this.target;
    // A null target means unbind already ran once, so a repeat call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
  }
}
