/*
 * Binds the main activity's tab layout field to R.id.tablayout and clears it on unbind, throwing
 * if unbind runs twice.
 */
package com.selsatra.biz_consult_apply_review.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_consult_apply_review.R;
import com.selsatra.widget_tab_layout.CommonTabLayout;

public class ConsultationApplyReviewMainActivity_ViewBinding implements Unbinder {
  private ConsultationApplyReviewMainActivity target;

  @UiThread
  public ConsultationApplyReviewMainActivity_ViewBinding(
      ConsultationApplyReviewMainActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultationApplyReviewMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing this field makes the count callback's null check skip badge updates after
    // unbinding.
    target.mTabLayout = null;
  }
}
