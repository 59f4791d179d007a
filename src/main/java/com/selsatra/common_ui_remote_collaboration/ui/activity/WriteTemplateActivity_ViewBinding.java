/*
 * Sets and clears the tab-layout field of WriteTemplateActivity. The constructor finds tab_layout
 * under the given root and assigns it. unbind drops the reference. A second unbind throws because
 * target is already null.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.widget_tab_layout.CommonTabLayout;

public class WriteTemplateActivity_ViewBinding implements Unbinder {
  private WriteTemplateActivity target;

  @UiThread
  public WriteTemplateActivity_ViewBinding(WriteTemplateActivity target, View source) {
    this.target = target;

    // This throws if tab_layout is missing or is not a CommonTabLayout.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteTemplateActivity target = this.target;
    // A null target means unbind already ran, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
  }
}
