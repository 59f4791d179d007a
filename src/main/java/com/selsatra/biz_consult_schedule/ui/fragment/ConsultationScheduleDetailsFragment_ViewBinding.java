/*
 * Binds the views of a consultation schedule details screen onto fields of
 * ConsultationScheduleDetailsFragment and later releases them. The constructor looks up each view
 * by its resource id inside the given root view, casts it, and stores it in the matching fragment
 * field. It also hooks three containers to the fragment's click handlers. It keeps its own
 * references to those three views so that unbind can detach their listeners. The fragment is
 * expected to call unbind exactly once, after which every bound field is null again.
 */
package com.selsatra.biz_consult_schedule.ui.fragment;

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

import com.selsatra.biz_consult_schedule.R;

/**
 * Holds the binding state between construction and unbind; an instance is single-use because
 * unbind clears its target and refuses a second call.
 */
public class ConsultationScheduleDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind uses null here as the signal that bindings were already cleared.
   */
  private ConsultationScheduleDetailsFragment target;

  /**
   * Kept only so unbind can remove the click listener; the fragment field holds the same view as a
   * FrameLayout.
   */
  private View shrinkFLayoutView;

  private View scheduleShrinkFLayoutView;

  private View consultHistoryClayoutView;

  /**
   * Must run on the main thread with source being the inflated root that contains every listed id.
   * Any id that is missing or of the wrong class makes the lookup throw, so the fragment ends up
   * either with every field set or with an exception.
   */
  @UiThread
  public ConsultationScheduleDetailsFragment_ViewBinding(
      final ConsultationScheduleDetailsFragment target, View source) {
    this.target = target;

    // Reused scratch reference for the three views that need both a field and a click listener.
    View view;
    // The quoted text is only used to name the field in the exception message when the lookup
    // fails; it does not affect which view is found.
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.consultCountdownTv = Utils.findRequiredViewAsType(source, R.id.consult_countdown_tv, "field 'consultCountdownTv'", TextView.class);
    target.consultCountdownClayout = Utils.findRequiredViewAsType(source, R.id.consult_countdown_clayout, "field 'consultCountdownClayout'", ConstraintLayout.class);
    target.patientHeadPicImg = Utils.findRequiredViewAsType(source, R.id.patient_head_pic_img, "field 'patientHeadPicImg'", ImageView.class);
    target.patientNameTv = Utils.findRequiredViewAsType(source, R.id.patient_name_tv, "field 'patientNameTv'", TextView.class);
    target.patientSexTv = Utils.findRequiredViewAsType(source, R.id.patient_sex_tv, "field 'patientSexTv'", TextView.class);
    target.patientAgeTv = Utils.findRequiredViewAsType(source, R.id.patient_age_tv, "field 'patientAgeTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.patientPhoneTv = Utils.findRequiredViewAsType(source, R.id.patient_phone_tv, "field 'patientPhoneTv'", TextView.class);
    target.consultExpectDateTitleTv = Utils.findRequiredViewAsType(source, R.id.consult_expect_date_title_tv, "field 'consultExpectDateTitleTv'", TextView.class);
    target.consultExpectDateTv = Utils.findRequiredViewAsType(source, R.id.consult_expect_date_tv, "field 'consultExpectDateTv'", TextView.class);
    target.consultPurposeTv = Utils.findRequiredViewAsType(source, R.id.consult_purpose_tv, "field 'consultPurposeTv'", TextView.class);
    target.applyHospitalTv = Utils.findRequiredViewAsType(source, R.id.apply_hospital_tv, "field 'applyHospitalTv'", TextView.class);
    target.applyDoctorTv = Utils.findRequiredViewAsType(source, R.id.apply_doctor_tv, "field 'applyDoctorTv'", TextView.class);
    target.applyDateTv = Utils.findRequiredViewAsType(source, R.id.apply_date_tv, "field 'applyDateTv'", TextView.class);
    target.consultTypeTv = Utils.findRequiredViewAsType(source, R.id.consult_type_tv, "field 'consultTypeTv'", TextView.class);
    target.shrinkTv = Utils.findRequiredViewAsType(source, R.id.shrink_tv, "field 'shrinkTv'", TextView.class);
    // GridLayout here is the support-library class from android.support.v7.widget, so the layout
    // must use that widget rather than the framework GridLayout, or the cast fails.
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
    // The swipe-to-refresh container is bound like any other view; its refresh listener is not
    // attached here and must be set by the fragment itself.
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
    // Lookup and cast are split so the untyped View can also receive the click listener. The
    // message names both the field and the handler because either one depends on this view
    // existing.
    view = Utils.findRequiredView(source, R.id.shrink_flayout, "field 'shrinkFLayout' and method 'onClickShrink'");
    target.shrinkFLayout = Utils.castView(view, R.id.shrink_flayout, "field 'shrinkFLayout'", FrameLayout.class);
    // Saved so unbind can reach this view after the fragment field has been nulled.
    shrinkFLayoutView = view;
    // The debouncing listener ignores further clicks until its re-enable step, posted to the main
    // thread, has run, so a fast double tap calls onClickShrink once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Uses the constructor's target parameter, not the field, so the fragment stays reachable
        // from the view until unbind removes this listener.
        target.onClickShrink(v);
      }
    });
    // Same pattern as the shrink container; a tap is forwarded to onClickScheduleInfo.
    view = Utils.findRequiredView(source, R.id.schedule_shrink_flayout, "field 'scheduleShrinkFLayout' and method 'onClickScheduleInfo'");
    target.scheduleShrinkFLayout = Utils.castView(view, R.id.schedule_shrink_flayout, "field 'scheduleShrinkFLayout'", FrameLayout.class);
    scheduleShrinkFLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickScheduleInfo(v);
      }
    });
    // The history container is cast to ConstraintLayout and forwards taps to onClickHistory.
    view = Utils.findRequiredView(source, R.id.consult_history_clayout, "field 'consultHistoryClayout' and method 'onClickHistory'");
    target.consultHistoryClayout = Utils.castView(view, R.id.consult_history_clayout, "field 'consultHistoryClayout'", ConstraintLayout.class);
    consultHistoryClayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHistory(v);
      }
    });
    // Plain lookup with no listener. Its position after the listener setup has no effect because
    // each lookup is independent of the others.
    target.consultHistoryNumTv = Utils.findRequiredViewAsType(source, R.id.consult_history_num_tv, "field 'consultHistoryNumTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be nulled before the fragment's fields are cleared
    // through the local.
    ConsultationScheduleDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the remaining work, so even if a later step throws, a retry reports the
    // bindings as already cleared.
    this.target = null;

    // Nulling every field lets the old view hierarchy be garbage-collected while the fragment
    // instance lives on. The fragment must not touch these fields after unbind, or it will hit
    // null.
    target.stateTv = null;
    target.consultCountdownTv = null;
    target.consultCountdownClayout = null;
    target.patientHeadPicImg = null;
    target.patientNameTv = null;
    target.patientSexTv = null;
    target.patientAgeTv = null;
    target.typeTv = null;
    target.patientPhoneTv = null;
    target.consultExpectDateTitleTv = null;
    target.consultExpectDateTv = null;
    target.consultPurposeTv = null;
    target.applyHospitalTv = null;
    target.applyDoctorTv = null;
    target.applyDateTv = null;
    target.consultTypeTv = null;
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

    // Each anonymous listener holds the fragment, so removing it breaks the view-to-fragment
    // reference. This also stops a late tap from reaching a fragment whose fields are already
    // null.
    shrinkFLayoutView.setOnClickListener(null);
    shrinkFLayoutView = null;
    scheduleShrinkFLayoutView.setOnClickListener(null);
    scheduleShrinkFLayoutView = null;
    consultHistoryClayoutView.setOnClickListener(null);
    consultHistoryClayoutView = null;
  }
}
