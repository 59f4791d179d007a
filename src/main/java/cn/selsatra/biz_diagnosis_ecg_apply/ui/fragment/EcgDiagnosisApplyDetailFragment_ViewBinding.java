/*
 * Connects an ECG diagnosis-application detail fragment to its inflated layout using Butter Knife.
 * The constructor looks up every view by resource id, stores each one in a field of the fragment,
 * and attaches debounced click handlers to the related-exam row and the tip panel. unbind()
 * reverses this: it nulls the fragment's view fields and detaches both listeners. It may run only
 * once per binding, and only after the constructor has completed.
 */
package cn.selsatra.biz_diagnosis_ecg_apply.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selsatra.biz_diagnosis_ecg_apply.R;

import com.selsatra.widget_circle_imageview.CircleImageView;

/**
 * Holds the fragment and the two clickable views so that unbind() can later clear exactly what the
 * constructor set.
 */
public class EcgDiagnosisApplyDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind() sets it to null, and that null is how a second unbind() call is
   * detected.
   */
  private EcgDiagnosisApplyDetailFragment target;

  /**
   * Kept only so unbind() can remove the click listener that the constructor attached to this
   * view.
   */
  private View relationExamLlayoutView;

  /**
   * Kept for the same reason as relationExamLlayoutView, for the tip panel's listener.
   */
  private View tipClayoutView;

  /**
   * Precondition: source must contain every id listed below with a compatible view type. A Butter
   * Knife required lookup fails with an exception if one is absent, and the quoted description
   * names the field in that message.
   */
  @UiThread
  public EcgDiagnosisApplyDetailFragment_ViewBinding(final EcgDiagnosisApplyDetailFragment target,
      View source) {
    this.target = target;

    target.mStateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'mStateTv'", TextView.class);
    target.mAvatarImg = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'mAvatarImg'", CircleImageView.class);
    target.mPatientNameTv = Utils.findRequiredViewAsType(source, R.id.patient_name_tv, "field 'mPatientNameTv'", TextView.class);
    target.mPatientSexTv = Utils.findRequiredViewAsType(source, R.id.patient_sex_tv, "field 'mPatientSexTv'", TextView.class);
    target.mPatientAgeTv = Utils.findRequiredViewAsType(source, R.id.patient_age_tv, "field 'mPatientAgeTv'", TextView.class);
    target.mStayInsuTv = Utils.findRequiredViewAsType(source, R.id.stay_insu_tv, "field 'mStayInsuTv'", TextView.class);
    target.mCriticalValueTv = Utils.findRequiredViewAsType(source, R.id.critical_value_tv, "field 'mCriticalValueTv'", TextView.class);
    target.mPositiveTv = Utils.findRequiredViewAsType(source, R.id.positive_tv, "field 'mPositiveTv'", TextView.class);
    target.mPhoneNumTv = Utils.findRequiredViewAsType(source, R.id.phone_num_tv, "field 'mPhoneNumTv'", TextView.class);
    target.mAccessionNumberTv = Utils.findRequiredViewAsType(source, R.id.accession_number_tv, "field 'mAccessionNumberTv'", TextView.class);
    target.mMedRecNoTv = Utils.findRequiredViewAsType(source, R.id.med_rec_no_tv, "field 'mMedRecNoTv'", TextView.class);
    target.mExamTypeTv = Utils.findRequiredViewAsType(source, R.id.exam_type_tv, "field 'mExamTypeTv'", TextView.class);
    target.mExamItemTv = Utils.findRequiredViewAsType(source, R.id.exam_item_tv, "field 'mExamItemTv'", TextView.class);
    target.mServiceCenterNameTv = Utils.findRequiredViewAsType(source, R.id.service_center_name_tv, "field 'mServiceCenterNameTv'", TextView.class);
    target.mApplyDataTv = Utils.findRequiredViewAsType(source, R.id.apply_data_tv, "field 'mApplyDataTv'", TextView.class);
    target.mApplyDeptTv = Utils.findRequiredViewAsType(source, R.id.apply_dept_tv, "field 'mApplyDeptTv'", TextView.class);
    target.mApplyDoctorTv = Utils.findRequiredViewAsType(source, R.id.apply_doctor_tv, "field 'mApplyDoctorTv'", TextView.class);
    target.mMedSummaryTv = Utils.findRequiredViewAsType(source, R.id.med_history_summary_tv, "field 'mMedSummaryTv'", TextView.class);
    // The field name is used as it stands; it receives the view with id clinical_diagnosis_tv.
    target.mivoLiaDiagnosisTv = Utils.findRequiredViewAsType(source, R.id.clinical_diagnosis_tv, "field 'mivoLiaDiagnosisTv'", TextView.class);
    target.mDiagnosisResultGl = Utils.findRequiredViewAsType(source, R.id.diagnosis_result_gl, "field 'mDiagnosisResultGl'", GridLayout.class);
    target.mRelationExamNumTv = Utils.findRequiredViewAsType(source, R.id.relation_exam_num_tv, "field 'mRelationExamNumTv'", TextView.class);
    // This view is fetched untyped first because it serves two purposes: it is cast into a field
    // and also given a listener. The description therefore names both the field and the handler
    // method.
    View view = Utils.findRequiredView(source, R.id.relation_exam_llayout, "field 'mRelationExamLlayout' and method 'onClickRelationExamLayout'");
    target.mRelationExamLlayout = Utils.castView(view, R.id.relation_exam_llayout, "field 'mRelationExamLlayout'", LinearLayout.class);
    // Stored after the cast succeeds, so a failed cast never leaves a listener that unbind()
    // cannot reach.
    relationExamLlayoutView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so a quick double tap calls the handler once. The anonymous class captures
    // the final target parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRelationExamLayout();
      }
    });
    // The remaining plain lookups have no listeners. Their order only affects which missing id is
    // reported first.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mDoctorLl = Utils.findRequiredViewAsType(source, R.id.doctor_ll, "field 'mDoctorLl'", LinearLayout.class);
    target.mWriteDoctorLl = Utils.findRequiredViewAsType(source, R.id.write_doctor_ll, "field 'mWriteDoctorLl'", LinearLayout.class);
    target.mWriteDoctorNameTv = Utils.findRequiredViewAsType(source, R.id.write_doctor_name_tv, "field 'mWriteDoctorNameTv'", TextView.class);
    target.mWriteDataTv = Utils.findRequiredViewAsType(source, R.id.write_data_tv, "field 'mWriteDataTv'", TextView.class);
    target.mReviewDoctorLl = Utils.findRequiredViewAsType(source, R.id.review_doctor_ll, "field 'mReviewDoctorLl'", LinearLayout.class);
    target.mReviewDoctorNameTv = Utils.findRequiredViewAsType(source, R.id.review_doctor_name_tv, "field 'mReviewDoctorNameTv'", TextView.class);
    target.mReviewDataTv = Utils.findRequiredViewAsType(source, R.id.review_data_tv, "field 'mReviewDataTv'", TextView.class);
    target.mRevisionDoctorLl = Utils.findRequiredViewAsType(source, R.id.revision_doctor_ll, "field 'mRevisionDoctorLl'", LinearLayout.class);
    target.mRevisionDoctorNameTv = Utils.findRequiredViewAsType(source, R.id.revision_doctor_name_tv, "field 'mRevisionDoctorNameTv'", TextView.class);
    target.mRevisionDataTv = Utils.findRequiredViewAsType(source, R.id.revision_data_tv, "field 'mRevisionDataTv'", TextView.class);
    target.mTipTitleTv = Utils.findRequiredViewAsType(source, R.id.tip_title_tv, "field 'mTipTitleTv'", TextView.class);
    target.mTipContentTv = Utils.findRequiredViewAsType(source, R.id.tip_content_tv, "field 'mTipContentTv'", TextView.class);
    target.mTipNumTv = Utils.findRequiredViewAsType(source, R.id.tip_num_tv, "field 'mTipNumTv'", TextView.class);
    // Reuses the local view variable for the second clickable view, following the same find, cast,
    // store and listen steps as the related-exam row.
    view = Utils.findRequiredView(source, R.id.tip_clayout, "field 'mTipClayout' and method 'onClickTipLLayout'");
    target.mTipClayout = Utils.castView(view, R.id.tip_clayout, "field 'mTipClayout'", ConstraintLayout.class);
    tipClayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTipLLayout();
      }
    });
  }

  /**
   * Must be called once, on the UI thread, before the fragment's view hierarchy is discarded. A
   * second call finds target null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    EcgDiagnosisApplyDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's reference is cleared before the fields are, so the binding no longer points at
    // the fragment even while its view fields are being reset.
    this.target = null;

    // Nulling each view field lets the discarded layout be garbage-collected while the fragment
    // instance itself lives on.
    target.mStateTv = null;
    target.mAvatarImg = null;
    target.mPatientNameTv = null;
    target.mPatientSexTv = null;
    target.mPatientAgeTv = null;
    target.mStayInsuTv = null;
    target.mCriticalValueTv = null;
    target.mPositiveTv = null;
    target.mPhoneNumTv = null;
    target.mAccessionNumberTv = null;
    target.mMedRecNoTv = null;
    target.mExamTypeTv = null;
    target.mExamItemTv = null;
    target.mServiceCenterNameTv = null;
    target.mApplyDataTv = null;
    target.mApplyDeptTv = null;
    target.mApplyDoctorTv = null;
    target.mMedSummaryTv = null;
    target.mivoLiaDiagnosisTv = null;
    target.mDiagnosisResultGl = null;
    target.mRelationExamNumTv = null;
    target.mRelationExamLlayout = null;
    target.mSwipeRefreshLayout = null;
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
    target.mTipTitleTv = null;
    target.mTipContentTv = null;
    target.mTipNumTv = null;
    target.mTipClayout = null;

    // The anonymous listeners hold the captured fragment. If they were left attached, any
    // surviving view would keep the fragment reachable and could call its handlers after
    // unbinding.
    relationExamLlayoutView.setOnClickListener(null);
    relationExamLlayoutView = null;
    // The tip panel's listener is detached and its stored reference dropped in the same way.
    tipClayoutView.setOnClickListener(null);
    tipClayoutView = null;
  }
}
