/*
 * Looks up the six TextViews of an ImageDiagnosisRelationExamListAdapter row by id under the given
 * root view and stores each one in the matching ViewHolder field. unbind nulls those fields again.
 * ButterKnife.bind, called from the holder's constructor, finds this class by its name and runs
 * the constructor, so the fields are filled before any bind pass reads them.
 */
package com.selsatra.common_ui_remote_collaboration.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class ImageDiagnosisRelationExamListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ImageDiagnosisRelationExamListAdapter.ViewHolder target;

  @UiThread
  public ImageDiagnosisRelationExamListAdapter$ViewHolder_ViewBinding(
      ImageDiagnosisRelationExamListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the layout or the view is not a
    // TextView, and the quoted field name appears in that error.
    target.applyHospitalTv = Utils.findRequiredViewAsType(source, R.id.apply_hospital_tv, "field 'applyHospitalTv'", TextView.class);
    target.stayInsuTv = Utils.findRequiredViewAsType(source, R.id.stay_insu_tv, "field 'stayInsuTv'", TextView.class);
    target.positiveTv = Utils.findRequiredViewAsType(source, R.id.positive_tv, "field 'positiveTv'", TextView.class);
    target.examTv = Utils.findRequiredViewAsType(source, R.id.exam_tv, "field 'examTv'", TextView.class);
    target.checkDataTv = Utils.findRequiredViewAsType(source, R.id.check_data_tv, "field 'checkDataTv'", TextView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageDiagnosisRelationExamListAdapter.ViewHolder target = this.target;
    // unbind works only once: the target is cleared before the fields are, so a second call
    // reaches this guard and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.applyHospitalTv = null;
    target.stayInsuTv = null;
    target.positiveTv = null;
    target.examTv = null;
    target.checkDataTv = null;
    target.stateTv = null;
  }
}
