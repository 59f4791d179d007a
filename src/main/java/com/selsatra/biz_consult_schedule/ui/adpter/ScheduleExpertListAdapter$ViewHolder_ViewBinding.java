/*
 * Binds the nine view fields of ScheduleExpertListAdapter.ViewHolder to views found by id in one
 * expert row, and clears them in unbind. The lookups run once in the constructor, and unbind nulls
 * the target reference first, so a second call throws.
 */
package com.selsatra.biz_consult_schedule.ui.adpter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_consult_schedule.R;

public class ScheduleExpertListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; it is null once unbind has run.
   */
  private ScheduleExpertListAdapter.ViewHolder holder;

  @UiThread
  public ScheduleExpertListAdapter$ViewHolder_ViewBinding(ScheduleExpertListAdapter.ViewHolder holder,
      View view) {
    this.holder = holder;
    // Each lookup throws if the id is absent from the row or the view has a different type from
    // the one passed.
    holder.doctorHeadPicImg = Utils.findRequiredViewAsType(view, R.id.doctor_head_pic_img, "field 'doctorHeadPicImg'", ImageView.class);
    holder.doctorNameTv = Utils.findRequiredViewAsType(view, R.id.doctor_name_tv, "field 'doctorNameTv'", TextView.class);
    holder.doctorTitleTv = Utils.findRequiredViewAsType(view, R.id.doctor_title_tv, "field 'doctorTitleTv'", TextView.class);
    holder.stateTv = Utils.findRequiredViewAsType(view, R.id.state_tv, "field 'stateTv'", TextView.class);
    holder.departmentNameTv = Utils.findRequiredViewAsType(view, R.id.department_name_tv, "field 'departmentNameTv'", TextView.class);
    holder.hospitalNameTv = Utils.findRequiredViewAsType(view, R.id.hospital_name_tv, "field 'hospitalNameTv'", TextView.class);
    holder.introductionTv = Utils.findRequiredViewAsType(view, R.id.introduction_tv, "field 'introductionTv'", TextView.class);
    holder.checkFl = Utils.findRequiredViewAsType(view, R.id.check_fl, "field 'checkFl'", FrameLayout.class);
    // check_tv is looked up as an ImageView, which matches the holder field's type rather than its
    // name.
    holder.checkTv = Utils.findRequiredViewAsType(view, R.id.check_tv, "field 'checkTv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleExpertListAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the holder reference before clearing the fields is what lets the null check above
    // catch repeated calls.
    this.holder = null;

    holder.doctorHeadPicImg = null;
    holder.doctorNameTv = null;
    holder.doctorTitleTv = null;
    holder.stateTv = null;
    holder.departmentNameTv = null;
    holder.hospitalNameTv = null;
    holder.introductionTv = null;
    holder.checkFl = null;
    holder.checkTv = null;
  }
}
