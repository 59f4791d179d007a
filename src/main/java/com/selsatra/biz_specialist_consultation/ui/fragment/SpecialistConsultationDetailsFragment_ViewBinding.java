/*
 * Binds the views of a consultation details layout to fields of the given fragment and routes
 * clicks on five of those views to the fragment's handler methods. The constructor looks up each
 * view by resource id under the source view and casts it to the field's type. It keeps its own
 * references to the five clickable views so their listeners can be removed later. unbind reverses
 * the work: it nulls each field the constructor set and detaches the listeners. It throws if
 * called again, so the pattern is one construction followed by at most one unbind.
 */
package com.selsatra.biz_specialist_consultation.ui.fragment;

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

import com.selsatra.biz_specialist_consultation.R;

public class SpecialistConsultationDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null here is the marker that the bindings have already been
   * cleared.
   */
  private SpecialistConsultationDetailsFragment target;

  /**
   * This field and the four below keep the clickable views so unbind can detach their listeners
   * without looking the views up again.
   */
  private View consultOperateView;

  private View endConsultView;

  private View shrinkView;

  private View scheduleShrinkView;

  private View consultHistoryView;

  /**
   * Runs on the UI thread with the inflated root as source. Any id that cannot be found under
   * source, or a view of the wrong class, makes the lookup throw IllegalStateException. The
   * message uses the quoted description, so a missing or mistyped view in the layout fails here at
   * bind time, not later as a null or cast error in the fragment.
   */
  @UiThread
  public SpecialistConsultationDetailsFragment_ViewBinding(
      final SpecialistConsultationDetailsFragment target, View source) {
    this.target = target;

    // Reused as a scratch reference for each clickable view, which is needed both as a typed field
    // and as an untyped click target.
    View view;
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.consultCountdownTv = Utils.findRequiredViewAsType(source, R.id.consult_countdown_tv, "field 'consultCountdownTv'", TextView.class);
    target.consultCountdownClayout = Utils.findRequiredViewAsType(source, R.id.consult_countdown_clayout, "field 'consultCountdownClayout'", ConstraintLayout.class);
    // Finding the view and casting it are separate steps because the untyped view is kept for the
    // listener. The description names both the field and the handler, so a failure message points
    // at both.
    view = Utils.findRequiredView(source, R.id.consult_operate_tv, "field 'consultOperateTv' and method 'onClickConsultOperate'");
    target.consultOperateTv = Utils.castView(view, R.id.consult_operate_tv, "field 'consultOperateTv'", TextView.class);
    consultOperateView = view;
    // The debouncing listener drops a click that arrives while another debounced click is still
    // being handled. That guard is shared across the library's listeners, so rapid taps on
    // different bound views in the same frame also collapse into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures the final target parameter, not this.target, so nulling
        // this.target in unbind does not stop the call. That is why unbind removes the listener
        // itself.
        target.onClickConsultOperate();
      }
    });
    target.operaConsultCountdownClayout = Utils.findRequiredViewAsType(source, R.id.opera_consult_countdown_clayout, "field 'operaConsultCountdownClayout'", ConstraintLayout.class);
    target.consultCountdown1Tv = Utils.findRequiredViewAsType(source, R.id.consult_countdown_1_tv, "field 'consultCountdown1Tv'", TextView.class);
    // Same two-step lookup as the operate view. The handler takes no arguments, so the listener
    // discards the clicked view.
    view = Utils.findRequiredView(source, R.id.end_consult_tv, "field 'endConsultTv' and method 'onClickEndConsult'");
    target.endConsultTv = Utils.castView(view, R.id.end_consult_tv, "field 'endConsultTv'", TextView.class);
    endConsultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
    target.consultPurposeTv = Utils.findRequiredViewAsType(source, R.id.consult_purpose_tv, "field 'consultPurposeTv'", TextView.class);
    target.applyHospitalTv = Utils.findRequiredViewAsType(source, R.id.apply_hospital_tv, "field 'applyHospitalTv'", TextView.class);
    target.applyDoctorTv = Utils.findRequiredViewAsType(source, R.id.apply_doctor_tv, "field 'applyDoctorTv'", TextView.class);
    target.applyDateTv = Utils.findRequiredViewAsType(source, R.id.apply_date_tv, "field 'applyDateTv'", TextView.class);
    target.shrinkTv = Utils.findRequiredViewAsType(source, R.id.shrink_tv, "field 'shrinkTv'", TextView.class);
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
    target.currentMedHistoryTv = Utils.findRequiredViewAsType(source, R.id.current_med_history_tv, "field 'currentMedHistoryTv'", TextView.class);
    target.initDiagnosisTv = Utils.findRequiredViewAsType(source, R.id.init_diagnosis_tv, "field 'initDiagnosisTv'", TextView.class);
    target.pastHistoryTitleTv = Utils.findRequiredViewAsType(source, R.id.past_history_title_tv, "field 'pastHistoryTitleTv'", TextView.class);
    target.pastHistoryTv = Utils.findRequiredViewAsType(source, R.id.past_history_tv, "field 'pastHistoryTv'", TextView.class);
    target.allergyHistoryTitleTv = Utils.findRequiredViewAsType(source, R.id.allergy_history_title_tv, "field 'allergyHistoryTitleTv'", TextView.class);
    target.allergyHistoryTv = Utils.findRequiredViewAsType(source, R.id.allergy_history_tv, "field 'allergyHistoryTv'", TextView.class);
    target.physicalExamTitleTv = Utils.findRequiredViewAsType(source, R.id.physical_exam_title_tv, "field 'physicalExamTitleTv'", TextView.class);
    target.physicalExamTv = Utils.findRequiredViewAsType(source, R.id.physical_exam_tv, "field 'physicalExamTv'", TextView.class);
    target.auxiliaryExamTitleTv = Utils.findRequiredViewAsType(source, R.id.auxiliary_exam_title_tv, "field 'auxiliaryExamTitleTv'", TextView.class);
    target.auxiliaryExamTv = Utils.findRequiredViewAsType(source, R.id.auxiliary_exam_tv, "field 'auxiliaryExamTv'", TextView.class);
    target.treatmentTitleTv = Utils.findRequiredViewAsType(source, R.id.treatment_title_tv, "field 'treatmentTitleTv'", TextView.class);
    target.treatmentTv = Utils.findRequiredViewAsType(source, R.id.treatment_tv, "field 'treatmentTv'", TextView.class);
    target.consultApplyInfoClayout = Utils.findRequiredViewAsType(source, R.id.consult_apply_info_clayout, "field 'consultApplyInfoClayout'", ConstraintLayout.class);
    // Unlike the first two handlers, this and the next two receive the clicked view. Here that
    // view is the frame layout bound to shrinkFLayout.
    view = Utils.findRequiredView(source, R.id.shrink_flayout, "field 'shrinkFLayout' and method 'onClickShrink'");
    target.shrinkFLayout = Utils.castView(view, R.id.shrink_flayout, "field 'shrinkFLayout'", FrameLayout.class);
    shrinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShrink(v);
      }
    });
    // Same pattern. The listener forwards the schedule frame layout to onClickScheduleInfo.
    view = Utils.findRequiredView(source, R.id.schedule_shrink_flayout, "field 'scheduleShrinkFLayout' and method 'onClickScheduleInfo'");
    target.scheduleShrinkFLayout = Utils.castView(view, R.id.schedule_shrink_flayout, "field 'scheduleShrinkFLayout'", FrameLayout.class);
    scheduleShrinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickScheduleInfo(v);
      }
    });
    // The history container is both a bound field and a click target, so the whole layout area
    // responds to taps rather than a single text view.
    view = Utils.findRequiredView(source, R.id.consult_history_clayout, "field 'consultHistoryClayout' and method 'onClickHistory'");
    target.consultHistoryClayout = Utils.castView(view, R.id.consult_history_clayout, "field 'consultHistoryClayout'", ConstraintLayout.class);
    consultHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHistory(v);
      }
    });
    // The last lookup. A throw from any earlier lookup leaves some fields already assigned on the
    // fragment and the later ones untouched.
    target.consultHistoryNumTv = Utils.findRequiredViewAsType(source, R.id.consult_history_num_tv, "field 'consultHistoryNumTv'", TextView.class);
  }

  /**
   * Callers may override unbind but must call through, or the fields and listeners stay in place.
   * The method clears fields first, then listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    SpecialistConsultationDetailsFragment target = this.target;
    // A second call throws rather than doing nothing, because the first call already set
    // this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work so any repeated call is rejected even if a later step throws.
    this.target = null;

    // Each view field on the fragment is set back to null, so fragment code that reads these
    // fields after unbind sees null rather than views from the discarded layout.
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
    target.consultPurposeTv = null;
    target.applyHospitalTv = null;
    target.applyDoctorTv = null;
    target.applyDateTv = null;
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
    target.currentMedHistoryTv = null;
    target.initDiagnosisTv = null;
    target.pastHistoryTitleTv = null;
    target.pastHistoryTv = null;
    target.allergyHistoryTitleTv = null;
    target.allergyHistoryTv = null;
    target.physicalExamTitleTv = null;
    target.physicalExamTv = null;
    target.auxiliaryExamTitleTv = null;
    target.auxiliaryExamTv = null;
    target.treatmentTitleTv = null;
    target.treatmentTv = null;
    target.consultApplyInfoClayout = null;
    target.shrinkFLayout = null;
    target.scheduleShrinkFLayout = null;
    target.consultHistoryClayout = null;
    target.consultHistoryNumTv = null;

    // Removing each listener ends the captured reference to the fragment described at the
    // constructor. The stored view is then dropped from this binding as well.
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
