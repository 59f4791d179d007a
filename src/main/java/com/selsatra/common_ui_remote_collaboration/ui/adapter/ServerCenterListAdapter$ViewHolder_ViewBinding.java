/*
 * Binds the six view fields of ServerCenterListAdapter.ViewHolder to views in an inflated
 * service-center row, and clears them again. The holder's constructor calls ButterKnife.bind,
 * which reaches this constructor. unbind may then run once, nulling the fields so the holder no
 * longer references the row's views.
 */
package com.selsatra.common_ui_remote_collaboration.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class ServerCenterListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ServerCenterListAdapter.ViewHolder target;

  @UiThread
  public ServerCenterListAdapter$ViewHolder_ViewBinding(ServerCenterListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup fail with the quoted field name,
    // so the constructor never leaves a field null.
    target.hospitalImg = Utils.findRequiredViewAsType(source, R.id.hospital_img, "field 'hospitalImg'", ImageView.class);
    target.hospitalNameTv = Utils.findRequiredViewAsType(source, R.id.hospital_name_tv, "field 'hospitalNameTv'", TextView.class);
    target.createTimeTv = Utils.findRequiredViewAsType(source, R.id.create_time_tv, "field 'createTimeTv'", TextView.class);
    target.expertCountTv = Utils.findRequiredViewAsType(source, R.id.expert_count_tv, "field 'expertCountTv'", TextView.class);
    target.checkImg = Utils.findRequiredViewAsType(source, R.id.check_img, "field 'checkImg'", ImageView.class);
    target.orgTv = Utils.findRequiredViewAsType(source, R.id.org_tv, "field 'orgTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServerCenterListAdapter.ViewHolder target = this.target;
    // Guards against a second unbind, after which target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hospitalImg = null;
    target.hospitalNameTv = null;
    target.createTimeTv = null;
    target.expertCountTv = null;
    target.checkImg = null;
    target.orgTv = null;
  }
}
