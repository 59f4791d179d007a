/*
 * Connects SpecialistConsultationWriteActivity to its layout. The constructor looks up each
 * required view in source, stores it in the activity's fields, and attaches click listeners that
 * call the activity's handler methods. It also keeps its own reference to each clickable view.
 * unbind undoes all of this by clearing the activity's view fields, removing the listeners and
 * dropping every reference, and it can succeed only once.
 */
package com.selsatra.biz_specialist_consultation.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_specialist_consultation.R;

public class SpecialistConsultationWriteActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which marks the bindings as cleared.
   */
  private SpecialistConsultationWriteActivity target;

  /**
   * Clickable views are kept only so that unbind can remove their listeners.
   */
  private View endConsultView;

  private View otherExpertOpinionView;

  private View consultDataView;

  private View temporaryStorageView;

  private View signView;

  private View voiceView;

  /**
   * Runs on the UI thread; each lookup throws, naming the field or method, if the id is missing
   * from source or the view has another type.
   */
  @UiThread
  public SpecialistConsultationWriteActivity_ViewBinding(final SpecialistConsultationWriteActivity target,
      View source) {
    this.target = target;

    View view;
    target.mOperaConsultCountdownCLayout = Utils.findRequiredViewAsType(source, R.id.opera_consult_countdown_clayout, "field 'mOperaConsultCountdownCLayout'", ConstraintLayout.class);
    target.briroLinCountdownTv = Utils.findRequiredViewAsType(source, R.id.consult_countdown_tv, "field 'briroLinCountdownTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.end_consult_tv, "field 'mEndConsultTv' and method 'onClickEndConsult'");
    target.mEndConsultTv = Utils.castView(view, R.id.end_consult_tv, "field 'mEndConsultTv'", TextView.class);
    endConsultView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, which keeps a double
    // tap from opening the confirmation dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEndConsult();
      }
    });
    target.consultOpinionEdt = Utils.findRequiredViewAsType(source, R.id.consult_opinion_edt, "field 'consultOpinionEdt'", EditText.class);
    target.treatmentAdviceLl = Utils.findRequiredViewAsType(source, R.id.treatment_advice_ll, "field 'treatmentAdviceLl'", LinearLayout.class);
    target.treatmentAdviceEdt = Utils.findRequiredViewAsType(source, R.id.treatment_advice_edt, "field 'treatmentAdviceEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.other_expert_opinion_ll, "field 'mOtherExpertOpinionLL' and method 'onClickOtherExpertOpinion'");
    target.mOtherExpertOpinionLL = Utils.castView(view, R.id.other_expert_opinion_ll, "field 'mOtherExpertOpinionLL'", LinearLayout.class);
    otherExpertOpinionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The only handler that is passed the clicked view.
        target.onClickOtherExpertOpinion(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.consult_data_view_tv, "field 'briroLinDataViewTv' and method 'onClickConsultDataView'");
    target.briroLinDataViewTv = Utils.castView(view, R.id.consult_data_view_tv, "field 'briroLinDataViewTv'", TextView.class);
    consultDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConsultDataView();
      }
    });
    view = Utils.findRequiredView(source, R.id.temporary_storage_tv, "field 'mTemporaryStorageTv' and method 'onClickTempStorage'");
    target.mTemporaryStorageTv = Utils.castView(view, R.id.temporary_storage_tv, "field 'mTemporaryStorageTv'", TextView.class);
    temporaryStorageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTempStorage();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_tv, "field 'mSignTv' and method 'onClickSign'");
    target.mSignTv = Utils.castView(view, R.id.sign_tv, "field 'mSignTv'", TextView.class);
    signView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSign();
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    // The voice area has no field in the activity; it is bound only to route its clicks to
    // onClickSpeech.
    view = Utils.findRequiredView(source, R.id.voice_llayout, "method 'onClickSpeech'");
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSpeech();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialistConsultationWriteActivity target = this.target;
    // A second call throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity null-checks some of these fields in callbacks that can arrive later, such as
    // the timer tick and the speech result, because they are cleared here.
    target.mOperaConsultCountdownCLayout = null;
    target.briroLinCountdownTv = null;
    target.mEndConsultTv = null;
    target.consultOpinionEdt = null;
    target.treatmentAdviceLl = null;
    target.treatmentAdviceEdt = null;
    target.mOtherExpertOpinionLL = null;
    target.briroLinDataViewTv = null;
    target.mTemporaryStorageTv = null;
    target.mSignTv = null;
    target.mScrollView = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // to the old activity.
    endConsultView.setOnClickListener(null);
    endConsultView = null;
    otherExpertOpinionView.setOnClickListener(null);
    otherExpertOpinionView = null;
    consultDataView.setOnClickListener(null);
    consultDataView = null;
    temporaryStorageView.setOnClickListener(null);
    temporaryStorageView = null;
    signView.setOnClickListener(null);
    signView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
  }
}
