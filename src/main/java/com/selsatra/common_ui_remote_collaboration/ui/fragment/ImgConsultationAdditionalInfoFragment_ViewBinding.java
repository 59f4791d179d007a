/*
 * Butter Knife view binding for ImgConsultationAdditionalInfoFragment: the constructor finds each
 * required view in the fragment's inflated source view by id and stores it into the fragment's
 * fields. It also attaches a debounced click listener to the exam type view that forwards clicks
 * to the fragment's onClickExamType. unbind reverses this by nulling those fields and detaching
 * that listener, and it may run only once per binding.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class ImgConsultationAdditionalInfoFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind sets it to null and uses that to detect a
     * second call.
     */
    private ImgConsultationAdditionalInfoFragment target;

    /**
     * The exam type view is kept here only so unbind can remove the click listener attached in the
     * constructor.
     */
    private View examTypeTvView;

    @UiThread
    public ImgConsultationAdditionalInfoFragment_ViewBinding(final ImgConsultationAdditionalInfoFragment target, View source) {
        this.target = target;

        View view;
        // The view is captured into view inside the call so the same instance gets both the field
        // cast and the click listener; findRequiredView throws if the id is absent, with a message
        // naming both the field and the handler method.
        target.mExamTypeTv = Utils.castView(view = Utils.findRequiredView(source, R.id.exam_type_tv, "field 'mExamTypeTv' and method 'onClickExamType'"), R.id.exam_type_tv, "field 'mExamTypeTv'", TextView.class);
        examTypeTvView = view;
        // The debouncing listener lets a burst of rapid taps reach onClickExamType once rather
        // than once per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickExamType(v);
            }
        });
        // Each remaining binding throws if its id is missing from source or the found view is not
        // of the given class.
        target.mExamItemEdt = Utils.findRequiredViewAsType(source, R.id.exam_item_edt, "field 'mExamItemEdt'", EditText.class);
        target.mMainComplaintEdt = Utils.findRequiredViewAsType(source, R.id.main_complaint_edt, "field 'mMainComplaintEdt'", EditText.class);
        target.mCurrentMedHistoryEdt = Utils.findRequiredViewAsType(source, R.id.current_med_history_edt, "field 'mCurrentMedHistoryEdt'", EditText.class);
        target.mClinicalDiagnosisEdt = Utils.findRequiredViewAsType(source, R.id.clinical_diagnosis_edt, "field 'mClinicalDiagnosisEdt'", EditText.class);
        target.mConsultationPurposeEdt = Utils.findRequiredViewAsType(source, R.id.consultation_purpose_edt, "field 'mConsultationPurposeEdt'", EditText.class);
        target.mPastHistoryEdt = Utils.findRequiredViewAsType(source, R.id.past_history_edt, "field 'mPastHistoryEdt'", EditText.class);
        target.mAllergyHistoryEdt = Utils.findRequiredViewAsType(source, R.id.allergy_history_edt, "field 'mAllergyHistoryEdt'", EditText.class);
        target.mUploadImageRv = Utils.findRequiredViewAsType(source, R.id.upload_image_rv, "field 'mUploadImageRv'", RecyclerView.class);
    }


    @CallSuper
    @Override
    public void unbind() {
        ImgConsultationAdditionalInfoFragment target = this.target;
        // A second unbind fails fast instead of silently nulling fields again.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mExamTypeTv = null;
        target.mExamItemEdt = null;
        target.mMainComplaintEdt = null;
        target.mCurrentMedHistoryEdt = null;
        target.mClinicalDiagnosisEdt = null;
        target.mConsultationPurposeEdt = null;
        target.mPastHistoryEdt = null;
        target.mAllergyHistoryEdt = null;
        target.mUploadImageRv = null;

        // Detaching the listener drops the anonymous class's reference to the fragment held by the
        // view.
        this.examTypeTvView.setOnClickListener(null);
        this.examTypeTvView = null;
    }
}
