/*
 * Connects ConsultationScheduleActivity to its layout: the constructor looks up nine TextView and
 * GridLayout fields and six clickable views by R.id, and routes each click to the matching
 * activity handler. unbind reverses this by nulling the fields and removing the listeners, and it
 * can run only once.
 */
package com.selsatra.biz_consult_schedule.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_consult_schedule.R;

public class ConsultationScheduleActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings were already released.
   */
  private ConsultationScheduleActivity target;
  /**
   * Kept only so unbind can remove the click listeners of these six views.
   */
  private View scheduleRefuseView;
  private View scheduleApprovedView;
  private View consultDateView;
  private View consultExpertView;
  private View consultAddressView;
  private View consultHostView;

  @UiThread
  public ConsultationScheduleActivity_ViewBinding(final ConsultationScheduleActivity target, View source) {
    this.target = target;

    // These R ids are the same ones the activity's annotations name through R2.
    target.patientNameTv = Utils.findRequiredViewAsType(source, R.id.patient_name_tv, "field 'patientNameTv'", TextView.class);
    target.patientSexTv = Utils.findRequiredViewAsType(source, R.id.patient_sex_tv, "field 'patientSexTv'", TextView.class);
    target.patientAgeTv = Utils.findRequiredViewAsType(source, R.id.patient_age_tv, "field 'patientAgeTv'", TextView.class);
    target.patientPhoneTv = Utils.findRequiredViewAsType(source, R.id.patient_phone_tv, "field 'patientPhoneTv'", TextView.class);
    target.briroLinDateTv = Utils.findRequiredViewAsType(source, R.id.consult_date_tv, "field 'briroLinDateTv'", TextView.class);
    target.mIsCallTv = Utils.findRequiredViewAsType(source, R.id.is_call_1_tv, "field 'mIsCallTv'", TextView.class);
    target.mGridLayout = Utils.findRequiredViewAsType(source, R.id.consult_expert_info_grid, "field 'mGridLayout'", GridLayout.class);
    target.briroLinHostTv = Utils.findRequiredViewAsType(source, R.id.consult_host_tv, "field 'briroLinHostTv'", TextView.class);
    target.briroLinAddressTv = Utils.findRequiredViewAsType(source, R.id.consult_address_tv, "field 'briroLinAddressTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.schedule_refuse_tv, "method 'onScheduleRefuseClick'");
    scheduleRefuseView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the main thread
    // has handled the first, so a quick double tap cannot open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScheduleRefuseClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.schedule_approved_tv, "method 'onScheduleApprovedClick'");
    scheduleApprovedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScheduleApprovedClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.consult_date_ll, "method 'OnTimeClick'");
    consultDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnTimeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.consult_expert_ll, "method 'onClickExpert'");
    consultExpertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickExpert(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.consult_address_ll, "method 'onClickAddress'");
    consultAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddress(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.consult_host_ll, "method 'onClickHost'");
    consultHostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHost(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultationScheduleActivity target = this.target;
    // A second call throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released before its fields are nulled, so any later unbind call fails at the
    // check above.
    this.target = null;

    target.patientNameTv = null;
    target.patientSexTv = null;
    target.patientAgeTv = null;
    target.patientPhoneTv = null;
    target.briroLinDateTv = null;
    target.mIsCallTv = null;
    target.mGridLayout = null;
    target.briroLinHostTv = null;
    target.briroLinAddressTv = null;

    // Removing the listeners means later clicks no longer reach the activity's handlers.
    scheduleRefuseView.setOnClickListener(null);
    scheduleRefuseView = null;
    scheduleApprovedView.setOnClickListener(null);
    scheduleApprovedView = null;
    consultDateView.setOnClickListener(null);
    consultDateView = null;
    consultExpertView.setOnClickListener(null);
    consultExpertView = null;
    consultAddressView.setOnClickListener(null);
    consultAddressView = null;
    consultHostView.setOnClickListener(null);
    consultHostView = null;
  }
}
