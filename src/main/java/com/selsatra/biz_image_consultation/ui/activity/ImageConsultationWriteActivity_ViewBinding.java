/*
 * Binds ImageConsultationWriteActivity's view fields and click handlers to views found in a given
 * root view, using ButterKnife. The constructor looks up each required view by id and stores it
 * into the activity's field. For each clickable view it also keeps its own reference and installs
 * a debouncing listener that calls the matching activity method. unbind reverses this once: it
 * nulls the activity's fields, removes every listener it installed and drops its own references,
 * so the views no longer keep the activity reachable.
 */
package com.selsatra.biz_image_consultation.ui.activity;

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

import com.selsatra.biz_image_consultation.R;
import com.selsatra.common_ui_remote_collaboration.ui.widget.SelectEditText;

public class ImageConsultationWriteActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private ImageConsultationWriteActivity target;

  /**
   * Clickable views are kept here so unbind can remove the listeners set on them, one field per
   * bound click handler.
   */
  private View endConsultView;

  private View aiView;

  private View consultDataView;

  private View temporaryStorageView;

  private View signView;

  private View otherExpertOpinionView;

  private View writeTemplateView;

  private View voiceView;

  /**
   * Must run on the UI thread with a root that contains every id below. A missing view, or one of
   * the wrong type, makes ButterKnife's Utils throw IllegalStateException whose message quotes the
   * field or method description, so the layout and the activity's fields must change together.
   */
  @UiThread
  public ImageConsultationWriteActivity_ViewBinding(final ImageConsultationWriteActivity target,
      View source) {
    this.target = target;

    // Reused holder for each view that needs a click listener, with or without a field.
    View view;
    target.mOperaConsultCountdownCLayout = Utils.findRequiredViewAsType(source, R.id.opera_consult_countdown_clayout, "field 'mOperaConsultCountdownCLayout'", ConstraintLayout.class);
    target.briroLinCountdownTv = Utils.findRequiredViewAsType(source, R.id.consult_countdown_tv, "field 'briroLinCountdownTv'", TextView.class);
    // Found once as a plain View so the same instance can be cast into the field and also receive
    // the listener.
    view = Utils.findRequiredView(source, R.id.end_consult_tv, "field 'mEndConsultTv' and method 'onClickEndConsult'");
    target.mEndConsultTv = Utils.castView(view, R.id.end_consult_tv, "field 'mEndConsultTv'", TextView.class);
    endConsultView = view;
    // The anonymous listener captures target, which is why unbind must clear it. ButterKnife's
    // debouncing listener ignores further clicks until the previous one has been handled.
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
    view = Utils.findRequiredView(source, R.id.ai_tv, "field 'mAiTv' and method 'onClickAI'");
    target.mAiTv = Utils.castView(view, R.id.ai_tv, "field 'mAiTv'", TextView.class);
    aiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAI();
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
    // Bound only for its click: the activity has no field for this view or the next two, so only
    // the local reference is stored for unbind.
    view = Utils.findRequiredView(source, R.id.other_expert_opinion_ll, "method 'onClickOtherExpertOpinion'");
    otherExpertOpinionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other handlers, this one is passed the clicked view.
        target.onClickOtherExpertOpinion(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.write_template_tv, "method 'onClickWriteTemplate'");
    writeTemplateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWriteTemplate();
      }
    });
    view = Utils.findRequiredView(source, R.id.voice_llayout, "method 'onClickSpeech'");
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSpeech();
      }
    });
  }

  /**
   * Not idempotent: a second call throws IllegalStateException because target was already nulled
   * by the first.
   */
  @Override
  @CallSuper
  public void unbind() {
    ImageConsultationWriteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so code still holding the activity no longer reaches the
    // old views.
    target.mOperaConsultCountdownCLayout = null;
    target.briroLinCountdownTv = null;
    target.mEndConsultTv = null;
    target.mImageSightL1 = null;
    target.mImageSightEdt = null;
    target.mDiagnosisLl = null;
    target.mDiagnosisEdt = null;
    target.mAiTv = null;
    target.briroLinDataViewTv = null;
    target.mTemporaryStorageTv = null;
    target.mSignTv = null;
    target.mScrollView = null;

    // Listeners are removed before the references are dropped; otherwise the views would keep the
    // captured activity reachable.
    endConsultView.setOnClickListener(null);
    endConsultView = null;
    aiView.setOnClickListener(null);
    aiView = null;
    consultDataView.setOnClickListener(null);
    consultDataView = null;
    temporaryStorageView.setOnClickListener(null);
    temporaryStorageView = null;
    signView.setOnClickListener(null);
    signView = null;
    otherExpertOpinionView.setOnClickListener(null);
    otherExpertOpinionView = null;
    writeTemplateView.setOnClickListener(null);
    writeTemplateView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
  }
}
