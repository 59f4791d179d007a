/*
 * Binds the views of a consultation application details screen to fields of its fragment, and
 * wires three of those views to the fragment's click handlers. The constructor receives the
 * fragment and the root view, looks up each view by resource id and assigns it to the matching
 * fragment field. Three clickable views are also kept in this object so their listeners can be
 * detached later. unbind() must be called at most once, after the constructor. It nulls every
 * field it set, removes the three listeners and leaves the binding unusable.
 */
package com.selsatra.biz_specialist_consultation_apply.ui.fragment;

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

import com.selsatra.biz_specialist_consultation_apply.R;

public class SpecialistConsultationApplyDetailsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in; non-null from construction until unbind(), where it
   * is set to null to mark the binding as cleared.
   */
  private SpecialistConsultationApplyDetailsFragment target;

  /**
   * Held here, not only in the fragment, so unbind() can still reach this view to drop its
   * listener after the fragment's field has been nulled.
   */
  private View shrinkFLayoutView;
  private View scheduleShrinkFLayoutView;
  private View consultHistoryClayoutView;

  @UiThread
  public SpecialistConsultationApplyDetailsFragment_ViewBinding(final SpecialistConsultationApplyDetailsFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, which needs both a field assignment and a listener.
    View view;
    // Lookups are independent of each other, so their order here has no effect beyond which
    // missing view is reported first.
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.consultCountdownTv = Utils.findRequiredViewAsType(source, R.id.consult_countdown_tv, "field 'consultCountdownTv'", TextView.class);
    target.consultCountdownClayout = Utils.findRequiredViewAsType(source, R.id.consult_countdown_clayout, "field 'consultCountdownClayout'", ConstraintLayout.class);
    target.patientHeadPicImg = Utils.findRequiredViewAsType(source, R.id.patient_head_pic_img, "field 'patientHeadPicImg'", ImageView.class);
    target.patientNameTv = Utils.findRequiredViewAsType(source, R.id.patient_name_tv, "field 'patientNameTv'", TextView.class);
    target.patientSexTv = Utils.findRequiredViewAsType(source, R.id.patient_sex_tv, "field 'patientSexTv'", TextView.class);
    target.patientAgeTv = Utils.findRequiredViewAsType(source, R.id.patient_age_tv, "field 'patientAgeTv'", TextView.class);
    target.isCallTv = Utils.findRequiredViewAsType(source, R.id.is_call_tv, "field 'isCallTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.patientPhoneTv = Utils.findRequiredViewAsType(source, R.id.patient_phone_tv, "field 'patientPhoneTv'", TextView.class);
    target.consultApplyDateTv = Utils.findRequiredViewAsType(source, R.id.consult_apply_date_tv, "field 'consultApplyDateTv'", TextView.class);
    target.consultExpectDateTitleTv = Utils.findRequiredViewAsType(source, R.id.consult_expect_date_title_tv, "field 'consultExpectDateTitleTv'", TextView.class);
    target.consultExpectDateTv = Utils.findRequiredViewAsType(source, R.id.consult_expect_date_tv, "field 'consultExpectDateTv'", TextView.class);
    target.consultPurposeTv = Utils.findRequiredViewAsType(source, R.id.consult_purpose_tv, "field 'consultPurposeTv'", TextView.class);
    target.serviceCenterNameTv = Utils.findRequiredViewAsType(source, R.id.service_center_name_tv, "field 'serviceCenterNameTv'", TextView.class);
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
    // Bound like any other field; any refresh listener is attached elsewhere, not here.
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
    // Fetched as a plain View first and cast separately, because the same instance is needed both
    // for the typed fragment field and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.shrink_flayout, "field 'shrinkFLayout' and method 'onClickShrink'");
    target.shrinkFLayout = Utils.castView(view, R.id.shrink_flayout, "field 'shrinkFLayout'", FrameLayout.class);
    // Saved so unbind() can detach the listener below.
    shrinkFLayoutView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances and
    // re-enables it with a posted message. A second tap on any of these three views before that
    // message runs is ignored, which guards against opening the same action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The fragment's handler gets the clicked view; the listener keeps a reference to target
        // until unbind() removes it.
        target.onClickShrink(v);
      }
    });
    // Same find, cast, save and listen sequence as above, here for the schedule section toggle.
    view = Utils.findRequiredView(source, R.id.schedule_shrink_flayout, "field 'scheduleShrinkFLayout' and method 'onClickScheduleInfo'");
    target.scheduleShrinkFLayout = Utils.castView(view, R.id.schedule_shrink_flayout, "field 'scheduleShrinkFLayout'", FrameLayout.class);
    scheduleShrinkFLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Routed to a different fragment handler than the view above, so each toggle can act on
        // its own section.
        target.onClickScheduleInfo(v);
      }
    });
    // A ConstraintLayout acts as the tap target here, so the whole history row is clickable, not
    // just its text.
    view = Utils.findRequiredView(source, R.id.consult_history_clayout, "field 'consultHistoryClayout' and method 'onClickHistory'");
    target.consultHistoryClayout = Utils.castView(view, R.id.consult_history_clayout, "field 'consultHistoryClayout'", ConstraintLayout.class);
    consultHistoryClayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHistory(v);
      }
    });
    // Looked up after the listeners are attached; placement here does not matter, since it is a
    // plain field binding with no listener.
    target.consultHistoryNumTv = Utils.findRequiredViewAsType(source, R.id.consult_history_num_tv, "field 'consultHistoryNumTv'", TextView.class);
  }

  /**
   * Tears the binding down once; a second call throws instead of silently doing nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local and the field cleared before any other work, so a repeated call sees null
    // and reaches the exception.
    SpecialistConsultationApplyDetailsFragment target = this.target;
    // The exception message marks a double unbind, a lifecycle ordering error in the caller.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled, so the fragment holds no views after its
    // view hierarchy is gone. A new field bound above needs a matching line here.
    target.stateTv = null;
    target.consultCountdownTv = null;
    target.consultCountdownClayout = null;
    target.patientHeadPicImg = null;
    target.patientNameTv = null;
    target.patientSexTv = null;
    target.patientAgeTv = null;
    target.isCallTv = null;
    target.typeTv = null;
    target.patientPhoneTv = null;
    target.consultApplyDateTv = null;
    target.consultExpectDateTitleTv = null;
    target.consultExpectDateTv = null;
    target.consultPurposeTv = null;
    target.serviceCenterNameTv = null;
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
    // These three fields are cleared like the rest; the listeners on the same views are handled
    // separately below through the saved references.
    target.shrinkFLayout = null;
    target.scheduleShrinkFLayout = null;
    target.consultHistoryClayout = null;
    target.consultHistoryNumTv = null;

    // Removing each listener drops the anonymous class's reference to the fragment. The saved
    // views are then nulled so this object holds no view either.
    shrinkFLayoutView.setOnClickListener(null);
    shrinkFLayoutView = null;
    scheduleShrinkFLayoutView.setOnClickListener(null);
    scheduleShrinkFLayoutView = null;
    consultHistoryClayoutView.setOnClickListener(null);
    consultHistoryClayoutView = null;
  }
}
