/*
 * Binds the views of one consultation-details layout to fields of an
 * ImageConsultationApplyDetailsFragment and routes clicks on three of those views to handler
 * methods on the same fragment. The constructor does all the work: it looks up each id in the
 * given root view, casts it to the declared type, and stores it straight into the fragment's
 * fields. Three views also get click listeners, and this binding keeps its own references to those
 * views. unbind() reverses this by nulling every field and detaching the listeners, and it may run
 * only once per binding.
 */
package com.selsatra.biz_image_consultation_apply.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_image_consultation_apply.R;

/**
 * Implements the Butterknife Unbinder contract, so whoever creates this binding is expected to
 * call unbind() when the fragment's view is torn down.
 */
public class ImageConsultationApplyDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from the constructor until unbind(), where it is set to null. A null value
   * is how unbind() detects that it has already run.
   */
  private ImageConsultationApplyDetailsFragment target;

  /**
   * The next three fields keep the clickable views apart from the fragment's fields. unbind()
   * nulls the fragment's fields before it removes listeners, so it needs these references to reach
   * the views.
   */
  private View shrinkFLayoutView;

  private View scheduleShrinkFLayoutView;

  private View consultHistoryClayoutView;

  /**
   * Must run on the UI thread because it touches views and sets listeners. Every lookup is
   * "required": an id missing from source, or a view of another class than the one given, makes
   * Utils throw. The fragment is then left with only the fields bound before the failing line.
   */
  @UiThread
  public ImageConsultationApplyDetailsFragment_ViewBinding(
      final ImageConsultationApplyDetailsFragment target, View source) {
    this.target = target;

    // Scratch variable reused for the three views that need both a field and a click listener.
    View view;
    // The quoted string only names the field in the exception message when the lookup fails. It
    // plays no part in finding the view.
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.consultCountdownTv = Utils.findRequiredViewAsType(source, R.id.consult_countdown_tv, "field 'consultCountdownTv'", TextView.class);
    target.consultCountdownClayout = Utils.findRequiredViewAsType(source, R.id.consult_countdown_clayout, "field 'consultCountdownClayout'", ConstraintLayout.class);
    target.patientHeadPicImg = Utils.findRequiredViewAsType(source, R.id.patient_head_pic_img, "field 'patientHeadPicImg'", ImageView.class);
    target.patientNameTv = Utils.findRequiredViewAsType(source, R.id.patient_name_tv, "field 'patientNameTv'", TextView.class);
    target.patientSexTv = Utils.findRequiredViewAsType(source, R.id.patient_sex_tv, "field 'patientSexTv'", TextView.class);
    target.patientAgeTv = Utils.findRequiredViewAsType(source, R.id.patient_age_tv, "field 'patientAgeTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.isCallTv = Utils.findRequiredViewAsType(source, R.id.is_call_tv, "field 'isCallTv'", TextView.class);
    target.patientPhoneTv = Utils.findRequiredViewAsType(source, R.id.patient_phone_tv, "field 'patientPhoneTv'", TextView.class);
    target.examTypeTv = Utils.findRequiredViewAsType(source, R.id.exam_type_tv, "field 'examTypeTv'", TextView.class);
    target.examItemTv = Utils.findRequiredViewAsType(source, R.id.exam_item_tv, "field 'examItemTv'", TextView.class);
    target.consultClassTv = Utils.findRequiredViewAsType(source, R.id.consult_class_tv, "field 'consultClassTv'", TextView.class);
    target.consultApplyDateTv = Utils.findRequiredViewAsType(source, R.id.consult_apply_date_tv, "field 'consultApplyDateTv'", TextView.class);
    target.consultExpectDateTitleTv = Utils.findRequiredViewAsType(source, R.id.consult_expect_date_title_tv, "field 'consultExpectDateTitleTv'", TextView.class);
    target.consultExpectDateTv = Utils.findRequiredViewAsType(source, R.id.consult_expect_date_tv, "field 'consultExpectDateTv'", TextView.class);
    target.consultPurposeTv = Utils.findRequiredViewAsType(source, R.id.consult_purpose_tv, "field 'consultPurposeTv'", TextView.class);
    target.serviceCenterNameTv = Utils.findRequiredViewAsType(source, R.id.service_center_name_tv, "field 'serviceCenterNameTv'", TextView.class);
    target.shrinkTv = Utils.findRequiredViewAsType(source, R.id.shrink_tv, "field 'shrinkTv'", TextView.class);
    target.conclusionInfoGrid = Utils.findRequiredViewAsType(source, R.id.conclusion_info_grid, "field 'conclusionInfoGrid'", GridLayout.class);
    target.consultConclusionClayout = Utils.findRequiredViewAsType(source, R.id.consult_conclusion_clayout, "field 'consultConclusionClayout'", ConstraintLayout.class);
    target.consultConclusionTitleTv = Utils.findRequiredViewAsType(source, R.id.consult_conclusion_title_tv, "field 'consultConclusionTitleTv'", TextView.class);
    target.consultDateTv = Utils.findRequiredViewAsType(source, R.id.consult_date_tv, "field 'consultDateTv'", TextView.class);
    target.expertInfoGrid = Utils.findRequiredViewAsType(source, R.id.expert_info_grid, "field 'expertInfoGrid'", GridLayout.class);
    target.consultHostTv = Utils.findRequiredViewAsType(source, R.id.consult_host_tv, "field 'consultHostTv'", TextView.class);
    target.consultLocationTv = Utils.findRequiredViewAsType(source, R.id.consult_location_tv, "field 'consultLocationTv'", TextView.class);
    target.consultScheduleFailInfoTv = Utils.findRequiredViewAsType(source, R.id.consult_schedule_fail_info_tv, "field 'consultScheduleFailInfoTv'", TextView.class);
    target.consultScheduleClayout = Utils.findRequiredViewAsType(source, R.id.consult_schedule_clayout, "field 'consultScheduleClayout'", ConstraintLayout.class);
    target.consultScheduleSuccessInfoClayout = Utils.findRequiredViewAsType(source, R.id.consult_schedule_success_info_clayout, "field 'consultScheduleSuccessInfoClayout'", ConstraintLayout.class);
    target.consultScheduleFailInfoClayout = Utils.findRequiredViewAsType(source, R.id.consult_schedule_fail_info_clayout, "field 'consultScheduleFailInfoClayout'", ConstraintLayout.class);
    target.consultFailClayout = Utils.findRequiredViewAsType(source, R.id.consult_fail_clayout, "field 'consultFailClayout'", ConstraintLayout.class);
    target.failTitleTv = Utils.findRequiredViewAsType(source, R.id.fail_title_tv, "field 'failTitleTv'", TextView.class);
    target.failInfoTitleTv = Utils.findRequiredViewAsType(source, R.id.fail_info_title_tv, "field 'failInfoTitleTv'", TextView.class);
    target.failInfoTv = Utils.findRequiredViewAsType(source, R.id.fail_info_tv, "field 'failInfoTv'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.medHistorySummaryClayout = Utils.findRequiredViewAsType(source, R.id.medical_history_summary_clayout, "field 'medHistorySummaryClayout'", ConstraintLayout.class);
    target.medHistorySummaryTv = Utils.findRequiredViewAsType(source, R.id.med_history_summary_tv, "field 'medHistorySummaryTv'", TextView.class);
    target.clinicalDiagnosisClayout = Utils.findRequiredViewAsType(source, R.id.clinical_diagnosis_clayout, "field 'clinicalDiagnosisClayout'", ConstraintLayout.class);
    target.clinicalDiagnosisTv = Utils.findRequiredViewAsType(source, R.id.clinical_diagnosis_tv, "field 'clinicalDiagnosisTv'", TextView.class);
    target.firstDiagnosisClayout = Utils.findRequiredViewAsType(source, R.id.first_diagnosis_clayout, "field 'firstDiagnosisClayout'", ConstraintLayout.class);
    target.firstDiagnosisTv = Utils.findRequiredViewAsType(source, R.id.first_diagnosis_tv, "field 'firstDiagnosisTv'", TextView.class);
    // Done in two steps, unlike the plain field bindings above, because the uncast View is also
    // needed for the listener and the saved reference. The description names both the field and
    // the method so that a failure points at either.
    view = Utils.findRequiredView(source, R.id.shrink_flayout, "field 'shrinkFLayout' and method 'onClickShrink'");
    target.shrinkFLayout = Utils.castView(view, R.id.shrink_flayout, "field 'shrinkFLayout'", FrameLayout.class);
    // Saved so unbind() can remove this listener after target.shrinkFLayout has already been
    // nulled.
    shrinkFLayoutView = view;
    // DebouncingOnClickListener calls doClick for a tap but drops rapid repeated taps. The
    // anonymous class captures the final constructor parameter, so it keeps the fragment reachable
    // until unbind() removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShrink(v);
      }
    });
    // Same find, cast, save and listen sequence as the shrink layout, but it dispatches to
    // onClickScheduleInfo.
    view = Utils.findRequiredView(source, R.id.schedule_shrink_flayout, "field 'scheduleShrinkFLayout' and method 'onClickScheduleInfo'");
    target.scheduleShrinkFLayout = Utils.castView(view, R.id.schedule_shrink_flayout, "field 'scheduleShrinkFLayout'", FrameLayout.class);
    scheduleShrinkFLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickScheduleInfo(v);
      }
    });
    // Third clickable view. Unlike the previous two it is cast to ConstraintLayout rather than
    // FrameLayout, and the cast must match the layout's real class or castView throws.
    view = Utils.findRequiredView(source, R.id.consult_history_clayout, "field 'consultHistoryClayout' and method 'onClickHistory'");
    target.consultHistoryClayout = Utils.castView(view, R.id.consult_history_clayout, "field 'consultHistoryClayout'", ConstraintLayout.class);
    consultHistoryClayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHistory(v);
      }
    });
    // Plain lookup with no listener. It comes after the clickable views only by ordering and does
    // not depend on them.
    target.consultHistoryNumTv = Utils.findRequiredViewAsType(source, R.id.consult_history_num_tv, "field 'consultHistoryNumTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageConsultationApplyDetailsFragment target = this.target;
    // A second call, or a call after the binding was already cleared, fails fast instead of
    // dereferencing null fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so even if something below throws, a retry is rejected
    // rather than partly repeated.
    this.target = null;

    // Nulls every field set in the constructor, in the same order, so the fragment no longer holds
    // views from the released layout. A field added to the constructor needs a matching line here.
    target.stateTv = null;
    target.consultCountdownTv = null;
    target.consultCountdownClayout = null;
    target.patientHeadPicImg = null;
    target.patientNameTv = null;
    target.patientSexTv = null;
    target.patientAgeTv = null;
    target.typeTv = null;
    target.isCallTv = null;
    target.patientPhoneTv = null;
    target.examTypeTv = null;
    target.examItemTv = null;
    target.consultClassTv = null;
    target.consultApplyDateTv = null;
    target.consultExpectDateTitleTv = null;
    target.consultExpectDateTv = null;
    target.consultPurposeTv = null;
    target.serviceCenterNameTv = null;
    target.shrinkTv = null;
    target.conclusionInfoGrid = null;
    target.consultConclusionClayout = null;
    target.consultConclusionTitleTv = null;
    target.consultDateTv = null;
    target.expertInfoGrid = null;
    target.consultHostTv = null;
    target.consultLocationTv = null;
    target.consultScheduleFailInfoTv = null;
    target.consultScheduleClayout = null;
    target.consultScheduleSuccessInfoClayout = null;
    target.consultScheduleFailInfoClayout = null;
    target.consultFailClayout = null;
    target.failTitleTv = null;
    target.failInfoTitleTv = null;
    target.failInfoTv = null;
    target.swipeRefreshLayout = null;
    target.medHistorySummaryClayout = null;
    target.medHistorySummaryTv = null;
    target.clinicalDiagnosisClayout = null;
    target.clinicalDiagnosisTv = null;
    target.firstDiagnosisClayout = null;
    target.firstDiagnosisTv = null;
    target.shrinkFLayout = null;
    target.scheduleShrinkFLayout = null;
    target.consultHistoryClayout = null;
    target.consultHistoryNumTv = null;

    // Listeners are removed through the saved views, not the fragment's fields, which are already
    // null at this point. Removing them drops the anonymous listeners and with them their captured
    // reference to the fragment.
    shrinkFLayoutView.setOnClickListener(null);
    // Nulling the saved view lets the layout be collected even if this binding object is still
    // referenced somewhere.
    shrinkFLayoutView = null;
    scheduleShrinkFLayoutView.setOnClickListener(null);
    scheduleShrinkFLayoutView = null;
    // Last of the three detach-and-release pairs. If a new clickable view is added in the
    // constructor, it needs its own saved field and a matching pair here.
    consultHistoryClayoutView.setOnClickListener(null);
    consultHistoryClayoutView = null;
  }
}
