/*
 * Connects the view fields of ImageDiagnosisRelationExamDetailsActivity to the views under a given
 * root, and wires the browse row's click to onClickImageBrowse; unbind undoes both. The
 * constructor must run after the layout is inflated, because every lookup is required and fails
 * when its id is missing. unbind may be called only once.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class ImageDiagnosisRelationExamDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private ImageDiagnosisRelationExamDetailsActivity target;

  /**
   * Kept so unbind can remove the click listener it attached.
   */
  private View imageBrowseView;

  @UiThread
  public ImageDiagnosisRelationExamDetailsActivity_ViewBinding(
      final ImageDiagnosisRelationExamDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup finds the id under source and casts the view to the field type; a missing view
    // or a wrong type throws, and the quoted string names the field in that error.
    target.mApplyHospitalTv = Utils.findRequiredViewAsType(source, R.id.apply_hospital_tv, "field 'mApplyHospitalTv'", TextView.class);
    target.checkDataTv = Utils.findRequiredViewAsType(source, R.id.check_data_tv, "field 'checkDataTv'", TextView.class);
    target.mStayInsuTv = Utils.findRequiredViewAsType(source, R.id.stay_insu_tv, "field 'mStayInsuTv'", TextView.class);
    target.mStateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'mStateTv'", TextView.class);
    target.mPositiveTv = Utils.findRequiredViewAsType(source, R.id.positive_tv, "field 'mPositiveTv'", TextView.class);
    target.mExamTv = Utils.findRequiredViewAsType(source, R.id.exam_tv, "field 'mExamTv'", TextView.class);
    target.mivoLiaDiagnosisTv = Utils.findRequiredViewAsType(source, R.id.clinical_diagnosis_tv, "field 'mivoLiaDiagnosisTv'", TextView.class);
    target.mImageSightTv = Utils.findRequiredViewAsType(source, R.id.image_sight_tv, "field 'mImageSightTv'", TextView.class);
    target.mImageDiagnosisTv = Utils.findRequiredViewAsType(source, R.id.image_diagnosis_tv, "field 'mImageDiagnosisTv'", TextView.class);
    target.mSuggestLayout = Utils.findRequiredViewAsType(source, R.id.suggest_layout, "field 'mSuggestLayout'", LinearLayout.class);
    target.mDiagnosisServerCenterTv = Utils.findRequiredViewAsType(source, R.id.diagnosis_server_center_tv, "field 'mDiagnosisServerCenterTv'", TextView.class);
    target.mDoctorLl = Utils.findRequiredViewAsType(source, R.id.doctor_llayout, "field 'mDoctorLl'", LinearLayout.class);
    target.mWriteDoctorLl = Utils.findRequiredViewAsType(source, R.id.write_doctor_ll, "field 'mWriteDoctorLl'", LinearLayout.class);
    target.mWriteDoctorNameTv = Utils.findRequiredViewAsType(source, R.id.write_doctor_name_tv, "field 'mWriteDoctorNameTv'", TextView.class);
    target.mWriteDataTv = Utils.findRequiredViewAsType(source, R.id.write_data_tv, "field 'mWriteDataTv'", TextView.class);
    target.mReviewDoctorLl = Utils.findRequiredViewAsType(source, R.id.review_doctor_ll, "field 'mReviewDoctorLl'", LinearLayout.class);
    target.mReviewDoctorNameTv = Utils.findRequiredViewAsType(source, R.id.review_doctor_name_tv, "field 'mReviewDoctorNameTv'", TextView.class);
    target.mReviewDataTv = Utils.findRequiredViewAsType(source, R.id.review_data_tv, "field 'mReviewDataTv'", TextView.class);
    target.mRevisionDoctorLl = Utils.findRequiredViewAsType(source, R.id.revision_doctor_ll, "field 'mRevisionDoctorLl'", LinearLayout.class);
    target.mRevisionDoctorNameTv = Utils.findRequiredViewAsType(source, R.id.revision_doctor_name_tv, "field 'mRevisionDoctorNameTv'", TextView.class);
    target.mRevisionDataTv = Utils.findRequiredViewAsType(source, R.id.revision_data_tv, "field 'mRevisionDataTv'", TextView.class);
    // The browse row is looked up once and serves both as the mImageBrowseLlayout field and as the
    // click target, so the description string names both.
    view = Utils.findRequiredView(source, R.id.image_browse_llayout, "field 'mImageBrowseLlayout' and method 'onClickImageBrowse'");
    target.mImageBrowseLlayout = Utils.castView(view, R.id.image_browse_llayout, "field 'mImageBrowseLlayout'", LinearLayout.class);
    imageBrowseView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a rapid double tap calls onClickImageBrowse once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickImageBrowse();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageDiagnosisRelationExamDetailsActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the check above fails on any later call.
    this.target = null;

    target.mApplyHospitalTv = null;
    target.checkDataTv = null;
    target.mStayInsuTv = null;
    target.mStateTv = null;
    target.mPositiveTv = null;
    target.mExamTv = null;
    target.mivoLiaDiagnosisTv = null;
    target.mImageSightTv = null;
    target.mImageDiagnosisTv = null;
    target.mSuggestLayout = null;
    target.mDiagnosisServerCenterTv = null;
    target.mDoctorLl = null;
    target.mWriteDoctorLl = null;
    target.mWriteDoctorNameTv = null;
    target.mWriteDataTv = null;
    target.mReviewDoctorLl = null;
    target.mReviewDoctorNameTv = null;
    target.mReviewDataTv = null;
    target.mRevisionDoctorLl = null;
    target.mRevisionDoctorNameTv = null;
    target.mRevisionDataTv = null;
    target.mImageBrowseLlayout = null;

    // Removing the listener drops the view's reference to the listener, which in turn refers to
    // the activity.
    imageBrowseView.setOnClickListener(null);
    imageBrowseView = null;
  }
}
