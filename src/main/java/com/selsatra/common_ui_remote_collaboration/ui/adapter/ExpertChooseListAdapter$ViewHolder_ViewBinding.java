/*
 * Looks up the nine views of an expert-choice row by id under a source view and assigns them to
 * the holder's fields. Unbind sets each field back to null so the holder no longer references the
 * row's views. The constructor has to run before onBindViewHolder reads those fields.
 */
package com.selsatra.common_ui_remote_collaboration.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class ExpertChooseListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees the null and throws IllegalStateException.
   */
  private ExpertChooseListAdapter.ViewHolder target;

  @UiThread
  public ExpertChooseListAdapter$ViewHolder_ViewBinding(ExpertChooseListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.doctorHeadPicImg = Utils.findRequiredViewAsType(source, R.id.doctor_head_pic_img, "field 'doctorHeadPicImg'", ImageView.class);
    target.doctorNameTv = Utils.findRequiredViewAsType(source, R.id.doctor_name_tv, "field 'doctorNameTv'", TextView.class);
    target.doctorTitleTv = Utils.findRequiredViewAsType(source, R.id.doctor_title_tv, "field 'doctorTitleTv'", TextView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.departmentNameTv = Utils.findRequiredViewAsType(source, R.id.department_name_tv, "field 'departmentNameTv'", TextView.class);
    target.hospitalNameTv = Utils.findRequiredViewAsType(source, R.id.hospital_name_tv, "field 'hospitalNameTv'", TextView.class);
    target.introductionTv = Utils.findRequiredViewAsType(source, R.id.introduction_tv, "field 'introductionTv'", TextView.class);
    // checkFl is the tap target that the adapter gives a click listener. checkTv must be an
    // ImageView here, since the lookup throws on a type mismatch.
    target.checkFl = Utils.findRequiredViewAsType(source, R.id.check_fl, "field 'checkFl'", FrameLayout.class);
    target.checkTv = Utils.findRequiredViewAsType(source, R.id.check_tv, "field 'checkTv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpertChooseListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doctorHeadPicImg = null;
    target.doctorNameTv = null;
    target.doctorTitleTv = null;
    target.stateTv = null;
    target.departmentNameTv = null;
    target.hospitalNameTv = null;
    target.introductionTv = null;
    target.checkFl = null;
    target.checkTv = null;
  }
}
