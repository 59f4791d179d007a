/*
 * Connects EcgDiagnosisRelationExamDetailsActivity's annotated view fields to views found by id in
 * the source view. It also routes clicks on the image browse view to onClickImageBrowse through a
 * debouncing listener. unbind reverses this by clearing every bound field and detaching the click
 * listener, and it may be called only once.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class EcgDiagnosisRelationExamDetailsActivity_ViewBinding implements Unbinder {
	private EcgDiagnosisRelationExamDetailsActivity target;

	/**
	 * Kept so that unbind can remove the click listener set on this view.
	 */
	private View imageBrowseView;

	@UiThread
	public EcgDiagnosisRelationExamDetailsActivity_ViewBinding(EcgDiagnosisRelationExamDetailsActivity target, View source) {
		this.target = target;

		// Each lookup throws if the id is missing from source or the view has the wrong type, so
		// every field is non-null once construction finishes.
		target.mApplyHospitalTv = Utils.findRequiredViewAsType(source, R.id.apply_hospital_tv, "field 'mApplyHospitalTv'", TextView.class);
		target.checkDataTv = Utils.findRequiredViewAsType(source, R.id.check_data_tv, "field 'checkDataTv'", TextView.class);
		target.mStayInsuTv = Utils.findRequiredViewAsType(source, R.id.stay_insu_tv, "field 'mStayInsuTv'", TextView.class);
		target.mStateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'mStateTv'", TextView.class);
		target.mPositiveTv = Utils.findRequiredViewAsType(source, R.id.positive_tv, "field 'mPositiveTv'", TextView.class);
		target.mExamTv = Utils.findRequiredViewAsType(source, R.id.exam_tv, "field 'mExamTv'", TextView.class);
		target.mivoLiaDiagnosisTv = Utils.findRequiredViewAsType(source, R.id.clinicDiagnosis_tv, "field 'mivoLiaDiagnosisTv'", TextView.class);
		target.mDiagnosisResultGl = Utils.findRequiredViewAsType(source, R.id.diagnosis_result_gl, "field 'mDiagnosisResultGl'", GridLayout.class);
		target.mDoctorLl = Utils.findRequiredViewAsType(source, R.id.doctor_llayout, "field 'mDoctorLl'", LinearLayout.class);
		target.mWriteDoctorLl = Utils.findRequiredViewAsType(source, R.id.write_doctor_ll, "field 'mWriteDoctorLl'", LinearLayout.class);
		target.mWriteDoctorNameTv = Utils.findRequiredViewAsType(source, R.id.write_doctor_name_tv, "field 'mWriteDoctorNameTv'", TextView.class);
		target.mWriteDataTv = Utils.findRequiredViewAsType(source, R.id.write_data_tv, "field 'mWriteDataTv'", TextView.class);
		target.mReviewDoctorLl = Utils.findRequiredViewAsType(source, R.id.review_doctor_ll, "field 'mReviewDoctorLl'", LinearLayout.class);
		target.mReviewDoctorNameTv = Utils.findRequiredViewAsType(source, R.id.review_doctor_name_tv, "field 'mReviewDoctorNameTv'", TextView.class);
		target.mReviewDataTv = Utils.findRequiredViewAsType(source, R.id.review_data_tv, "field 'mReviewDataTv'", TextView.class);
		target.mRevisionDoctorLl = Utils.findRequiredViewAsType(source, R.id.revision_doctor_ll, "field 'mRevisionDoctorLl'", LinearLayout.class);
		target.mRevisionDoctorNameTv = Utils.findRequiredViewAsType(source, R.id.revision_doctor_name_tv, "field 'mRevisionDoctorNameTv'", TextView.class);
		target.mRevisionDataTv = Utils.findRequiredViewAsType(source, R.id.revision_data_tv, "field 'mRevisionDataTv'", TextView.class);
		View view;
		// Found once as a plain View because it serves both a field and a click handler; it is
		// then cast for the field and kept for unbinding.
		view = Utils.findRequiredView(source, R.id.image_browse_llayout, "field 'mImageBrowseLlayout' and method 'onClickImageBrowse'");
		target.mImageBrowseLlayout = Utils.castView(view, R.id.image_browse_llayout, "field 'mImageBrowseLlayout'", LinearLayout.class);
		imageBrowseView = view;
		// DebouncingOnClickListener filters rapid repeat clicks before calling the activity's
		// handler.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickImageBrowse();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		EcgDiagnosisRelationExamDetailsActivity target = this.target;
		// A second call finds target already null and throws, because the reference is cleared
		// before the fields are.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mApplyHospitalTv = null;
		target.checkDataTv = null;
		target.mStayInsuTv = null;
		target.mStateTv = null;
		target.mPositiveTv = null;
		target.mExamTv = null;
		target.mivoLiaDiagnosisTv = null;
		target.mDiagnosisResultGl = null;
		target.mDoctorLl = null;
		target.mWriteDoctorLl = null;
		target.mWriteDoctorNameTv = null;
		target.mWriteDataTv = null;
		target.mReviewDoctorLl = null;
		target.mReviewDoctorNameTv = null;
		target.mReviewDataTv = null;
		target.mRevisionDoctorLl = null;
		target.mRevisionDoctorNameTv = null;
		target.mRevisionDataTv = null;
		target.mImageBrowseLlayout = null;

		// Removing the listener stops the view from calling into the activity after unbind.
		imageBrowseView.setOnClickListener(null);
		imageBrowseView = null;
	}
}
