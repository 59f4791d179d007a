/*
 * Connects ReportWriteActivity to its layout: the constructor finds each required view in source,
 * casts it, writes it into the activity's field and routes its clicks to the matching handler
 * method, and unbind reverses this. The constructor needs the inflated layout, and unbind may be
 * called once, after which the activity's view fields are null.
 */
package com.selsatra.biz_image_diagnosis.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_image_diagnosis.R;

public class ReportWriteActivity_ViewBinding implements Unbinder {

    /**
     * Cleared in unbind, which uses it to detect a second call.
     */
    private ReportWriteActivity target;
    /**
     * Clickable views are kept only so unbind can remove their listeners.
     */
    private View negativeLlView;
    private View positiveLlView;
    private View imageViewTvView;
    private View signTvView;
    private View aiTvView;
    private View writeTemplateTvView;
    private View temporaryStorageTvView;
    private View voiceLlView;

    @UiThread
    public ReportWriteActivity_ViewBinding(final ReportWriteActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception naming the field if the ID is missing or the
        // view has another type, so a layout change surfaces at bind time.
        target.mImageSightEd = Utils.findRequiredViewAsType(source, R.id.image_sight_ed, "field 'mImageSightEd'", EditText.class);
        target.mImageDiagnosisTitleTv = Utils.findRequiredViewAsType(source, R.id.image_diagnosis_title_tv, "field 'mImageDiagnosisTitleTv'", TextView.class);
        target.mImageDiagnosisEd = Utils.findRequiredViewAsType(source, R.id.image_diagnosis_ed, "field 'mImageDiagnosisEd'", EditText.class);
        // Views that are both fields and click targets are found once, cast for the field, then
        // given a listener; the description names both uses for error messages.
        view = Utils.findRequiredView(source, R.id.negative_ll, "field 'mNegativeLl' and method 'onClickNegative'");
        target.mNegativeLl = Utils.castView(view, R.id.negative_ll, "field 'mNegativeLl'", LinearLayout.class);
        negativeLlView = view;
        // DebouncingOnClickListener ignores repeat clicks arriving before the first one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNegative();
            }
        });
        view = Utils.findRequiredView(source, R.id.positive_ll, "field 'mPostiveLl' and method 'onClickPositive'");
        target.mPostiveLl = Utils.castView(view, R.id.positive_ll, "field 'mPostiveLl'", LinearLayout.class);
        positiveLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPositive();
            }
        });
        view = Utils.findRequiredView(source, R.id.image_view_tv, "field 'mImageViewTv' and method 'onClickImageView'");
        target.mImageViewTv = Utils.castView(view, R.id.image_view_tv, "field 'mImageViewTv'", TextView.class);
        imageViewTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickImageView();
            }
        });
        view = Utils.findRequiredView(source, R.id.sign_tv, "field 'mSignTv' and method 'onClickSign'");
        target.mSignTv = Utils.castView(view, R.id.sign_tv, "field 'mSignTv'", TextView.class);
        signTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSign();
            }
        });
        // The scroll view is only a field, with no handler.
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.ai_tv, "field 'mAiTv' and method 'onClickAI'");
        target.mAiTv = Utils.castView(view, R.id.ai_tv, "field 'mAiTv'", TextView.class);
        aiTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAI();
            }
        });
        // This view and the next two have handlers but no field in the activity, so only the
        // listener is attached.
        view = Utils.findRequiredView(source, R.id.write_template_tv, "method 'onClickWriteTemplate'");
        writeTemplateTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickWriteTemplate();
            }
        });
        view = Utils.findRequiredView(source, R.id.temporary_storage_tv, "method 'onClickTemporaryStorage'");
        temporaryStorageTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTemporaryStorage();
            }
        });
        view = Utils.findRequiredView(source, R.id.voice_ll, "method 'onClickSpeech'");
        voiceLlView = view;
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
        ReportWriteActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Null the fields so the views are not reachable through the activity after unbinding.
        target.mImageSightEd = null;
        target.mImageDiagnosisTitleTv = null;
        target.mImageDiagnosisEd = null;
        target.mNegativeLl = null;
        target.mPostiveLl = null;
        target.mImageViewTv = null;
        target.mSignTv = null;
        target.mScrollView = null;
        target.mAiTv = null;

        // Detach each listener so the views no longer call into the activity.
        negativeLlView.setOnClickListener(null);
        negativeLlView = null;
        positiveLlView.setOnClickListener(null);
        positiveLlView = null;
        imageViewTvView.setOnClickListener(null);
        imageViewTvView = null;
        signTvView.setOnClickListener(null);
        signTvView = null;
        aiTvView.setOnClickListener(null);
        aiTvView = null;
        writeTemplateTvView.setOnClickListener(null);
        writeTemplateTvView = null;
        temporaryStorageTvView.setOnClickListener(null);
        temporaryStorageTvView = null;
        voiceLlView.setOnClickListener(null);
        voiceLlView = null;
    }
}
