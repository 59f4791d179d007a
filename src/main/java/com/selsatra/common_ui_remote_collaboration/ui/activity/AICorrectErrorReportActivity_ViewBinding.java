/*
 * Binds AICorrectErrorReportActivity's five view fields and its cover-button handler from a source
 * view, and undoes both in unbind. The constructor looks up each id as a required view, failing
 * when it is missing, and sends clicks on cover_tv through a debouncing listener to onClickCover.
 * unbind clears the target reference first, then nulls every bound field and detaches the click
 * listener.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class AICorrectErrorReportActivity_ViewBinding implements Unbinder {
    private AICorrectErrorReportActivity target;

    private View coverView;

    @UiThread
    public AICorrectErrorReportActivity_ViewBinding(final AICorrectErrorReportActivity target, View source) {
        this.target = target;
        target.mNoteTv = Utils.findRequiredViewAsType(source, R.id.note_tv, "field 'mNoteTv'", TextView.class);
        target.mSightTitleTv = Utils.findRequiredViewAsType(source, R.id.image_sight_title_tv, "field 'mSightTitleTv'", TextView.class);
        target.mImgSightEt = Utils.findRequiredViewAsType(source, R.id.image_sight_et, "field 'mImgSightEt'", EditText.class);
        target.mDiagnosisTitleTv = Utils.findRequiredViewAsType(source, R.id.image_diagnosis_title_tv, "field 'mDiagnosisTitleTv'", TextView.class);
        target.mImgDiagnosisEt = Utils.findRequiredViewAsType(source, R.id.image_diagnosis_et, "field 'mImgDiagnosisEt'", EditText.class);
        // The cover view is kept in a field only so unbind can remove its click listener.
        coverView = Utils.findRequiredView(source, R.id.cover_tv, "method 'onClickCover'");
        this.coverView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCover();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AICorrectErrorReportActivity target = this.target;
        // Nulling target before clearing means a second unbind call throws instead of silently
        // repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNoteTv = null;
        target.mSightTitleTv = null;
        target.mImgSightEt = null;
        target.mDiagnosisTitleTv = null;
        target.mImgDiagnosisEt = null;

        coverView.setOnClickListener(null);
        coverView = null;
    }
}
