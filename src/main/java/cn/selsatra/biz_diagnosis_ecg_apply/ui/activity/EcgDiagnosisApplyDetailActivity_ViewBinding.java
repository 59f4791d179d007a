package cn.selsatra.biz_diagnosis_ecg_apply.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selsatra.biz_diagnosis_ecg_apply.R;

/**
 * Binds the activity's two text views by id into its fields and routes their clicks to the
 * image-browse and re-apply handlers. It keeps the views so unbind can detach the listeners and
 * clear the fields.
 */
public class EcgDiagnosisApplyDetailActivity_ViewBinding implements Unbinder {
  private EcgDiagnosisApplyDetailActivity target;

  private View imageBrowseView;

  private View reApplyView;

  @UiThread
  public EcgDiagnosisApplyDetailActivity_ViewBinding(final EcgDiagnosisApplyDetailActivity target, View source) {
    this.target = target;

    View view;
    // Looks up a view that must exist and fails with the given description if the id is not found
    // in the source view.
    view = Utils.findRequiredView(source, R.id.image_browse_tv, "field 'mImageBrowseTv' and method 'onClickImageBrowse'");
    target.mImageBrowseTv = Utils.castView(view, R.id.image_browse_tv, "field 'mImageBrowseTv'", TextView.class);
    imageBrowseView = view;
    // The debouncing listener ignores repeat clicks that arrive before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickImageBrowse();
      }
    });
    view = Utils.findRequiredView(source, R.id.re_apply_tv, "field 'mReApplyTv' and method 'onClickReApply'");
    target.mReApplyTv = Utils.castView(view, R.id.re_apply_tv, "field 'mReApplyTv'", TextView.class);
    reApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickReApply();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EcgDiagnosisApplyDetailActivity target = this.target;
    // Unbinding twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageBrowseTv = null;
    target.mReApplyTv = null;

    // Removes the click listeners so the views stop calling into the released activity.
    imageBrowseView.setOnClickListener(null);
    imageBrowseView = null;
    reApplyView.setOnClickListener(null);
    reApplyView = null;
  }
}
