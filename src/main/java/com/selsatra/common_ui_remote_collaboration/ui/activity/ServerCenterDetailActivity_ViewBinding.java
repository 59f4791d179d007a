/*
 * Wires the six display views of ServerCenterDetailActivity. The constructor looks up each id
 * under the given root and assigns the matching field. unbind nulls all six fields so the activity
 * stops referencing the views. The binding works once: after unbind, target is null and any
 * further unbind throws.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class ServerCenterDetailActivity_ViewBinding implements Unbinder {
  private ServerCenterDetailActivity target;

  @UiThread
  public ServerCenterDetailActivity_ViewBinding(ServerCenterDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or its view has the wrong type, so a layout change
    // that drops one of these ids fails at bind time.
    target.mHospitalNameTv = Utils.findRequiredViewAsType(source, R.id.hospital_name_tv, "field 'mHospitalNameTv'", TextView.class);
    target.mCreateTimeTv = Utils.findRequiredViewAsType(source, R.id.create_time_tv, "field 'mCreateTimeTv'", TextView.class);
    target.mExpertCountTv = Utils.findRequiredViewAsType(source, R.id.expert_count_tv, "field 'mExpertCountTv'", TextView.class);
    target.mCheckImg = Utils.findRequiredViewAsType(source, R.id.check_img, "field 'mCheckImg'", ImageView.class);
    target.mOrgTv = Utils.findRequiredViewAsType(source, R.id.org_tv, "field 'mOrgTv'", TextView.class);
    target.mIntroductionTv = Utils.findRequiredViewAsType(source, R.id.introduction_tv, "field 'mIntroductionTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServerCenterDetailActivity target = this.target;
    // Guards against a second unbind, because this.target is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here. A new binding must be added to both
    // places.
    target.mHospitalNameTv = null;
    target.mCreateTimeTv = null;
    target.mExpertCountTv = null;
    target.mCheckImg = null;
    target.mOrgTv = null;
    target.mIntroductionTv = null;
  }
}
