/*
 * Connects ImgConsultationFillInfoFragment's annotated view fields and click methods to its
 * inflated layout. The constructor finds each view by id in source, casts it to the field's type
 * and assigns it on the fragment. Nine clickable views also get a DebouncingOnClickListener that
 * forwards to the matching fragment method, and they are kept in fields so unbind can detach them.
 * unbind may run only once; afterwards all fifteen view fields on the fragment are null.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class ImgConsultationFillInfoFragment_ViewBinding implements Unbinder {

  /**
   * Set to null by unbind, which doubles as the already-unbound flag.
   */
  private ImgConsultationFillInfoFragment target;

  /**
   * These keep the clickable views so unbind can still remove their listeners after the fragment's
   * own fields are nulled.
   */
  private View ordinaryView;
  private View urgentView;
  private View nonInteractiveView;
  private View interactiveView;
  private View rollCallView;
  private View serverCenterView;
  private View hostView;
  private View reservationView;
  private View departmentView;

  @UiThread
  public ImgConsultationFillInfoFragment_ViewBinding(ImgConsultationFillInfoFragment target,
      View source) {
    this.target = target;

    View view;
    // A missing id fails at once with this description, so every id listed here must exist in
    // fragment_image_consultation_fill_info.
    view = Utils.findRequiredView(source, R.id.ordinary_tv, "field 'mOrdinaryTv' and method 'onClickOrdinary'");
    target.mOrdinaryTv = Utils.castView(view, R.id.ordinary_tv, "field 'mOrdinaryTv'", TextView.class);
    ordinaryView = view;
    // The debouncing listener ignores a click that arrives before the previous one has settled, so
    // a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOrdinary();
      }
    });
    view = Utils.findRequiredView(source, R.id.urgent_tv, "field 'mUrgentTv' and method 'onClickUrgent'");
    target.mUrgentTv = Utils.castView(view, R.id.urgent_tv, "field 'mUrgentTv'", TextView.class);
    urgentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUrgent();
      }
    });
    view = Utils.findRequiredView(source, R.id.non_interactive_tv, "field 'mNonInteractiveTv' and method 'onClickNonInteractive'");
    target.mNonInteractiveTv = Utils.castView(view, R.id.non_interactive_tv, "field 'mNonInteractiveTv'", TextView.class);
    nonInteractiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNonInteractive();
      }
    });
    view = Utils.findRequiredView(source, R.id.interactive_tv, "field 'mInteractiveTv' and method 'onClickInteractive'");
    target.mInteractiveTv = Utils.castView(view, R.id.interactive_tv, "field 'mInteractiveTv'", TextView.class);
    interactiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInteractive();
      }
    });
    view = Utils.findRequiredView(source, R.id.roll_call_tv, "field 'mRollCallTv' and method 'onClickRollCall'");
    target.mRollCallTv = Utils.castView(view, R.id.roll_call_tv, "field 'mRollCallTv'", TextView.class);
    rollCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because onClickRollCall reads its selected state to choose
        // the mode.
        target.onClickRollCall(p0);
      }
    });
    // Title views get no listener; the fragment only changes their text or visibility.
    target.mServerCenterTitleTv = Utils.findRequiredViewAsType(source, R.id.server_center_title_tv, "field 'mServerCenterTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.server_center_tv, "field 'mServerCenterTv' and method 'onClickServerCenter'");
    target.mServerCenterTv = Utils.castView(view, R.id.server_center_tv, "field 'mServerCenterTv'", TextView.class);
    serverCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickServerCenter();
      }
    });
    target.mHostTitleTv = Utils.findRequiredViewAsType(source, R.id.host_title_tv, "field 'mHostTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.host_tv, "field 'mHostTv' and method 'onClickHost'");
    target.mHostTv = Utils.castView(view, R.id.host_tv, "field 'mHostTv'", TextView.class);
    hostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The host view becomes the anchor for the host popup.
        target.onClickHost(p0);
      }
    });
    target.mReservationTitleTv = Utils.findRequiredViewAsType(source, R.id.reservation_title_tv, "field 'mReservationTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reservation_tv, "field 'mReservationTv' and method 'onClickReservation'");
    target.mReservationTv = Utils.castView(view, R.id.reservation_tv, "field 'mReservationTv'", TextView.class);
    reservationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passed so the time picker can be shown against the reservation view.
        target.onClickReservation(p0);
      }
    });
    target.mApplyHospitalTv = Utils.findRequiredViewAsType(source, R.id.apply_hospital_tv, "field 'mApplyHospitalTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.apply_department_tv, "field 'mApplyDepartmentTv' and method 'onClickDepartment'");
    target.mApplyDepartmentTv = Utils.castView(view, R.id.apply_department_tv, "field 'mApplyDepartmentTv'", TextView.class);
    departmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Used as the anchor for the department popup.
        target.onClickDepartment(p0);
      }
    });
    target.mApplyDoctorTv = Utils.findRequiredViewAsType(source, R.id.apply_doctor_tv, "field 'mApplyDoctorTv'", TextView.class);
    // Bound only for reading and prefilling the phone; it has no click handler.
    target.mApplyDoctorPhoneEdt = Utils.findRequiredViewAsType(source, R.id.apply_doctor_phone_edt, "field 'mApplyDoctorPhoneEdt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImgConsultationFillInfoFragment target = this.target;
    // A second unbind fails here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds no views, so getInfo or any handler on it must not run once
    // unbind has been called.
    target.mOrdinaryTv = null;
    target.mUrgentTv = null;
    target.mNonInteractiveTv = null;
    target.mInteractiveTv = null;
    target.mRollCallTv = null;
    target.mServerCenterTitleTv = null;
    target.mServerCenterTv = null;
    target.mHostTitleTv = null;
    target.mHostTv = null;
    target.mReservationTitleTv = null;
    target.mReservationTv = null;
    target.mApplyHospitalTv = null;
    target.mApplyDepartmentTv = null;
    target.mApplyDoctorTv = null;
    target.mApplyDoctorPhoneEdt = null;

    // Each listener is removed before the reference is dropped, so the view no longer calls into
    // the fragment.
    ordinaryView.setOnClickListener(null);
    ordinaryView = null;
    urgentView.setOnClickListener(null);
    urgentView = null;
    nonInteractiveView.setOnClickListener(null);
    nonInteractiveView = null;
    interactiveView.setOnClickListener(null);
    interactiveView = null;
    rollCallView.setOnClickListener(null);
    rollCallView = null;
    serverCenterView.setOnClickListener(null);
    serverCenterView = null;
    hostView.setOnClickListener(null);
    hostView = null;
    reservationView.setOnClickListener(null);
    reservationView = null;
    departmentView.setOnClickListener(null);
    departmentView = null;
  }
}
