/*
 * Binds the activity's five header and grid fields to views found by id under a source view, and
 * clears those fields again on unbind.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class ConsultationHistoryActivity_ViewBinding implements Unbinder {
  private ConsultationHistoryActivity target;

  @UiThread
  public ConsultationHistoryActivity_ViewBinding(ConsultationHistoryActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view is of another type. The
    // quoted field name goes into that failure message.
    target.patientHeadPicImg = Utils.findRequiredViewAsType(source, R.id.patient_head_pic_img, "field 'patientHeadPicImg'", ImageView.class);
    target.patientNameTv = Utils.findRequiredViewAsType(source, R.id.patient_name_tv, "field 'patientNameTv'", TextView.class);
    target.patientSexTv = Utils.findRequiredViewAsType(source, R.id.patient_sex_tv, "field 'patientSexTv'", TextView.class);
    target.patientAgeTv = Utils.findRequiredViewAsType(source, R.id.patient_age_tv, "field 'patientAgeTv'", TextView.class);
    target.historyGrid = Utils.findRequiredViewAsType(source, R.id.history_grid, "field 'historyGrid'", GridLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultationHistoryActivity target = this.target;
    // A second unbind throws, because the first call clears the target reference. The fields are
    // set to null so the activity's views are no longer held here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.patientHeadPicImg = null;
    target.patientNameTv = null;
    target.patientSexTv = null;
    target.patientAgeTv = null;
    target.historyGrid = null;
  }
}
