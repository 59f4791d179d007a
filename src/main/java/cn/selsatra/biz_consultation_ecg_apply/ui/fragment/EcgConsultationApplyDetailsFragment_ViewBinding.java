/*
 * Connects a fragment to its inflated layout by finding each required view in a source view by
 * resource ID, checking its type and storing it in a field of the fragment. Three of those views
 * also get debounced click listeners that forward to the fragment's handler methods. The
 * constructor does all lookups at once, and unbind() later nulls every field and removes the three
 * listeners. Construction must come first, and unbind() may run only once, since a second call
 * throws.
 */
package cn.selsatra.biz_consultation_ecg_apply.ui.fragment;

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

import cn.selsatra.biz_consultation_ecg_apply.R;

/**
 * Implements Unbinder so whoever creates the binding holds a single handle for releasing every
 * view reference it set on the fragment.
 */
public class EcgConsultationApplyDetailsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in; unbind() sets it to null, and that null is the only
   * sign that bindings were already cleared.
   */
  private EcgConsultationApplyDetailsFragment target;

  /**
   * Held here, not read back from the fragment, because unbind() nulls the fragment's fields
   * before it detaches this view's click listener.
   */
  private View shrinkFLayoutView;

  /**
   * Same role as shrinkFLayoutView, for the history row.
   */
  private View consultHistoryClayoutView;

  /**
   * Same role as shrinkFLayoutView, for the schedule toggle.
   */
  private View scheduleShrinkFLayoutView;

  @UiThread
  public EcgConsultationApplyDetailsFragment_ViewBinding(
      final EcgConsultationApplyDetailsFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an exception if the ID is absent from source or the view is not a TextView; the
    // quoted text names the field in that message.
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.consultCountdownTv = Utils.findRequiredViewAsType(source, R.id.consult_countdown_tv, "field 'consultCountdownTv'", TextView.class);
    target.consultCountdownClayout = Utils.findRequiredViewAsType(source, R.id.consult_countdown_clayout, "field 'consultCountdownClayout'", android.support.constraint.ConstraintLayout.class);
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
    // Bound from the ID scroll_view, so searching the layout for the field's own name will not
    // find this view.
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
    target.conclusionInfoGrid = Utils.findRequiredViewAsType(source, R.id.conclusion_info_grid, "field 'conclusionInfoGrid'", GridLayout.class);
    target.consultConclusionClayout = Utils.findRequiredViewAsType(source, R.id.consult_conclusion_clayout, "field 'consultConclusionClayout'", android.support.constraint.ConstraintLayout.class);
    target.consultConclusionTitleTv = Utils.findRequiredViewAsType(source, R.id.consult_conclusion_title_tv, "field 'consultConclusionTitleTv'", TextView.class);
    target.consultDateTv = Utils.findRequiredViewAsType(source, R.id.consult_date_tv, "field 'consultDateTv'", TextView.class);
    target.expertInfoGrid = Utils.findRequiredViewAsType(source, R.id.expert_info_grid, "field 'expertInfoGrid'", GridLayout.class);
    target.consultHostTv = Utils.findRequiredViewAsType(source, R.id.consult_host_tv, "field 'consultHostTv'", TextView.class);
    target.consultLocationTv = Utils.findRequiredViewAsType(source, R.id.consult_location_tv, "field 'consultLocationTv'", TextView.class);
    target.consultScheduleFailInfoTv = Utils.findRequiredViewAsType(source, R.id.consult_schedule_fail_info_tv, "field 'consultScheduleFailInfoTv'", TextView.class);
    target.consultScheduleClayout = Utils.findRequiredViewAsType(source, R.id.consult_schedule_clayout, "field 'consultScheduleClayout'", android.support.constraint.ConstraintLayout.class);
    target.consultScheduleSuccessInfoClayout = Utils.findRequiredViewAsType(source, R.id.consult_schedule_success_info_clayout, "field 'consultScheduleSuccessInfoClayout'", android.support.constraint.ConstraintLayout.class);
    target.consultScheduleFailInfoClayout = Utils.findRequiredViewAsType(source, R.id.consult_schedule_fail_info_clayout, "field 'consultScheduleFailInfoClayout'", android.support.constraint.ConstraintLayout.class);
    target.consultFailClayout = Utils.findRequiredViewAsType(source, R.id.consult_fail_clayout, "field 'consultFailClayout'", android.support.constraint.ConstraintLayout.class);
    target.failTitleTv = Utils.findRequiredViewAsType(source, R.id.fail_title_tv, "field 'failTitleTv'", TextView.class);
    target.failInfoTitleTv = Utils.findRequiredViewAsType(source, R.id.fail_info_title_tv, "field 'failInfoTitleTv'", TextView.class);
    target.failInfoTv = Utils.findRequiredViewAsType(source, R.id.fail_info_tv, "field 'failInfoTv'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The layout ID is medical_history_summary_clayout while the field and the text view ID use
    // the shorter med prefix.
    target.medHistorySummaryClayout = Utils.findRequiredViewAsType(source, R.id.medical_history_summary_clayout, "field 'medHistorySummaryClayout'", ConstraintLayout.class);
    target.medHistorySummaryTv = Utils.findRequiredViewAsType(source, R.id.med_history_summary_tv, "field 'medHistorySummaryTv'", TextView.class);
    target.clinicalDiagnosisClayout = Utils.findRequiredViewAsType(source, R.id.clinical_diagnosis_clayout, "field 'clinicalDiagnosisClayout'", ConstraintLayout.class);
    target.clinicalDiagnosisTv = Utils.findRequiredViewAsType(source, R.id.clinical_diagnosis_tv, "field 'clinicalDiagnosisTv'", TextView.class);
    target.firstDiagnosisClayout = Utils.findRequiredViewAsType(source, R.id.first_diagnosis_clayout, "field 'firstDiagnosisClayout'", ConstraintLayout.class);
    target.firstDiagnosisTv = Utils.findRequiredViewAsType(source, R.id.first_diagnosis_tv, "field 'firstDiagnosisTv'", TextView.class);
    // Found as a plain View first because it is used both for the typed field and for the click
    // listener; the message names the handler too, so a missing view reports both bindings.
    view = Utils.findRequiredView(source, R.id.shrink_flayout, "field 'shrinkFLayout' and method 'onClickShrink'");
    target.shrinkFLayout = Utils.castView(view, R.id.shrink_flayout, "field 'shrinkFLayout'", FrameLayout.class);
    // Kept so unbind() can still reach this view after target.shrinkFLayout has been nulled.
    shrinkFLayoutView = view;
    // The debouncing listener drops a second click that comes before it has re-enabled clicks on
    // the main thread, so a fast double tap reaches onClickShrink only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls through the final constructor parameter, not this.target, so nulling the field in
        // unbind() would not stop it; unbind() removes the listener itself for that reason.
        target.onClickShrink(v);
      }
    });
    // Same lookup, cast, store and debounced listener steps as the shrink layout, sending clicks
    // to onClickScheduleInfo.
    view = Utils.findRequiredView(source, R.id.schedule_shrink_flayout, "field 'scheduleShrinkFLayout' and method 'onClickScheduleInfo'");
    target.scheduleShrinkFLayout = Utils.castView(view, R.id.schedule_shrink_flayout, "field 'scheduleShrinkFLayout'", FrameLayout.class);
    scheduleShrinkFLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickScheduleInfo(v);
      }
    });
    // Same pattern again, but the view is cast to ConstraintLayout, and clicks go to
    // onClickHistory.
    view = Utils.findRequiredView(source, R.id.consult_history_clayout, "field 'consultHistoryClayout' and method 'onClickHistory'");
    target.consultHistoryClayout = Utils.castView(view, R.id.consult_history_clayout, "field 'consultHistoryClayout'", ConstraintLayout.class);
    consultHistoryClayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHistory(v);
      }
    });
    // Needs no listener, so it is bound the plain way even though it comes after the clickable
    // views; each lookup is independent, so the order does not matter.
    target.consultHistoryNumTv = Utils.findRequiredViewAsType(source, R.id.consult_history_num_tv, "field 'consultHistoryNumTv'", TextView.class);
  }

  /**
   * Callable once per binding: the first call clears everything, and a second call finds target
   * null and throws. Subclasses that override this must call it through super, as CallSuper
   * requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be nulled at once while the local still reaches the
    // fragment's fields below.
    EcgConsultationApplyDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a later call fails at the check above rather than clearing
    // a second time.
    this.target = null;

    // Every field set in the constructor is nulled here, so fragment code that reads these views
    // after unbind() gets null, not views from a torn-down layout.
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
    target.mNestedScrollView = null;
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
    // These three were bound from views that also carry listeners; their fields are nulled here,
    // while the listeners are handled through the stored views below.
    target.shrinkFLayout = null;
    target.scheduleShrinkFLayout = null;
    target.consultHistoryClayout = null;
    target.consultHistoryNumTv = null;

    // Removing each listener cuts the link from the view back to the fragment that the anonymous
    // listener holds through its captured target.
    shrinkFLayoutView.setOnClickListener(null);
    shrinkFLayoutView = null;
    scheduleShrinkFLayoutView.setOnClickListener(null);
    scheduleShrinkFLayoutView = null;
    consultHistoryClayoutView.setOnClickListener(null);
    // From here the binding refers to no view and no fragment.
    consultHistoryClayoutView = null;
  }
}
