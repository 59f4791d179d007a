/*
 * Binds the fragment's three list fields to views found by id in the inflated layout;
 * Utils.findRequiredViewAsType fails when a view is missing or of the wrong type. unbind nulls
 * those fields and drops the fragment reference.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class WriteTemplateFragment_ViewBinding implements Unbinder {
  private WriteTemplateFragment target;

  @UiThread
  public WriteTemplateFragment_ViewBinding(WriteTemplateFragment target, View source) {
    this.target = target;

    target.mFirstTemplateLv = Utils.findRequiredViewAsType(source, R.id.first_template_lv, "field 'mFirstTemplateLv'", ListView.class);
    target.mSecondTemplateLv = Utils.findRequiredViewAsType(source, R.id.second_template_lv, "field 'mSecondTemplateLv'", ListView.class);
    target.mThirdTemplateLv = Utils.findRequiredViewAsType(source, R.id.third_template_lv, "field 'mThirdTemplateLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteTemplateFragment target = this.target;
    // Nulling target on the first call makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFirstTemplateLv = null;
    target.mSecondTemplateLv = null;
    target.mThirdTemplateLv = null;
  }
}
