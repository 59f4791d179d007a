/*
 * Connects ImageDiagnosisApplyDetailActivity to its layout. The constructor finds the browse and
 * re-apply views, stores them in the activity's fields and routes their clicks to
 * onClickImageBrowse and onClickReApply. unbind reverses all of this and may be called only once.
 */
package com.selsatra.biz_image_diagnosis_apply.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_image_diagnosis_apply.R;

public class ImageDiagnosisApplyDetailActivity_ViewBinding implements Unbinder {
  private ImageDiagnosisApplyDetailActivity target;

  private View view2131427637;

  private View view2131427835;

  @UiThread
  public ImageDiagnosisApplyDetailActivity_ViewBinding(final ImageDiagnosisApplyDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the view is missing from the layout,
    // naming the field and method that need it.
    view = Utils.findRequiredView(source, R.id.image_browse_tv, "field 'mImageBrowseTv' and method 'onClickImageBrowse'");
    target.mImageBrowseTv = Utils.castView(view, R.id.image_browse_tv, "field 'mImageBrowseTv'", TextView.class);
    view2131427637 = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // does not open two screens or dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImageBrowse();
      }
    });
    view = Utils.findRequiredView(source, R.id.re_apply_tv, "field 'mReApplyTv' and method 'onClickReApply'");
    target.mReApplyTv = Utils.castView(view, R.id.re_apply_tv, "field 'mReApplyTv'", TextView.class);
    view2131427835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReApply();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageDiagnosisApplyDetailActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageBrowseTv = null;
    target.mReApplyTv = null;

    // The listeners are removed so the views stop holding references back to the activity.
    view2131427637.setOnClickListener(null);
    view2131427637 = null;
    view2131427835.setOnClickListener(null);
    view2131427835 = null;
  }
}
