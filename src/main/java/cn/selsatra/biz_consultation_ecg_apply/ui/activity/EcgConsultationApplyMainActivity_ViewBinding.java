/*
 * Binds the activity's tab layout view and later releases it. The constructor looks up
 * R.id.tablayout inside the source view. unbind drops both the activity and view references.
 */
package cn.selsatra.biz_consultation_ecg_apply.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selsatra.biz_consultation_ecg_apply.R;

import com.selsatra.widget_tab_layout.CommonTabLayout;

public class EcgConsultationApplyMainActivity_ViewBinding implements Unbinder {
  private EcgConsultationApplyMainActivity activity;

  @UiThread
  public EcgConsultationApplyMainActivity_ViewBinding(EcgConsultationApplyMainActivity activity, View source) {
    this.activity = activity;

    // ButterKnife's findRequiredViewAsType throws if the view is missing or is not a
    // CommonTabLayout; the quoted field name appears in that error.
    activity.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EcgConsultationApplyMainActivity target = this.activity;
    // A second unbind call throws, because the first one nulled the activity reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mTabLayout = null;
  }
}
