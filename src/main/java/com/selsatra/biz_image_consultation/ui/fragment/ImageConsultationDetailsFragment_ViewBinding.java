/*
 * Connects an image-consultation details layout to the fields of ImageConsultationDetailsFragment,
 * routes clicks on five of its views to the fragment's handler methods, and later undoes both. The
 * constructor looks up each view by resource id inside the source view, checks its type and stores
 * it in the matching fragment field. For each clickable view it also keeps its own reference, so
 * unbind can detach the listener even after the fragment's fields are cleared. The constructor
 * runs first and unbind runs at most once afterwards; a second unbind throws.
 */
package com.selsatra.biz_image_consultation.ui.fragment;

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

import com.selsatra.biz_image_consultation.R;

/**
 * Implements Unbinder, so whoever holds this object can release every field and listener it set up
 * through one unbind call.
 */
public class ImageConsultationDetailsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind nulls it, and a null value here marks the
   * bindings as already cleared.
   */
  private ImageConsultationDetailsFragment target;

  /**
   * Kept apart from target.consultOperateTv because unbind nulls the fragment's fields before it
   * removes listeners, and it still needs this view to do so.
   */
  private View consultOperateView;

  /**
   * Same role as consultOperateView, for the end-consultation view.
   */
  private View endConsultView;

  /**
   * Same role as consultOperateView, for the shrink frame layout.
   */
  private View shrinkView;

  /**
   * Same role as consultOperateView, for the schedule shrink frame layout.
   */
  private View scheduleShrinkView;

  /**
   * Same role as consultOperateView, for the consultation history layout.
   */
  private View consultHistoryView;

  /**
   * Runs on the UI thread because it reads views and registers listeners on them; source must
   * contain every id used below, or the lookup fails with an exception whose message is built from
   * the description string.
   */
  @UiThread
  public ImageConsultationDetailsFragment_ViewBinding(
      final ImageConsultationDetailsFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up untyped first, so the same object can be
    // cast into the fragment field and also receive a click listener.
    View view;
    // A plain required binding: the lookup and the type check happen in one call, and no listener
    // is attached.
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.consultCountdownTv = Utils.findRequiredViewAsType(source, R.id.consult_countdown_tv, "field 'consultCountdownTv'", TextView.class);
    target.consultCountdownClayout = Utils.findRequiredViewAsType(source, R.id.consult_countdown_clayout, "field 'consultCountdownClayout'", ConstraintLayout.class);
    // The description names both the field and the handler method, so a missing id reports which
    // field and which click binding depend on it.
    view = Utils.findRequiredView(source, R.id.consult_operate_tv, "field 'consultOperateTv' and method 'onClickConsultOperate'");
    // castView checks the looked-up view against the field's type before it is assigned, so a
    // layout that uses a different widget under this id fails here instead of at a later cast.
    target.consultOperateTv = Utils.castView(view, R.id.consult_operate_tv, "field 'consultOperateTv'", TextView.class);
    consultOperateView = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier one has finished
    // being handled, so a rapid double tap does not call onClickConsultOperate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // This handler takes no arguments, unlike the shrink, schedule and history handlers, which
        // receive the clicked view.
        target.onClickConsultOperate();
      }
    });
    target.operaConsultCountdownClayout = Utils.findRequiredViewAsType(source, R.id.opera_consult_countdown_clayout, "field 'operaConsultCountdownClayout'", ConstraintLayout.class);
    target.consultCountdown1Tv = Utils.findRequiredViewAsType(source, R.id.consult_countdown_1_tv, "field 'consultCountdown1Tv'", TextView.class);
    // Bound the same way as consultOperateTv: lookup, typed cast, a kept reference, then a
    // debounced listener.
    view = Utils.findRequiredView(source, R.id.end_consult_tv, "field 'endConsultTv' and method 'onClickEndConsult'");
    target.endConsultTv = Utils.castView(view, R.id.end_consult_tv, "field 'endConsultTv'", TextView.class);
    endConsultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The anonymous listener captures the final target parameter, so it keeps the fragment
        // reachable until unbind removes the listener.
        target.onClickEndConsult();
      }
    });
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
    target.applyHospitalTv = Utils.findRequiredViewAsType(source, R.id.apply_hospital_tv, "field 'applyHospitalTv'", TextView.class);
    target.applyDoctorTv = Utils.findRequiredViewAsType(source, R.id.apply_doctor_tv, "field 'applyDoctorTv'", TextView.class);
    target.shrinkTv = Utils.findRequiredViewAsType(source, R.id.shrink_tv, "field 'shrinkTv'", TextView.class);
    // GridLayout here is the support-library class imported above, not android.widget.GridLayout;
    // the layout must declare the same class or the type check fails.
    target.conclusionInfoGrid = Utils.findRequiredViewAsType(source, R.id.conclusion_info_grid, "field 'conclusionInfoGrid'", GridLayout.class);
    target.consultConclusionClayout = Utils.findRequiredViewAsType(source, R.id.consult_conclusion_clayout, "field 'consultConclusionClayout'", ConstraintLayout.class);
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
    // The swipe-to-refresh container is bound as a plain field; any refresh callback on it has to
    // be set up by the fragment.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.medHistorySummaryClayout = Utils.findRequiredViewAsType(source, R.id.medical_history_summary_clayout, "field 'medHistorySummaryClayout'", ConstraintLayout.class);
    target.medHistorySummaryTv = Utils.findRequiredViewAsType(source, R.id.med_history_summary_tv, "field 'medHistorySummaryTv'", TextView.class);
    target.clinicalDiagnosisClayout = Utils.findRequiredViewAsType(source, R.id.clinical_diagnosis_clayout, "field 'clinicalDiagnosisClayout'", ConstraintLayout.class);
    target.clinicalDiagnosisTv = Utils.findRequiredViewAsType(source, R.id.clinical_diagnosis_tv, "field 'clinicalDiagnosisTv'", TextView.class);
    target.firstDiagnosisClayout = Utils.findRequiredViewAsType(source, R.id.first_diagnosis_clayout, "field 'firstDiagnosisClayout'", ConstraintLayout.class);
    target.firstDiagnosisTv = Utils.findRequiredViewAsType(source, R.id.first_diagnosis_tv, "field 'firstDiagnosisTv'", TextView.class);
    // A FrameLayout that is clickable itself; onClickShrink receives clickedView, which is this
    // same view.
    view = Utils.findRequiredView(source, R.id.shrink_flayout, "field 'shrinkFLayout' and method 'onClickShrink'");
    target.shrinkFLayout = Utils.castView(view, R.id.shrink_flayout, "field 'shrinkFLayout'", FrameLayout.class);
    shrinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passing clickedView lets the fragment's handler work on the view that was tapped without
        // reading its own field.
        target.onClickShrink(clickedView);
      }
    });
    // Bound like shrinkFLayout, but clicks go to onClickScheduleInfo.
    view = Utils.findRequiredView(source, R.id.schedule_shrink_flayout, "field 'scheduleShrinkFLayout' and method 'onClickScheduleInfo'");
    target.scheduleShrinkFLayout = Utils.castView(view, R.id.schedule_shrink_flayout, "field 'scheduleShrinkFLayout'", FrameLayout.class);
    scheduleShrinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickScheduleInfo(clickedView);
      }
    });
    // The history container is a clickable ConstraintLayout; its count label is bound separately
    // below.
    view = Utils.findRequiredView(source, R.id.consult_history_clayout, "field 'consultHistoryClayout' and method 'onClickHistory'");
    target.consultHistoryClayout = Utils.castView(view, R.id.consult_history_clayout, "field 'consultHistoryClayout'", ConstraintLayout.class);
    consultHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickHistory(clickedView);
      }
    });
    // If any earlier lookup throws, the constructor stops there and the fragment fields assigned
    // before it stay set.
    target.consultHistoryNumTv = Utils.findRequiredViewAsType(source, R.id.consult_history_num_tv, "field 'consultHistoryNumTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is needed because this.target is nulled next, while the fragment's fields still
    // have to be cleared through it.
    ImageConsultationDetailsFragment target = this.target;
    // Guards against a second unbind; together with the next line it limits unbind to one
    // successful call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to this view hierarchy; fragment code
    // that reads these fields afterwards finds null.
    target.stateTv = null;
    target.consultCountdownTv = null;
    target.consultCountdownClayout = null;
    target.consultOperateTv = null;
    target.operaConsultCountdownClayout = null;
    target.consultCountdown1Tv = null;
    target.endConsultTv = null;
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
    target.applyHospitalTv = null;
    target.applyDoctorTv = null;
    target.shrinkTv = null;
    target.conclusionInfoGrid = null;
    target.consultConclusionClayout = null;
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

    // Listeners are removed through the kept views, since the fragment fields are already null;
    // this also drops each listener's captured reference to the fragment.
    consultOperateView.setOnClickListener(null);
    consultOperateView = null;
    endConsultView.setOnClickListener(null);
    endConsultView = null;
    shrinkView.setOnClickListener(null);
    // Each kept view is nulled after its listener is removed, so this object holds no views once
    // unbind returns.
    shrinkView = null;
    scheduleShrinkView.setOnClickListener(null);
    scheduleShrinkView = null;
    consultHistoryView.setOnClickListener(null);
    consultHistoryView = null;
  }
}
