/*
 * Connects ImageDiagnosisMainActivity's mTabLayout field to the R.id.tab_layout view found under
 * the given root, and unbind() sets that field back to null.
 */
package com.selsatra.biz_image_diagnosis.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_image_diagnosis.R;
import com.selsatra.widget_tab_layout.CommonTabLayout;

public class ImageDiagnosisMainActivity_ViewBinding implements Unbinder {
  private ImageDiagnosisMainActivity target;

  @UiThread
  public ImageDiagnosisMainActivity_ViewBinding(ImageDiagnosisMainActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageDiagnosisMainActivity target = this.target;
    // A second unbind() throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
  }
}
