/*
 * Shows the details of one ECG diagnosis request, identified by a service id passed in the
 * launching intent. Setup reads the id, creates the manager and subscription holder, then requests
 * the detail. When the detail arrives, the patient and diagnosis sections are filled in, and only
 * then is the list of image URLs requested. A non-empty URL list is kept in a field and reveals
 * the image browse entry. Tapping that entry opens a single URL directly or offers a list dialog
 * to pick one, and each URL opens in WebViewActivity.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common.ui.adapter.BaseSimpleListAdapter;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.EcgDiagnosisRelationExamListAdapter;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_remote_collaboration.entity.EcgReportResultEntity;
import com.selsatra.model_remote_collaboration.manager.ecg_diagonsis.EcgDiagnosisManager;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.EcgDiagnosisApplyDetailResp;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.EcgViewUrlResp;
import com.selsatra.model_remote_collaboration.utils.ImageDiagnosisUtils;
import com.selsatra.widget_dialogs.Builders;
import com.selsatra.widget_dialogs.ListDialog;
import com.mibevo.browse.web.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class EcgDiagnosisRelationExamDetailsActivity extends BaseActivity {

	@BindView(R.id.apply_hospital_tv)
	TextView mApplyHospitalTv;
	@BindView(R.id.check_data_tv)
	TextView checkDataTv;
	@BindView(R.id.stay_insu_tv)
	TextView mStayInsuTv;
	@BindView(R.id.state_tv)
	TextView mStateTv;
	@BindView(R.id.positive_tv)
	TextView mPositiveTv;
	@BindView(R.id.exam_tv)
	TextView mExamTv;
	@BindView(R.id.clinicDiagnosis_tv)
	TextView mivoLiaDiagnosisTv;
	@BindView(R.id.diagnosis_result_gl)
	GridLayout mDiagnosisResultGl;
	@BindView(R.id.doctor_llayout)
	LinearLayout mDoctorLl;
	@BindView(R.id.write_doctor_ll)
	LinearLayout mWriteDoctorLl;
	@BindView(R.id.write_doctor_name_tv)
	TextView mWriteDoctorNameTv;
	@BindView(R.id.write_data_tv)
	TextView mWriteDataTv;
	@BindView(R.id.review_doctor_ll)
	LinearLayout mReviewDoctorLl;
	@BindView(R.id.review_doctor_name_tv)
	TextView mReviewDoctorNameTv;
	@BindView(R.id.review_data_tv)
	TextView mReviewDataTv;
	@BindView(R.id.revision_doctor_ll)
	LinearLayout mRevisionDoctorLl;
	@BindView(R.id.revision_doctor_name_tv)
	TextView mRevisionDoctorNameTv;
	@BindView(R.id.revision_data_tv)
	TextView mRevisionDataTv;
	@BindView(R.id.image_browse_llayout)
	LinearLayout mImageBrowseLlayout;
	/**
	 * Set only by requestImageUrl, and only to a list that passed the non-empty check; read when
	 * the image browse entry is tapped.
	 */
	private List<EcgViewUrlResp> mEcgViewUrlResps;

	EcgDiagnosisManager mManager;
	/**
	 * Holds whichever request was subscribed last: the detail request is replaced here by the
	 * image URL request once that starts.
	 */
	Subscription mSub;
	/**
	 * Collects both request subscriptions; it must exist before loadData runs because each request
	 * adds itself to it.
	 */
	CompositeSubscription mCompositeSub;
	/**
	 * Intent extra key under which callers pass the service id read in initViewsAndEvents.
	 */
	protected static final String ARG_SERVICE_ID = "ARG_SERVICE_ID";
	private String mServiceId;

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_ecg_diagnosis_relation_exam_details;
	}

	@Override
	protected void initViewsAndEvents(Bundle savedInstanceState) {

		// A missing or empty id shows a message and finishes the activity.
		mServiceId = getIntent().getStringExtra(ARG_SERVICE_ID);
		if (TextUtils.isEmpty(mServiceId)) {
			showMsg("无相关检查详情数据");
			finish();
		}
		// Created before loadData, which calls the manager and adds its subscription here.
		mCompositeSub = new CompositeSubscription();
		mManager = new EcgDiagnosisManager();
		loadData(mServiceId);

	}

	@OnClick(R.id.image_browse_llayout)
	void onClickImageBrowse() {
		showEcgImageListDialog(mEcgViewUrlResps);
	}

	private void loadData(String serviceId) {
		// The loading indicator belongs to the detail request only: its onError or onCompleted
		// hides it, and the chained image request never touches it.
		showLoading(true, "请求中...");
		mSub = mManager.getApplyDetail(serviceId)
				.compose(new UITransformer<>())
				.subscribe(new Subscriber<Object>() {
					@Override
					public void onNext(Object data) {
						// The emitted object is cast to EcgDiagnosisApplyDetailResp, so the stream
						// must emit that type.
						onDetailLoaded((EcgDiagnosisApplyDetailResp) data);
					}

					@Override
					public void onError(Throwable e) {
						showLoading(false);
						showMsg(e.getMessage());
					}

					@Override
					public void onCompleted() {
						showLoading(false);
					}

					// Fills both sections before starting the image URL request, so images are
					// fetched only after the detail has arrived.
					public void onDetailLoaded(EcgDiagnosisApplyDetailResp data) {
						showPatientInfo(data);
						showDiagnosisInfo(data);
						requestImageUrl(serviceId);
					}
				});
		mCompositeSub.add(mSub);
	}

	private void requestImageUrl(String serviceId) {
		mSub = mManager.getViewUrls(serviceId)
				.compose(new UITransformer<>())
				.subscribe(new Subscriber<Object>() {
					@Override
					public void onNext(Object o) {
						// The emission is cast unchecked to a list of EcgViewUrlResp.
						onImagesLoaded((List<EcgViewUrlResp>) o);
					}

					@Override
					public void onError(Throwable e) {
						// A failure only shows the message; the browse entry and mEcgViewUrlResps
						// keep their previous state.
						showMsg(e.getMessage());
					}

					@Override
					public void onCompleted() {

					}

					public void onImagesLoaded(List<EcgViewUrlResp> data) {
						// A list that fails the non-empty check leaves both the stored list and
						// the browse entry untouched.
						if (CollectionVerify.isNotEmpty(data)) {
							EcgDiagnosisRelationExamDetailsActivity.this.mEcgViewUrlResps = data;
							mImageBrowseLlayout.setVisibility(View.VISIBLE);
						}
					}
				});
		mCompositeSub.add(mSub);
	}

	private void showPatientInfo(EcgDiagnosisApplyDetailResp data) {
		checkDataTv.setText(data.getRequest_date());
		// The stay_insu code is compared case-insensitively with a fixed value; a match hides the
		// tag, and anything else shows the description as a coloured tag.
		if ("6000".equalsIgnoreCase(data.getStay_insu())) {
			mStayInsuTv.setVisibility(View.GONE);
		} else {
			// converColor maps the description text to one colour, used for both the 1-pixel
			// background stroke and the text; the background must be a GradientDrawable or the
			// cast throws.
			int color = EcgDiagnosisRelationExamListAdapter.converColor(data.getStay_insu_desc());
			((GradientDrawable) mStayInsuTv.getBackground()).setStroke(1, color);
			mStayInsuTv.setText(data.getStay_insu_desc());
			mStayInsuTv.setTextColor(color);
		}
		mPositiveTv.setVisibility(data.isMasculine() ? View.VISIBLE : View.GONE);
		mExamTv.setText("ECG  " + data.getExam_item());
		mApplyHospitalTv.setText(data.getRequest_hospital_name());
		mStateTv.setText(ImageDiagnosisUtils.getStateText(data.getServiceState()));
	}

	private void showDiagnosisInfo(EcgDiagnosisApplyDetailResp data) {
		mivoLiaDiagnosisTv.setText(data.getClinic_diagnose());

		// Joins result and sight entries by file_id, ignoring case, and turns each matching pair
		// into one entity in result-list order. For example, results [A, B] with sights [B, A]
		// give entities A then B, and a result with no matching sight adds nothing.
		List<EcgReportResultEntity> resultList = new ArrayList<>();

		if (CollectionVerify.isNotEmpty(data.getExam_result_list())) {
			for (EcgDiagnosisApplyDetailResp.ExamResultListBean examResultBean : data.getExam_result_list()) {
				for (EcgDiagnosisApplyDetailResp.ExamSightListBean examSightBean : data.getExam_sight_list()) {
					if (examResultBean.getFile_id().equalsIgnoreCase(examSightBean.getFile_id())) {
						EcgReportResultEntity resultEntity = new EcgReportResultEntity(examResultBean.getFile_id(), examResultBean.getFile_name(), examSightBean.getExam_sight(), examResultBean.getExam_result());
						resultList.add(resultEntity);
					}
				}
			}
		}

		if (CollectionVerify.isNotEmpty(resultList)) {
			// 清除之前的视图，防止重复添加
			mDiagnosisResultGl.removeAllViews();
			LayoutInflater inflater = LayoutInflater.from(this);
			//循环取出的报告结果条目，逐条加入
			for (int i = 0, size = resultList.size(); i < size; i++) {
				EcgReportResultEntity result = resultList.get(i);

				View view = inflater.inflate(R.layout.layout_item_report_result, mDiagnosisResultGl, false);

				TextView ecgFileNameTv = (TextView) view.findViewById(R.id.ecg_file_name_tv);
				TextView serviceCenterNameTv = (TextView) view.findViewById(R.id.service_center_name_tv);
				TextView ecgSightTv = (TextView) view.findViewById(R.id.ecg_sight_tv);
				TextView ecgDiagnosisTv = (TextView) view.findViewById(R.id.ecg_diagnosis_tv);

				// The first entry is titled with a fixed label when it is the only entry, and with
				// its report date otherwise; later entries always use their report date. size
				// counts every joined entry, including ones skipped below, so a lone visible entry
				// can still get a date title.
				if (i == 0) {
					if (size == 1) {
						ecgFileNameTv.setText("报告结果");
					} else {
						ecgFileNameTv.setText(result.getReportDate());
					}
					serviceCenterNameTv.setText(data.getService_center_name());
				} else {
					ecgFileNameTv.setText(result.getReportDate());
					serviceCenterNameTv.setText(data.getService_center_name());
				}

				// An entry whose conclusion is empty is inflated but never added to the grid, so
				// it does not appear.
				if (!StringUtil.isEmpty(result.getConclusion())) {
					SpannableString spannableString = new SpannableString("心电所见：" + result.getTitle());
					// Only the label prefix, from 0 to its length, gets the fixed dark colour; the
					// sight text after it keeps the view's normal colour.
					spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2A2A2A")), 0, "心电所见：".length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

					SpannableString spannableConclusionString = new SpannableString("心电诊断：" + result.getConclusion());
					spannableConclusionString.setSpan(new ForegroundColorSpan(Color.parseColor("#2A2A2A")), 0, "心电诊断：".length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

					ecgSightTv.setText(spannableString);
					ecgDiagnosisTv.setText(spannableConclusionString);

					mDiagnosisResultGl.addView(view);
				}
			}
		} else {
			// With no joined entries, the whole result grid is hidden.
			mDiagnosisResultGl.setVisibility(View.GONE);
		}

		// Each pair of state codes shows one more doctor row than the pair before: the first pair
		// shows the writer only, the second adds the reviewer, and the third adds the reviser. Any
		// other state hides the whole doctor block.
		int state = data.getServiceState();
		switch (state) {
			case 2020:
			case 2030:
				mDoctorLl.setVisibility(View.VISIBLE);
				mWriteDoctorLl.setVisibility(View.VISIBLE);
				mReviewDoctorLl.setVisibility(View.GONE);
				mRevisionDoctorLl.setVisibility(View.GONE);

				// 书写信息
				SpannableString spannable = new SpannableString("书写医生：" + data.getWrite_customer_name());
				// Unlike the result lines, this span runs from the end of the label to the end of
				// the string, colouring the name rather than the label. For example, the
				// five-character label followed by a three-character name spans 5 to 8.
				spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#2B354A")), "书写医生：".length(), spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				mWriteDoctorNameTv.setText(spannable);
				mWriteDataTv.setText(data.getWrite_time());

				break;

			case 3020:
			case 3030:
				mDoctorLl.setVisibility(View.VISIBLE);
				mWriteDoctorLl.setVisibility(View.VISIBLE);
				mReviewDoctorLl.setVisibility(View.VISIBLE);
				mRevisionDoctorLl.setVisibility(View.GONE);

				// 书写信息
				SpannableString spannableWriteDoctorName = new SpannableString("书写医生：" + data.getWrite_customer_name());
				spannableWriteDoctorName.setSpan(new ForegroundColorSpan(Color.parseColor("#2B354A")), "书写医生：".length(), spannableWriteDoctorName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				mWriteDoctorNameTv.setText(spannableWriteDoctorName);
				mWriteDataTv.setText(data.getWrite_time());

				// 审核信息
				SpannableString spannableReviewDoctorName = new SpannableString("审核医生：" + data.getAudit_customer_name());
				spannableReviewDoctorName.setSpan(new ForegroundColorSpan(Color.parseColor("#2B354A")), "审核医生：".length(), spannableReviewDoctorName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				mReviewDoctorNameTv.setText(spannableReviewDoctorName);
				mReviewDataTv.setText(data.getAudit_time());
				break;

			case 4020:
			case 4030:

				mDoctorLl.setVisibility(View.VISIBLE);
				mWriteDoctorLl.setVisibility(View.VISIBLE);
				mReviewDoctorLl.setVisibility(View.VISIBLE);
				mRevisionDoctorLl.setVisibility(View.VISIBLE);

				// 书写信息
				SpannableString spannableTwoWriteDoctorName = new SpannableString("书写医生：" + data.getWrite_customer_name());
				spannableTwoWriteDoctorName.setSpan(new ForegroundColorSpan(Color.parseColor("#2B354A")), "书写医生：".length(), spannableTwoWriteDoctorName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				mWriteDoctorNameTv.setText(spannableTwoWriteDoctorName);
				mWriteDataTv.setText(data.getWrite_time());

				// 审核信息
				SpannableString spannableTwoReviewDoctorName = new SpannableString("审核医生：" + data.getAudit_customer_name());
				spannableTwoReviewDoctorName.setSpan(new ForegroundColorSpan(Color.parseColor("#2B354A")), "审核医生：".length(), spannableTwoReviewDoctorName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				mReviewDoctorNameTv.setText(spannableTwoReviewDoctorName);
				mReviewDataTv.setText(data.getAudit_time());

				// 修订信息
				SpannableString spannableRevisionDoctorName = new SpannableString("修订医生：" + data.getRevise_customer_name());
				spannableRevisionDoctorName.setSpan(new ForegroundColorSpan(Color.parseColor("#2B354A")), "修订医生：".length(), spannableRevisionDoctorName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				mRevisionDoctorNameTv.setText(spannableRevisionDoctorName);
				mRevisionDataTv.setText(data.getRevise_time());

				break;

			default:
				// Only the outer block is hidden; the inner rows keep whatever visibility they
				// had.
				mDoctorLl.setVisibility(View.GONE);
				break;
		}
	}

	private void showEcgImageListDialog(List<EcgViewUrlResp> data) {
		// A single entry skips the dialog and opens its URL directly; data.size() requires a
		// non-null list.
		if (data.size() == 1) {
			startWebviewActivity(data.get(0).getUrl_path());
		} else {
			BaseSimpleListAdapter<EcgViewUrlResp> adapter = new BaseSimpleListAdapter<EcgViewUrlResp>(this) {
				@Override
				protected String getText(EcgViewUrlResp item) {
					return getTextOf(item);
				}

				@Override
				protected int getIconRes(EcgViewUrlResp item) {
					return getIconResOf(item);
				}

				protected String getTextOf(EcgViewUrlResp item) {
					return item.getEcg_file_name();
				}

				protected int getIconResOf(EcgViewUrlResp item) {
					// Every row gets icon resource 0.
					return 0;
				}
			};
			adapter.setData(data);
			Builders.listDialog(this)
					.setAdapter(adapter)
					.setOnItemClickListener(new ListDialog.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id, DialogInterface dialog) {
							// The tapped entry is read back from the dialog's adapter by position,
							// and the dialog is dismissed after the viewer is launched.
							EcgViewUrlResp resultBean = (EcgViewUrlResp) parent.getAdapter().getItem(position);
							startWebviewActivity(resultBean.getUrl_path());
							dialog.dismiss();
						}
					})
					.show();
		}
	}

	private void startWebviewActivity(String url) {
		// A missing or empty URL shows a message instead of launching the viewer.
		if (!TextUtils.isEmpty(url)) {
			Intent intent = new Intent(mContext, WebViewActivity.class);
			intent.putExtra("url", url);
			// The viewer receives the URL and a close-button flag set to false.
			intent.putExtra("is_show_close_btn", false);
			startActivity(intent);
		} else {
			showMsg("暂无影像");
		}
	}
}
