/*
 * Attaches the ECG diagnosis detail fragment's view fields and two click handlers to views in its
 * layout, and releases them again. The constructor looks up each view by id with ButterKnife's
 * Utils, failing fast on a missing view or a wrong type, and writes it into the fragment's fields.
 * The relation exam layout and the tip layout get debounced click listeners that call
 * onClickRelationExamLayout and onClickTipLLayout. Those two views are also stored here, so unbind
 * can detach their listeners. unbind nulls every field and listener and can succeed only once.
 */
package com.selsatra.biz_diagnosis_ecg.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_diagnosis_ecg.R;
import com.selsatra.widget_circle_imageview.CircleImageView;

public class EcgDiagnosisDetailFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  private EcgDiagnosisDetailFragment target;

  /**
   * Holds the clickable relation exam view only so unbind can remove its listener.
   */
  private View relationExamLayout;

  /**
   * Same purpose for the tip layout's listener.
   */
  private View tipLayout;

  /**
   * Must run on the UI thread, because it reads the fragment's view hierarchy.
   */
  @UiThread
  public EcgDiagnosisDetailFragment_ViewBinding(final EcgDiagnosisDetailFragment target,
      View source) {
    this.target = target;

    // Scratch variable reused for each view that serves as both a field and a click target.
    View view;
    // Each lookup throws if the id is missing or the view is not the requested class; the quoted
    // text names the field in the error message.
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
    target.mApplyHospitalTv = Utils.findRequiredViewAsType(source, R.id.apply_hospital_tv, "field 'mApplyHospitalTv'", TextView.class);
    target.mApplyDataTv = Utils.findRequiredViewAsType(source, R.id.apply_data_tv, "field 'mApplyDataTv'", TextView.class);
    target.mApplyDeptTv = Utils.findRequiredViewAsType(source, R.id.apply_dept_tv, "field 'mApplyDeptTv'", TextView.class);
    target.mApplyDoctorTv = Utils.findRequiredViewAsType(source, R.id.apply_doctor_tv, "field 'mApplyDoctorTv'", TextView.class);
    target.mMedSummaryTv = Utils.findRequiredViewAsType(source, R.id.med_history_summary_tv, "field 'mMedSummaryTv'", TextView.class);
    target.mivoLiaDiagnosisTv = Utils.findRequiredViewAsType(source, R.id.clinical_diagnosis_tv, "field 'mivoLiaDiagnosisTv'", TextView.class);
    // This is the support library GridLayout, so the layout must declare that same class or the
    // type check throws.
    target.mDiagnosisResultGl = Utils.findRequiredViewAsType(source, R.id.diagnosis_result_gl, "field 'mDiagnosisResultGl'", GridLayout.class);
    target.mRelationExamNumTv = Utils.findRequiredViewAsType(source, R.id.relation_exam_num_tv, "field 'mRelationExamNumTv'", TextView.class);
    // One lookup serves both the field and the click handler; the description names both uses for
    // the error message.
    view = Utils.findRequiredView(source, R.id.relation_exam_llayout, "field 'mRelationExamLlayout' and method 'onClickRelationExamLayout'");
    // castView checks the already found view against LinearLayout instead of searching the
    // hierarchy again.
    target.mRelationExamLlayout = Utils.castView(view, R.id.relation_exam_llayout, "field 'mRelationExamLlayout'", LinearLayout.class);
    relationExamLayout = view;
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so the handler does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRelationExamLayout();
      }
    });
    // The refresh layout comes from the support v4 package, so the layout must use that class.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mReportDoctorNameTv = Utils.findRequiredViewAsType(source, R.id.report_doctor_name_tv, "field 'mReportDoctorNameTv'", TextView.class);
    target.mReportDataTv = Utils.findRequiredViewAsType(source, R.id.report_data_tv, "field 'mReportDataTv'", TextView.class);
    target.mDoctorLlayout = Utils.findRequiredViewAsType(source, R.id.doctor_llayout, "field 'mDoctorLlayout'", LinearLayout.class);
    target.mTipTitleTv = Utils.findRequiredViewAsType(source, R.id.tip_title_tv, "field 'mTipTitleTv'", TextView.class);
    target.mTipContentTv = Utils.findRequiredViewAsType(source, R.id.tip_content_tv, "field 'mTipContentTv'", TextView.class);
    target.mTipNumTv = Utils.findRequiredViewAsType(source, R.id.tip_num_tv, "field 'mTipNumTv'", TextView.class);
    // Same field-plus-click pattern as the relation exam layout, here bound to the tip handler.
    view = Utils.findRequiredView(source, R.id.tip_llayout, "field 'mTipLlayout' and method 'onClickTipLLayout'");
    target.mTipLlayout = Utils.castView(view, R.id.tip_llayout, "field 'mTipLlayout'", LinearLayout.class);
    tipLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTipLLayout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling the field before clearing makes a second call throw instead of running again.
    EcgDiagnosisDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding on to a destroyed view hierarchy.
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
    target.mApplyHospitalTv = null;
    target.mApplyDataTv = null;
    target.mApplyDeptTv = null;
    target.mApplyDoctorTv = null;
    target.mMedSummaryTv = null;
    target.mivoLiaDiagnosisTv = null;
    target.mDiagnosisResultGl = null;
    target.mRelationExamNumTv = null;
    target.mRelationExamLlayout = null;
    target.mSwipeRefreshLayout = null;
    target.mReportDoctorNameTv = null;
    target.mReportDataTv = null;
    target.mDoctorLlayout = null;
    target.mTipTitleTv = null;
    target.mTipContentTv = null;
    target.mTipNumTv = null;
    target.mTipLlayout = null;

    // The anonymous listeners capture the fragment, so they are detached to keep these views from
    // keeping it reachable.
    relationExamLayout.setOnClickListener(null);
    relationExamLayout = null;
    tipLayout.setOnClickListener(null);
    tipLayout = null;
  }
}
