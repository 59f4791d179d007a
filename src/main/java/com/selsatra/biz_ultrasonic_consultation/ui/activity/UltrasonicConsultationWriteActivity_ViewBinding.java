/*
 * Wires the consultation-writing screen's views into an UltrasonicConsultationWriteActivity,
 * routes clicks on six views to its handler methods, and undoes all of it in unbind. The
 * constructor must run only after the activity's layout is in source, because every lookup is
 * required and fails on a missing view. unbind must come after the constructor and only once. Each
 * clickable view is kept in a field so that unbind can detach its listener.
 */
package com.selsatra.biz_ultrasonic_consultation.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_ultrasonic_consultation.R;
import com.selsatra.common_ui_remote_collaboration.ui.widget.SelectEditText;

public class UltrasonicConsultationWriteActivity_ViewBinding implements Unbinder {
    private UltrasonicConsultationWriteActivity target;

    /**
     * These views are kept only so unbind can detach their listeners. The last three views have no
     * field on the activity, only a click handler.
     */
    private View temporaryStorageView;
    private View signView;
    private View quickCharacterView;
    private View writeTemplateView;
    private View aiView;
    private View voiceView;

    @UiThread
    public UltrasonicConsultationWriteActivity_ViewBinding(final UltrasonicConsultationWriteActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the
        // id is absent or the view has another type. A layout change therefore fails here rather
        // than later as a null field.
        target.ultrasonicSightEdt = Utils.findRequiredViewAsType(source, R.id.ultrasonic_sight_edt, "field 'ultrasonicSightEdt'", EditText.class);
        target.diagnosisEdt = Utils.findRequiredViewAsType(source, R.id.diagnosis_edt, "field 'diagnosisEdt'", SelectEditText.class);
        // This view is both a field and a click source, so it is found once and then cast
        // separately with castView.
        view = Utils.findRequiredView(source, R.id.temporary_storage_tv, "field 'mTemporaryStorageTv' and method 'onClickTempStorage'");
        target.mTemporaryStorageTv = Utils.castView(view, R.id.temporary_storage_tv, "field 'mTemporaryStorageTv'", TextView.class);
        temporaryStorageView = view;
        // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs,
        // so a quick double tap calls the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTempStorage();
            }
        });
        view = Utils.findRequiredView(source, R.id.sign_tv, "field 'mSignTv' and method 'onClickSign'");
        target.mSignTv = Utils.castView(view, R.id.sign_tv, "field 'mSignTv'", TextView.class);
        signView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSign();
            }
        });
        view = Utils.findRequiredView(source, R.id.quick_character_tv, "field 'mQuickCharacterTv' and method 'onClickQuickCharacter'");
        target.mQuickCharacterTv = Utils.castView(view, R.id.quick_character_tv, "field 'mQuickCharacterTv'", TextView.class);
        quickCharacterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickQuickCharacter();
            }
        });
        // These views are needed only as fields and get no listener.
        target.mQuickCharacterList = Utils.findRequiredViewAsType(source, R.id.quick_character_list, "field 'mQuickCharacterList'", RecyclerView.class);
        target.mSightLl = Utils.findRequiredViewAsType(source, R.id.sight_ll, "field 'mSightLl'", LinearLayout.class);
        target.mDiagnosisLl = Utils.findRequiredViewAsType(source, R.id.diagnosis_ll, "field 'mDiagnosisLl'", LinearLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
        // This view is bound only for its click; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.write_template_tv, "method 'onClickWriteTemplate'");
        writeTemplateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickWriteTemplate();
            }
        });
        view = Utils.findRequiredView(source, R.id.ai_tv, "method 'onClickAI'");
        aiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAI();
            }
        });
        view = Utils.findRequiredView(source, R.id.voice_llayout, "method 'onClickSpeech'");
        voiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSpeech();
            }
        });
    }

    /**
     * Calling this twice throws, so the owner must call it exactly once, after the constructor.
     */
    @Override
    @CallSuper
    public void unbind() {
        UltrasonicConsultationWriteActivity target = this.target;
        // The target is read and nulled first, so a second unbind fails fast instead of clearing
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to the view tree.
        target.ultrasonicSightEdt = null;
        target.diagnosisEdt = null;
        target.mTemporaryStorageTv = null;
        target.mSignTv = null;
        target.mQuickCharacterTv = null;
        target.mQuickCharacterList = null;
        target.mSightLl = null;
        target.mDiagnosisLl = null;
        target.mScrollView = null;

        // The anonymous listeners capture target. Removing them drops the views' references to the
        // activity, and nulling each field releases the view itself.
        temporaryStorageView.setOnClickListener(null);
        temporaryStorageView = null;
        signView.setOnClickListener(null);
        signView = null;
        quickCharacterView.setOnClickListener(null);
        quickCharacterView = null;
        writeTemplateView.setOnClickListener(null);
        writeTemplateView = null;
        aiView.setOnClickListener(null);
        aiView = null;
        voiceView.setOnClickListener(null);
        voiceView = null;
    }
}
