/*
 * Looks up the views of the image diagnosis detail layout and assigns them to fields of an
 * ImageDiagnosisDetailFragment, wires three tap handlers back into that fragment, and undoes all
 * of it on request. The constructor finds each view by resource id under the given source root,
 * checks its type and stores it in the fragment, so the fragment can touch those fields only after
 * this object exists. The related-exam row, the tip row and the form image are also kept here so
 * their listeners can be detached later. unbind() may run only once; it clears every field set
 * here and those three listeners.
 */
package com.selsatra.biz_image_diagnosis.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_image_diagnosis.R;
import com.selsatra.widget_circle_imageview.CircleImageView;

public class ImageDiagnosisDetailFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; set to null by unbind(), which both marks the binding as
     * finished and lets a second unbind() be detected.
     */
    private ImageDiagnosisDetailFragment target;

    /**
     * Clickable views held only so unbind() can remove their listeners, since the fragment field
     * alone would be nulled before that step.
     */
    private View relationExamLlayoutView;
    private View tipLlayoutView;
    private View electronicApplicationFormImgView;

    /**
     * Must run on the UI thread after the layout has been inflated into source; any required id
     * missing from it, or present with the wrong view type, makes Butter Knife throw, and the
     * quoted field name goes into that error text.
     */
    @UiThread
    public ImageDiagnosisDetailFragment_ViewBinding(final ImageDiagnosisDetailFragment target, View source) {
        this.target = target;

        View view;
        target.mStateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'mStateTv'", TextView.class);
        target.mAvatarImg = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'mAvatarImg'", CircleImageView.class);
        target.mPatientNameTv = Utils.findRequiredViewAsType(source, R.id.patient_name_tv, "field 'mPatientNameTv'", TextView.class);
        target.mPatientSexTv = Utils.findRequiredViewAsType(source, R.id.patient_sex_tv, "field 'mPatientSexTv'", TextView.class);
        target.mPatientAgeTv = Utils.findRequiredViewAsType(source, R.id.patient_age_tv, "field 'mPatientAgeTv'", TextView.class);
        target.mStayInsuTv = Utils.findRequiredViewAsType(source, R.id.stay_insu_tv, "field 'mStayInsuTv'", TextView.class);
        target.mCriticalValueTv = Utils.findRequiredViewAsType(source, R.id.critical_value_tv, "field 'mCriticalValueTv'", TextView.class);
        target.mPositiveTv = Utils.findRequiredViewAsType(source, R.id.positive_tv, "field 'mPositiveTv'", TextView.class);
        target.mPhoneNumTv = Utils.findRequiredViewAsType(source, R.id.phone_num_tv, "field 'mPhoneNumTv'", TextView.class);
        target.mAccessionNumberTv = Utils.findRequiredViewAsType(source, R.id.accession_number_tv, "field 'mAccessionNumberTv'", TextView.class);
        target.mMedRecNoTv = Utils.findRequiredViewAsType(source, R.id.med_rec_no_tv, "field 'mMedRecNoTv'", TextView.class);
        target.mExamTypeTv = Utils.findRequiredViewAsType(source, R.id.exam_type_tv, "field 'mExamTypeTv'", TextView.class);
        target.mExamItemTv = Utils.findRequiredViewAsType(source, R.id.exam_item_tv, "field 'mExamItemTv'", TextView.class);
        target.mApplyHospitalTv = Utils.findRequiredViewAsType(source, R.id.apply_hospital_tv, "field 'mApplyHospitalTv'", TextView.class);
        target.mApplyDataTv = Utils.findRequiredViewAsType(source, R.id.apply_data_tv, "field 'mApplyDataTv'", TextView.class);
        target.mApplyDeptTv = Utils.findRequiredViewAsType(source, R.id.apply_dept_tv, "field 'mApplyDeptTv'", TextView.class);
        target.mApplyDoctorTv = Utils.findRequiredViewAsType(source, R.id.apply_doctor_tv, "field 'mApplyDoctorTv'", TextView.class);
        target.mMainComplaintTv = Utils.findRequiredViewAsType(source, R.id.main_complaint_tv, "field 'mMainComplaintTv'", TextView.class);
        target.mCurMedHistoryTv = Utils.findRequiredViewAsType(source, R.id.current_medical_history_tv, "field 'mCurMedHistoryTv'", TextView.class);
        target.mPastHistoryTv = Utils.findRequiredViewAsType(source, R.id.past_history_tv, "field 'mPastHistoryTv'", TextView.class);
        target.mAllergyHistoryTv = Utils.findRequiredViewAsType(source, R.id.allergy_history_tv, "field 'mAllergyHistoryTv'", TextView.class);
        // The field name differs from the resource id it binds (clinical_diagnosis_tv), so
        // renaming either side needs both kept in step.
        target.mivoLiaDiagnosisTv = Utils.findRequiredViewAsType(source, R.id.clinical_diagnosis_tv, "field 'mivoLiaDiagnosisTv'", TextView.class);
        target.mDiagnosisServerCenterTv = Utils.findRequiredViewAsType(source, R.id.diagnosis_server_center_tv, "field 'mDiagnosisServerCenterTv'", TextView.class);
        target.mImageSightTv = Utils.findRequiredViewAsType(source, R.id.image_sight_tv, "field 'mImageSightTv'", TextView.class);
        target.mImageDiagnosisTv = Utils.findRequiredViewAsType(source, R.id.image_diagnosis_tv, "field 'mImageDiagnosisTv'", TextView.class);
        target.mSuggestLayout = Utils.findRequiredViewAsType(source, R.id.suggest_layout, "field 'mSuggestLayout'", LinearLayout.class);
        target.mRelationExamNumTv = Utils.findRequiredViewAsType(source, R.id.relation_exam_num_tv, "field 'mRelationExamNumTv'", TextView.class);
        // For clickable views the raw View is fetched first because the same object serves two
        // purposes: it is cast into the typed field and it receives the listener.
        view = Utils.findRequiredView(source, R.id.relation_exam_llayout, "field 'mRelationExamLlayout' and method 'onClickRelationExamLayout'");
        target.mRelationExamLlayout = Utils.castView(view, R.id.relation_exam_llayout, "field 'mRelationExamLlayout'", LinearLayout.class);
        // Keep the untyped reference for unbind(); reusing the local view variable below would
        // otherwise lose it.
        relationExamLlayoutView = view;
        // The anonymous listener captures the final target parameter, so the fragment stays
        // reachable from this view until unbind() clears the listener. DebouncingOnClickListener
        // keeps a quick double tap from reaching the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls the fragment's handler with no arguments, so the handler cannot tell which
                // view was tapped and relies on its own fields.
                target.onClickRelationExamLayout();
            }
        });
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mReportDoctorNameTv = Utils.findRequiredViewAsType(source, R.id.report_doctor_name_tv, "field 'mReportDoctorNameTv'", TextView.class);
        target.mReportDataTv = Utils.findRequiredViewAsType(source, R.id.report_data_tv, "field 'mReportDataTv'", TextView.class);
        target.mDoctorLlayout = Utils.findRequiredViewAsType(source, R.id.doctor_llayout, "field 'mDoctorLlayout'", LinearLayout.class);
        target.mTipTitleTv = Utils.findRequiredViewAsType(source, R.id.tip_title_tv, "field 'mTipTitleTv'", TextView.class);
        target.mTipContentTv = Utils.findRequiredViewAsType(source, R.id.tip_content_tv, "field 'mTipContentTv'", TextView.class);
        target.mTipNumTv = Utils.findRequiredViewAsType(source, R.id.tip_num_tv, "field 'mTipNumTv'", TextView.class);
        // Same pattern as the related-exam row: find, cast into mTipLlayout, remember for
        // unbind(), then attach a listener that calls onClickTipLLayout().
        view = Utils.findRequiredView(source, R.id.tip_llayout, "field 'mTipLlayout' and method 'onClickTipLLayout'");
        target.mTipLlayout = Utils.castView(view, R.id.tip_llayout, "field 'mTipLlayout'", LinearLayout.class);
        tipLlayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTipLLayout();
            }
        });

        target.mElectronicApplicationFormCl = Utils.findRequiredViewAsType(source, R.id.electronic_application_form_cl, "field 'mElectronicApplicationFormCl'", ConstraintLayout.class);
        // Bound after the container above; the image, not the whole ConstraintLayout, is what
        // responds to taps by calling onClickForm().
        view = Utils.findRequiredView(source, R.id.electronic_application_form_img, "field 'mElectronicApplicationFormImg' and method 'onClickForm'");
        target.mElectronicApplicationFormImg = Utils.castView(view, R.id.electronic_application_form_img, "field 'mElectronicApplicationFormImg'", ImageView.class);

        electronicApplicationFormImgView =  view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickForm();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        ImageDiagnosisDetailFragment target = this.target;
        // A second call lands here because the first set this.target to null; callers must pair
        // each binding with exactly one unbind().
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the guard above holds even if something later in this
        // method throws.
        this.target = null;

        // Nulling every fragment field lets the fragment drop its view hierarchy while the
        // fragment itself lives on; any field added in the constructor needs a matching line here.
        target.mStateTv = null;
        target.mAvatarImg = null;
        target.mPatientNameTv = null;
        target.mPatientSexTv = null;
        target.mPatientAgeTv = null;
        target.mStayInsuTv = null;
        target.mCriticalValueTv = null;
        target.mPositiveTv = null;
        target.mPhoneNumTv = null;
        target.mAccessionNumberTv = null;
        target.mMedRecNoTv = null;
        target.mExamTypeTv = null;
        target.mExamItemTv = null;
        target.mApplyHospitalTv = null;
        target.mApplyDataTv = null;
        target.mApplyDeptTv = null;
        target.mApplyDoctorTv = null;
        target.mMainComplaintTv = null;
        target.mCurMedHistoryTv = null;
        target.mPastHistoryTv = null;
        target.mAllergyHistoryTv = null;
        target.mivoLiaDiagnosisTv = null;
        target.mDiagnosisServerCenterTv = null;
        target.mImageSightTv = null;
        target.mImageDiagnosisTv = null;
        target.mSuggestLayout = null;
        target.mRelationExamNumTv = null;
        target.mRelationExamLlayout = null;
        target.mSwipeRefreshLayout = null;
        target.mReportDoctorNameTv = null;
        target.mReportDataTv = null;
        target.mDoctorLlayout = null;
        target.mTipTitleTv = null;
        target.mTipContentTv = null;
        target.mTipNumTv = null;
        target.mTipLlayout = null;

        target.mElectronicApplicationFormCl = null;
        target.mElectronicApplicationFormImg = null;

        // Removing each listener breaks the link from the view back to the fragment held by the
        // anonymous class; the stored reference is then dropped so this binding no longer keeps
        // the view.
        relationExamLlayoutView.setOnClickListener(null);
        relationExamLlayoutView = null;
        tipLlayoutView.setOnClickListener(null);
        tipLlayoutView = null;
        // Last of the three clickable views; the order among them does not matter, but all must be
        // non-null here, which holds because the constructor set them and they are cleared only in
        // this method.
        electronicApplicationFormImgView.setOnClickListener(null);
        electronicApplicationFormImgView = null;
    }
}
