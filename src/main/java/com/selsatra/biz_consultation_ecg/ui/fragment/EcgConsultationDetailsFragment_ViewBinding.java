/*
 * Binds the views of the ECG consultation details layout to the fields of
 * EcgConsultationDetailsFragment and wires five of them to its click handlers. The constructor
 * looks up every view by id in source. For each clickable view it also keeps the raw view in a
 * field of this class and attaches a DebouncingOnClickListener that calls the matching fragment
 * method. unbind reverses both steps: it nulls every fragment field, then removes the five
 * listeners and drops the kept views. unbind must follow the constructor exactly once, and a
 * second call throws.
 */
package com.selsatra.biz_consultation_ecg.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_consultation_ecg.R;

public class EcgConsultationDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is the marker that the bindings are gone.
   */
  private EcgConsultationDetailsFragment target;

  /**
   * These five fields exist so that unbind can detach the click listeners, because the fragment's
   * own fields pointing at the same views are nulled before the listeners are removed.
   */
  private View consultOperateView;
  private View endConsultView;
  private View shrinkView;
  private View scheduleShrinkView;
  private View consultHistoryView;

  /**
   * Runs on the main thread, as UiThread marks, because it reads views and sets listeners on them.
   */
  @UiThread
  public EcgConsultationDetailsFragment_ViewBinding(final EcgConsultationDetailsFragment target,
      View source) {
    this.target = target;

    // Reused for each clickable view: it holds the untyped result of findRequiredView so that one
    // instance can receive both the typed field and the listener.
    View view;
    // Each findRequiredViewAsType call throws an IllegalStateException, quoting the field name, if
    // the id is absent from source or the view has another type. The first missing view ends the
    // constructor, leaving every later field unset.
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.consultCountdownTv = Utils.findRequiredViewAsType(source, R.id.consult_countdown_tv, "field 'consultCountdownTv'", TextView.class);
    target.consultCountdownClayout = Utils.findRequiredViewAsType(source, R.id.consult_countdown_clayout, "field 'consultCountdownClayout'", ConstraintLayout.class);
    // Clickable views are looked up in two steps. findRequiredView fails on a missing id with a
    // message naming both the field and the handler, and castView then checks the type before the
    // field is assigned.
    view = Utils.findRequiredView(source, R.id.consult_operate_tv, "field 'consultOperateTv' and method 'onClickConsultOperate'");
    target.consultOperateTv = Utils.castView(view, R.id.consult_operate_tv, "field 'consultOperateTv'", TextView.class);
    consultOperateView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a quick double tap calls onClickConsultOperate once. Its enabled flag is shared by all
    // such listeners, so a tap on another bound view in the same frame is dropped as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Takes no argument, unlike the shrink, schedule and history handlers, which receive the
        // clicked view.
        target.onClickConsultOperate();
      }
    });
    target.operaConsultCountdownClayout = Utils.findRequiredViewAsType(source, R.id.opera_consult_countdown_clayout, "field 'operaConsultCountdownClayout'", ConstraintLayout.class);
    target.consultCountdown1Tv = Utils.findRequiredViewAsType(source, R.id.consult_countdown_1_tv, "field 'consultCountdown1Tv'", TextView.class);
    // Uses the same two-step lookup and debounced listener as the operate button, routed here to
    // onClickEndConsult.
    view = Utils.findRequiredView(source, R.id.end_consult_tv, "field 'endConsultTv' and method 'onClickEndConsult'");
    target.endConsultTv = Utils.castView(view, R.id.end_consult_tv, "field 'endConsultTv'", TextView.class);
    endConsultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEndConsult();
      }
    });
    // The plain lookups from here through firstDiagnosisTv bind display-only views that get no
    // listener.
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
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
    // conclusionInfoGrid and expertInfoGrid are the v7 support GridLayout, not
    // android.widget.GridLayout. The layout must use the same class, or the type check throws.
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
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.medHistorySummaryClayout = Utils.findRequiredViewAsType(source, R.id.medical_history_summary_clayout, "field 'medHistorySummaryClayout'", ConstraintLayout.class);
    target.medHistorySummaryTv = Utils.findRequiredViewAsType(source, R.id.med_history_summary_tv, "field 'medHistorySummaryTv'", TextView.class);
    target.clinicalDiagnosisClayout = Utils.findRequiredViewAsType(source, R.id.clinical_diagnosis_clayout, "field 'clinicalDiagnosisClayout'", ConstraintLayout.class);
    target.clinicalDiagnosisTv = Utils.findRequiredViewAsType(source, R.id.clinical_diagnosis_tv, "field 'clinicalDiagnosisTv'", TextView.class);
    target.firstDiagnosisClayout = Utils.findRequiredViewAsType(source, R.id.first_diagnosis_clayout, "field 'firstDiagnosisClayout'", ConstraintLayout.class);
    target.firstDiagnosisTv = Utils.findRequiredViewAsType(source, R.id.first_diagnosis_tv, "field 'firstDiagnosisTv'", TextView.class);
    // shrinkFLayout, scheduleShrinkFLayout and consultHistoryClayout are the remaining clickable
    // views. Each of their handlers receives the clicked view v.
    view = Utils.findRequiredView(source, R.id.shrink_flayout, "field 'shrinkFLayout' and method 'onClickShrink'");
    target.shrinkFLayout = Utils.castView(view, R.id.shrink_flayout, "field 'shrinkFLayout'", FrameLayout.class);
    shrinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShrink(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.schedule_shrink_flayout, "field 'scheduleShrinkFLayout' and method 'onClickScheduleInfo'");
    target.scheduleShrinkFLayout = Utils.castView(view, R.id.schedule_shrink_flayout, "field 'scheduleShrinkFLayout'", FrameLayout.class);
    scheduleShrinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickScheduleInfo(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.consult_history_clayout, "field 'consultHistoryClayout' and method 'onClickHistory'");
    target.consultHistoryClayout = Utils.castView(view, R.id.consult_history_clayout, "field 'consultHistoryClayout'", ConstraintLayout.class);
    consultHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHistory(v);
      }
    });
    target.consultHistoryNumTv = Utils.findRequiredViewAsType(source, R.id.consult_history_num_tv, "field 'consultHistoryNumTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fields can still be cleared after this.target is nulled.
    EcgConsultationDetailsFragment target = this.target;
    // A second unbind call lands here, because the first one set target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the views. Any later use of them
    // throws a NullPointerException instead of touching a detached view.
    target.stateTv = null;
    target.consultCountdownTv = null;
    target.consultCountdownClayout = null;
    target.consultOperateTv = null;
    target.operaConsultCountdownClayout = null;
    target.consultCountdown1Tv = null;
    target.endConsultTv = null;
    target.mNestedScrollView = null;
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

    // Listeners are removed last, through the fields of this class, because the fragment's
    // references were already nulled above. Clearing them stops the anonymous listeners, each of
    // which holds target, from calling into the fragment after unbind.
    consultOperateView.setOnClickListener(null);
    consultOperateView = null;
    endConsultView.setOnClickListener(null);
    endConsultView = null;
    shrinkView.setOnClickListener(null);
    shrinkView = null;
    scheduleShrinkView.setOnClickListener(null);
    scheduleShrinkView = null;
    consultHistoryView.setOnClickListener(null);
    consultHistoryView = null;
  }
}
