/*
 * Connects the fragment's fields and handlers to the views under a given root. Each view is looked
 * up by id, cast to the expected type and assigned to its field. Clickable views get a
 * DebouncingOnClickListener that forwards to the fragment's handler, and the certificate EditText
 * gets a TextWatcher that forwards afterTextChanged. Views that carry listeners are also kept here
 * so that unbind, which may be called only once, can detach those listeners and clear the
 * fragment's fields.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class ImgConsultationFillPatientInfoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views; unbind sets it to null, which marks the bindings as
   * cleared.
   */
  private ImgConsultationFillPatientInfoFragment target;

  /**
   * Kept only so unbind can remove its listener; views without a listener (name, age, phone, visit
   * card number, job) are not stored here.
   */
  private View patientCertificateTvView;

  private View visitCardTvView;

  private View maleTvView;

  private View femaleTvView;

  private View patientCertificateEdtView;

  /**
   * Kept so unbind removes exactly the watcher instance that was added.
   */
  private TextWatcher patientCertificateEdtTextWatcher;

  private View yearTvView;

  private View monthTvView;

  private View dayTvView;

  private View marriedTvView;

  private View unmarriedTvView;

  /**
   * Every id must exist in the source layout with the expected type. The description strings name
   * the field and method so a lookup failure points at what is missing.
   */
  @UiThread
  public ImgConsultationFillPatientInfoFragment_ViewBinding(
      final ImgConsultationFillPatientInfoFragment target, View source) {
    this.target = target;

    View view;
    // Views without a handler are found and cast in one step.
    target.mPatientNameEdt = Utils.findRequiredViewAsType(source, R.id.patient_name_edt, "field 'mPatientNameEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.patient_certificate_tv, "field 'mPatientCertificateTv' and method 'onClickCertificate'");
    target.mPatientCertificateTv = Utils.castView(view, R.id.patient_certificate_tv, "field 'mPatientCertificateTv'", TextView.class);
    patientCertificateTvView = view;
    // The debouncing listener filters rapid repeat clicks before calling the handler with the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCertificate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.patient_certificate_edt, "field 'mPatientCertificateEdt' and method 'afterTextChanged'");
    target.mPatientCertificateEdt = Utils.castView(view, R.id.patient_certificate_edt, "field 'mPatientCertificateEdt'", EditText.class);
    patientCertificateEdtView = view;
    // Only afterTextChanged forwards to the fragment, so it sees the complete text after each
    // edit; the other two callbacks do nothing.
    patientCertificateEdtTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(patientCertificateEdtTextWatcher);
    view = Utils.findRequiredView(source, R.id.male_tv, "field 'mMaleTv' and method 'onClickMale'");
    target.mMaleTv = Utils.castView(view, R.id.male_tv, "field 'mMaleTv'", TextView.class);
    maleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMale(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.female_tv, "field 'mFemaleTv' and method 'onClickFemale'");
    target.mFemaleTv = Utils.castView(view, R.id.female_tv, "field 'mFemaleTv'", TextView.class);
    femaleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFemale(v);
      }
    });
    target.mPatientAgeEdt = Utils.findRequiredViewAsType(source, R.id.patient_age_edt, "field 'mPatientAgeEdt'", EditText.class);
    // The year, month and day handlers take no view argument, so doClick calls them with none.
    view = Utils.findRequiredView(source, R.id.year_tv, "field 'mYearTv' and method 'onClickYear'");
    target.mYearTv = Utils.castView(view, R.id.year_tv, "field 'mYearTv'", TextView.class);
    yearTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickYear();
      }
    });
    view = Utils.findRequiredView(source, R.id.month_tv, "field 'mMonthTv' and method 'onClickMonth'");
    target.mMonthTv = Utils.castView(view, R.id.month_tv, "field 'mMonthTv'", TextView.class);
    monthTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMonth();
      }
    });
    view = Utils.findRequiredView(source, R.id.day_tv, "field 'mDayTv' and method 'onClickDay'");
    target.mDayTv = Utils.castView(view, R.id.day_tv, "field 'mDayTv'", TextView.class);
    dayTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDay();
      }
    });
    target.mPatientPhoneEdt = Utils.findRequiredViewAsType(source, R.id.patient_phone_edt, "field 'mPatientPhoneEdt'", EditText.class);
    // The visit-card label forwards its view so the popup can anchor to it.
    view = Utils.findRequiredView(source, R.id.visit_card_tv, "field 'mVisitCardTv' and method 'onClickVisitCard'");
    target.mVisitCardTv = Utils.castView(view, R.id.visit_card_tv, "field 'mVisitCardTv'", TextView.class);
    visitCardTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVisitCard(v);
      }
    });
    target.mVisitCardEdt = Utils.findRequiredViewAsType(source, R.id.visit_card_edt, "field 'mVisitCardEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.married_tv, "field 'mMarriedTv' and method 'onClickMarried'");
    target.mMarriedTv = Utils.castView(view, R.id.married_tv, "field 'mMarriedTv'", TextView.class);
    marriedTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMarried();
      }
    });
    view = Utils.findRequiredView(source, R.id.unmarried_tv, "field 'mUnmarriedTv' and method 'onClickUnMarried'");
    target.mUnmarriedTv = Utils.castView(view, R.id.unmarried_tv, "field 'mUnmarriedTv'", TextView.class);
    unmarriedTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUnMarried();
      }
    });
    target.mJobEdt = Utils.findRequiredViewAsType(source, R.id.job_edt, "field 'mJobEdt'", EditText.class);
  }

  /**
   * Throws if called twice; target is cleared first, so a repeated call fails at the check.
   */
  @Override
  @CallSuper
  public void unbind() {
    ImgConsultationFillPatientInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the views.
    target.mPatientNameEdt = null;
    target.mPatientCertificateTv = null;
    target.mPatientCertificateEdt = null;
    target.mMaleTv = null;
    target.mFemaleTv = null;
    target.mPatientAgeEdt = null;
    target.mYearTv = null;
    target.mMonthTv = null;
    target.mDayTv = null;
    target.mPatientPhoneEdt = null;
    target.mVisitCardTv = null;
    target.mVisitCardEdt = null;
    target.mMarriedTv = null;
    target.mUnmarriedTv = null;
    target.mJobEdt = null;

    // Each stored view loses its listener so it can no longer call into the fragment, then the
    // stored reference is cleared.
    patientCertificateTvView.setOnClickListener(null);
    patientCertificateTvView = null;
    ((TextView) patientCertificateEdtView).removeTextChangedListener(patientCertificateEdtTextWatcher);
    patientCertificateEdtTextWatcher = null;
    patientCertificateEdtView = null;
    maleTvView.setOnClickListener(null);
    maleTvView = null;
    femaleTvView.setOnClickListener(null);
    femaleTvView = null;
    yearTvView.setOnClickListener(null);
    yearTvView = null;
    monthTvView.setOnClickListener(null);
    monthTvView = null;
    dayTvView.setOnClickListener(null);
    dayTvView = null;
    visitCardTvView.setOnClickListener(null);
    visitCardTvView = null;
    marriedTvView.setOnClickListener(null);
    marriedTvView = null;
    unmarriedTvView.setOnClickListener(null);
    unmarriedTvView = null;
  }
}
