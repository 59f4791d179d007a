/*
 * Binds the tab_layout view into ImageConsultationMainActivity.mTabLayout, using the R class from
 * the common_ui_remote_collaboration package. unbind clears the field and throws if it is called a
 * second time.
 */
package com.selsatra.biz_image_consultation.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.widget_tab_layout.CommonTabLayout;

public class ImageConsultationMainActivity_ViewBinding implements Unbinder {
  private ImageConsultationMainActivity target;

  @UiThread
  public ImageConsultationMainActivity_ViewBinding(ImageConsultationMainActivity target,
      View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageConsultationMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
  }
}
