/*
 * Binds the views of the ECG consultation writing screen from an inflated layout to fields of
 * EcgConsultationWriteActivity, and wires its clickable views to the activity's handler methods.
 * The constructor looks up each view by id under the given source view and stores it on the
 * target. For each clickable view it also keeps a private reference here and installs a debouncing
 * click listener that forwards to one target method. unbind reverses all of this: it nulls the
 * target's view fields, removes every listener it installed and drops its own references, and it
 * may run only once per binding.
 */
package com.selsatra.biz_consultation_ecg.ui.activity;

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

import com.selsatra.biz_consultation_ecg.R;
import com.selsatra.common_ui_remote_collaboration.ui.widget.SelectEditText;
import com.selsatra.widget_tab_layout.CommonTabLayout;

public class EcgConsultationWriteActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views and click callbacks; unbind sets this to null, which is how a
   * second unbind call is detected.
   */
  private EcgConsultationWriteActivity target;

  /**
   * Kept only so unbind can remove the listener from this view; every View field below plays the
   * same role, including those whose view is never stored on the activity.
   */
  private View viewEndConsult;

  private View viewAiEcgDetection;

  private View viewConsultDataView;

  private View viewTemporaryStorage;

  private View viewOtherExpertOpinion;

  private View viewSign;

  private View viewWriteTemplate;

  /**
   * special_1 to special_20 all route to the same clickSpecialChar handler and differ only in
   * which view is handed to it.
   */
  private View viewSpecial1;

  private View viewSpecial2;

  private View viewSpecial3;

  private View viewSpecial4;

  private View viewSpecial5;

  private View viewSpecial6;

  private View viewSpecial7;

  private View viewSpecial8;

  private View viewSpecial9;

  private View viewSpecial10;

  private View viewSpecial11;

  private View viewSpecial12;

  private View viewSpecial13;

  private View viewSpecial14;

  private View viewSpecial15;

  private View viewSpecial16;

  private View viewSpecial17;

  private View viewSpecial18;

  private View viewSpecial19;

  private View viewSpecial20;

  private View viewShortcutCharacter;

  private View viewVoice;

  /**
   * Must run on the UI thread after a layout containing every id below has been inflated under
   * source. Each required lookup throws IllegalStateException, naming the field or method from its
   * description string, when an id is missing, and castView throws when a view is not of the
   * declared type. A layout change that drops or retypes one of these views therefore fails here,
   * not at first use.
   */
  @UiThread
  public EcgConsultationWriteActivity_ViewBinding(EcgConsultationWriteActivity target,
      View source) {
    // The anonymous listeners read the final constructor parameter, while unbind works from this
    // field, so both references point at the same activity.
    this.target = target;

    // Reused local that carries each clickable view from lookup to cast, to the private field and
    // to listener setup.
    View view;
    // Views with a field but no click handler are looked up and cast in one call.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
    target.mOperaConsultCountdownCLayout = Utils.findRequiredViewAsType(source, R.id.opera_consult_countdown_clayout, "field 'mOperaConsultCountdownCLayout'", ConstraintLayout.class);
    target.briroLinCountdownTv = Utils.findRequiredViewAsType(source, R.id.consult_countdown_tv, "field 'briroLinCountdownTv'", TextView.class);
    // Views that have both a field and a handler are looked up once and then cast, so the field
    // and the listener are attached to the same View instance.
    view = Utils.findRequiredView(source, R.id.end_consult_tv, "field 'mEndConsultTv' and method 'onClickEndConsult'");
    target.mEndConsultTv = Utils.castView(view, R.id.end_consult_tv, "field 'mEndConsultTv'", TextView.class);
    viewEndConsult = view;
    // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still being
    // dispatched, so a quick double tap calls onClickEndConsult once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEndConsult();
      }
    });
    target.mImageSightL1 = Utils.findRequiredViewAsType(source, R.id.sight_ll, "field 'mImageSightL1'", LinearLayout.class);
    target.mImageSightEdt = Utils.findRequiredViewAsType(source, R.id.image_sight_edt, "field 'mImageSightEdt'", EditText.class);
    target.mDiagnosisLl = Utils.findRequiredViewAsType(source, R.id.diagnosis_ll, "field 'mDiagnosisLl'", LinearLayout.class);
    target.mDiagnosisEdt = Utils.findRequiredViewAsType(source, R.id.diagnosis_edt, "field 'mDiagnosisEdt'", SelectEditText.class);
    view = Utils.findRequiredView(source, R.id.ai_edg_detection_tv, "field 'mAiEcgDetectionTv' and method 'onClickAI'");
    target.mAiEcgDetectionTv = Utils.castView(view, R.id.ai_edg_detection_tv, "field 'mAiEcgDetectionTv'", TextView.class);
    viewAiEcgDetection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAI();
      }
    });
    target.mShortcutCharacterLl = Utils.findRequiredViewAsType(source, R.id.shortcut_character_llayout, "field 'mShortcutCharacterLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.consult_data_view_tv, "field 'briroLinDataViewTv' and method 'onClickConsultDataView'");
    target.briroLinDataViewTv = Utils.castView(view, R.id.consult_data_view_tv, "field 'briroLinDataViewTv'", TextView.class);
    viewConsultDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConsultDataView();
      }
    });
    view = Utils.findRequiredView(source, R.id.temporary_storage_tv, "field 'mTemporaryStorageTv' and method 'onClickTempStorage'");
    target.mTemporaryStorageTv = Utils.castView(view, R.id.temporary_storage_tv, "field 'mTemporaryStorageTv'", TextView.class);
    viewTemporaryStorage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTempStorage();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_tv, "field 'mSignTv' and method 'onClickSign'");
    target.mSignTv = Utils.castView(view, R.id.sign_tv, "field 'mSignTv'", TextView.class);
    viewSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSign();
      }
    });
    // The scroll container gets a field only and no listener.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    // Views bound only for a click handler get no activity field; the description string names
    // just the method, and the view lives on only in the private field so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.other_expert_opinion_ll, "method 'onClickOtherExpertOpinion'");
    viewOtherExpertOpinion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike most handlers here, this one receives the clicked view as an argument.
        target.onClickOtherExpertOpinion(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.write_template_tv, "method 'onClickWriteTemplate'");
    viewWriteTemplate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWriteTemplate();
      }
    });
    // Each special view passes itself to clickSpecialChar, and that view is the handler's only
    // argument for telling the twenty apart.
    view = Utils.findRequiredView(source, R.id.special_1, "method 'clickSpecialChar'");
    viewSpecial1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSpecialChar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.special_2, "method 'clickSpecialChar'");
    viewSpecial2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSpecialChar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.special_3, "method 'clickSpecialChar'");
    viewSpecial3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSpecialChar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.special_4, "method 'clickSpecialChar'");
    viewSpecial4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSpecialChar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.special_5, "method 'clickSpecialChar'");
    viewSpecial5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSpecialChar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.special_6, "method 'clickSpecialChar'");
    viewSpecial6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSpecialChar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.special_7, "method 'clickSpecialChar'");
    viewSpecial7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSpecialChar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.special_8, "method 'clickSpecialChar'");
    viewSpecial8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSpecialChar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.special_9, "method 'clickSpecialChar'");
    viewSpecial9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSpecialChar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.special_10, "method 'clickSpecialChar'");
    viewSpecial10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSpecialChar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.special_11, "method 'clickSpecialChar'");
    viewSpecial11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSpecialChar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.special_12, "method 'clickSpecialChar'");
    viewSpecial12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSpecialChar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.special_13, "method 'clickSpecialChar'");
    viewSpecial13 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSpecialChar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.special_14, "method 'clickSpecialChar'");
    viewSpecial14 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSpecialChar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.special_15, "method 'clickSpecialChar'");
    viewSpecial15 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSpecialChar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.special_16, "method 'clickSpecialChar'");
    viewSpecial16 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSpecialChar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.special_17, "method 'clickSpecialChar'");
    viewSpecial17 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSpecialChar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.special_18, "method 'clickSpecialChar'");
    viewSpecial18 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSpecialChar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.special_19, "method 'clickSpecialChar'");
    viewSpecial19 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSpecialChar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.special_20, "method 'clickSpecialChar'");
    viewSpecial20 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSpecialChar(v);
      }
    });
    // This is a different view from the shortcut_character_llayout container bound to
    // mShortcutCharacterLl; this one is only the click target for onClickShortcutCharacter.
    view = Utils.findRequiredView(source, R.id.shortcut_character_tv, "method 'onClickShortcutCharacter'");
    viewShortcutCharacter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShortcutCharacter();
      }
    });
    // The voice layout has no field; clicks go to onClickSpeech.
    view = Utils.findRequiredView(source, R.id.voice_llayout, "method 'onClickSpeech'");
    viewVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSpeech();
      }
    });
  }

  /**
   * Releases everything the constructor bound; it must be called once, before the views or the
   * activity are discarded.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reading the field into a local and then nulling it makes a second call throw
    // IllegalStateException instead of touching the views again.
    EcgConsultationWriteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that reads these fields sees null, so handlers running after
    // unbind must not rely on them.
    target.mTabLayout = null;
    target.mOperaConsultCountdownCLayout = null;
    target.briroLinCountdownTv = null;
    target.mEndConsultTv = null;
    target.mImageSightL1 = null;
    target.mImageSightEdt = null;
    target.mDiagnosisLl = null;
    target.mDiagnosisEdt = null;
    target.mAiEcgDetectionTv = null;
    target.mShortcutCharacterLl = null;
    target.briroLinDataViewTv = null;
    target.mTemporaryStorageTv = null;
    target.mSignTv = null;
    target.mScrollView = null;

    // Each listener is removed before its reference is dropped. The anonymous listener captures
    // the activity, so leaving it on the view would keep the activity reachable through the view.
    viewEndConsult.setOnClickListener(null);
    viewEndConsult = null;
    viewAiEcgDetection.setOnClickListener(null);
    viewAiEcgDetection = null;
    viewConsultDataView.setOnClickListener(null);
    viewConsultDataView = null;
    viewTemporaryStorage.setOnClickListener(null);
    viewTemporaryStorage = null;
    viewSign.setOnClickListener(null);
    viewSign = null;
    viewOtherExpertOpinion.setOnClickListener(null);
    viewOtherExpertOpinion = null;
    viewWriteTemplate.setOnClickListener(null);
    viewWriteTemplate = null;
    // The twenty special views are detached in the same order in which they were bound.
    viewSpecial1.setOnClickListener(null);
    viewSpecial1 = null;
    viewSpecial2.setOnClickListener(null);
    viewSpecial2 = null;
    viewSpecial3.setOnClickListener(null);
    viewSpecial3 = null;
    viewSpecial4.setOnClickListener(null);
    viewSpecial4 = null;
    viewSpecial5.setOnClickListener(null);
    viewSpecial5 = null;
    viewSpecial6.setOnClickListener(null);
    viewSpecial6 = null;
    viewSpecial7.setOnClickListener(null);
    viewSpecial7 = null;
    viewSpecial8.setOnClickListener(null);
    viewSpecial8 = null;
    viewSpecial9.setOnClickListener(null);
    viewSpecial9 = null;
    viewSpecial10.setOnClickListener(null);
    viewSpecial10 = null;
    viewSpecial11.setOnClickListener(null);
    viewSpecial11 = null;
    viewSpecial12.setOnClickListener(null);
    viewSpecial12 = null;
    viewSpecial13.setOnClickListener(null);
    viewSpecial13 = null;
    viewSpecial14.setOnClickListener(null);
    viewSpecial14 = null;
    viewSpecial15.setOnClickListener(null);
    viewSpecial15 = null;
    viewSpecial16.setOnClickListener(null);
    viewSpecial16 = null;
    viewSpecial17.setOnClickListener(null);
    viewSpecial17 = null;
    viewSpecial18.setOnClickListener(null);
    viewSpecial18 = null;
    viewSpecial19.setOnClickListener(null);
    viewSpecial19 = null;
    viewSpecial20.setOnClickListener(null);
    viewSpecial20 = null;
    viewShortcutCharacter.setOnClickListener(null);
    viewShortcutCharacter = null;
    viewVoice.setOnClickListener(null);
    viewVoice = null;
  }
}
