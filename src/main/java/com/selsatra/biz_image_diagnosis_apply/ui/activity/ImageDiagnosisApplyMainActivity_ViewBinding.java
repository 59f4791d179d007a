/*
 * Links the activity's mTabLayout field to the view with id tab_layout inside the source view, and
 * unbind sets it back to null. Calling unbind a second time throws IllegalStateException.
 */
package com.selsatra.biz_image_diagnosis_apply.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_image_diagnosis_apply.R;
import com.selsatra.widget_tab_layout.CommonTabLayout;

public class ImageDiagnosisApplyMainActivity_ViewBinding implements Unbinder {
  private ImageDiagnosisApplyMainActivity target;

  @UiThread
  public ImageDiagnosisApplyMainActivity_ViewBinding(ImageDiagnosisApplyMainActivity target,
      View source) {
    this.target = target;

    // If the view is missing or is not a CommonTabLayout, this throws an exception that names the
    // field.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageDiagnosisApplyMainActivity target = this.target;
    // Clearing target right after this check makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
  }
}
