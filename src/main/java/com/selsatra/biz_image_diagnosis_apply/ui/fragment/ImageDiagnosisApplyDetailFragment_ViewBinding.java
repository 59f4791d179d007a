/*
 * Connects the views of the image diagnosis application detail screen to the fields of an
 * ImageDiagnosisApplyDetailFragment, using ButterKnife's Unbinder contract. The constructor looks
 * up each required view by resource id under the given root and stores it in the target's fields.
 * It also attaches debounced click listeners to two layouts, and those listeners forward to the
 * target's onClickRelationExamLayout and onClickTipLLayout. The constructor must run first, and
 * unbind may run only once, after which the fragment holds no view references and the two layouts
 * hold no listeners.
 */
package com.selsatra.biz_image_diagnosis_apply.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_image_diagnosis_apply.R;
import com.selsatra.widget_circle_imageview.CircleImageView;

/**
 * One instance serves one binding of one fragment to one view hierarchy; a fresh view hierarchy
 * needs a fresh instance.
 */
public class ImageDiagnosisApplyDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, which is how a second unbind
   * is detected.
   */
  private ImageDiagnosisApplyDetailFragment target;

  /**
   * Kept so unbind can still detach this layout's listener after the fragment's own field has been
   * cleared.
   */
  private View relationExamLayoutView;

  /**
   * Kept for the same reason as the relation exam layout: unbind needs it to remove the tip
   * listener.
   */
  private View tipLayoutView;

  /**
   * Precondition: source must contain every id below with the stated type, because the
   * findRequired calls throw IllegalStateException on a missing view. The description string is
   * only used to build that exception's message, naming the field that could not be bound.
   */
  @UiThread
  public ImageDiagnosisApplyDetailFragment_ViewBinding(
      final ImageDiagnosisApplyDetailFragment target, View source) {
    this.target = target;

    // Scratch reference reused for the two clickable layouts, which need the raw View both for the
    // cast and for the listener.
    View view;
    // Lookups run in this order, so if one fails, the fields before it are already set and the
    // fields after it stay as they were.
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
    target.mMainComplaintTv = Utils.findRequiredViewAsType(source, R.id.main_complaint_tv, "field 'mMainComplaintTv'", TextView.class);
    target.mCurMedHistoryTv = Utils.findRequiredViewAsType(source, R.id.current_medical_history_tv, "field 'mCurMedHistoryTv'", TextView.class);
    target.mPastHistoryTv = Utils.findRequiredViewAsType(source, R.id.past_history_tv, "field 'mPastHistoryTv'", TextView.class);
    target.mAllergyHistoryTv = Utils.findRequiredViewAsType(source, R.id.allergy_history_tv, "field 'mAllergyHistoryTv'", TextView.class);
    // The field name and the resource id differ here; the id in the layout is what must match, not
    // the field name.
    target.mivoLiaDiagnosisTv = Utils.findRequiredViewAsType(source, R.id.clinical_diagnosis_tv, "field 'mivoLiaDiagnosisTv'", TextView.class);
    target.mDiagnosisServerCenterTv = Utils.findRequiredViewAsType(source, R.id.diagnosis_server_center_tv, "field 'mDiagnosisServerCenterTv'", TextView.class);
    target.mImageSightTv = Utils.findRequiredViewAsType(source, R.id.image_sight_tv, "field 'mImageSightTv'", TextView.class);
    target.mImageDiagnosisTv = Utils.findRequiredViewAsType(source, R.id.image_diagnosis_tv, "field 'mImageDiagnosisTv'", TextView.class);
    target.mSuggestLayout = Utils.findRequiredViewAsType(source, R.id.suggest_layout, "field 'mSuggestLayout'", LinearLayout.class);
    target.mRelationExamNumTv = Utils.findRequiredViewAsType(source, R.id.relation_exam_num_tv, "field 'mRelationExamNumTv'", TextView.class);
    // Fetched as a plain View first so the same object is cast into the field, remembered for
    // unbind, and given the listener; its message names both the field and the click method that
    // depend on it.
    view = Utils.findRequiredView(source, R.id.relation_exam_llayout, "field 'mRelationExamLlayout' and method 'onClickRelationExamLayout'");
    // castView fails if the layout declares this id as something other than a LinearLayout.
    target.mRelationExamLlayout = Utils.castView(view, R.id.relation_exam_llayout, "field 'mRelationExamLlayout'", LinearLayout.class);
    relationExamLayoutView = view;
    // DebouncingOnClickListener ignores a tap that arrives before the previous tap's re-enable has
    // been posted, so a fast double tap calls the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Uses the constructor's final parameter rather than this.target, so nulling the field in
        // unbind would not stop these calls; only removing the listener does.
        target.onClickRelationExamLayout();
      }
    });
    // Only found and stored here; no refresh listener is attached in this class.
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
    // Same pattern as the relation exam layout: find, cast, remember, then attach a debounced
    // listener.
    view = Utils.findRequiredView(source, R.id.tip_llayout, "field 'mTipLlayout' and method 'onClickTipLLayout'");
    target.mTipLlayout = Utils.castView(view, R.id.tip_llayout, "field 'mTipLlayout'", LinearLayout.class);
    tipLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Forwards through the captured target, like the relation exam handler.
        target.onClickTipLLayout();
      }
    });
    target.mElectronicApplicationFormCl = Utils.findRequiredViewAsType(source, R.id.electronic_application_form_cl, "field 'mElectronicApplicationFormCl'", ConstraintLayout.class);
    target.mElectronicApplicationFormImg = Utils.findRequiredViewAsType(source, R.id.electronic_application_form_img, "field 'mElectronicApplicationFormImg'", ImageView.class);
  }

  /**
   * Annotated CallSuper, so any override must call this method or the fields and listeners stay
   * attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the fields can still be cleared after the instance field is reset.
    ImageDiagnosisApplyDetailFragment target = this.target;
    // Example: a second call finds target null and throws instead of silently doing nothing, which
    // exposes a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so a call that fails partway still counts as unbound.
    this.target = null;

    // After this point the fragment must not touch any of these fields; each one is null until a
    // new binding sets them again.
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
    target.mMainComplaintTv = null;
    target.mCurMedHistoryTv = null;
    target.mPastHistoryTv = null;
    target.mAllergyHistoryTv = null;
    target.mivoLiaDiagnosisTv = null;
    target.mDiagnosisServerCenterTv = null;
    target.mImageSightTv = null;
    target.mImageDiagnosisTv = null;
    target.mSuggestLayout = null;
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
    target.mTipLlayout = null;
    target.mElectronicApplicationFormCl = null;
    target.mElectronicApplicationFormImg = null;

    // Listeners are removed last; each one holds the fragment through the captured parameter, so
    // leaving them would keep the fragment reachable from these views.
    relationExamLayoutView.setOnClickListener(null);
    relationExamLayoutView = null;
    // The tip layout is detached and forgotten the same way; after this line the instance holds
    // nothing.
    tipLayoutView.setOnClickListener(null);
    tipLayoutView = null;
  }
}
