/*
 * A fragment that shows one image diagnosis request, named by the service id in its arguments.
 * initViewsAndEvents reads the arguments, creates the manager and the CompositeSubscription, wires
 * pull-to-refresh and asks once for the electronic application form. onResume and each refresh
 * call loadData, which fills the patient and diagnosis views and then starts the related exam and
 * workflow requests. The last detail, the related exam request and the form URL are kept in fields
 * for the click handlers. onDestroyView cancels the subscriptions collected in mCompositeSub, and
 * an optional CallBack hears when a detail load completes.
 */
package com.selsatra.biz_image_diagnosis.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selsatra.lib_imagezoom.util.ImageZoom;

import com.bumptech.glide.Glide;
import com.selsatra.biz_image_diagnosis.R;
import com.selsatra.biz_image_diagnosis.R2;
import com.selsatra.biz_image_diagnosis.ui.activity.ImageDiagnosisTipActivity;
import com.selsatra.common.ui.fragment.BaseFragment;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ImageDiagnosisRelationExamListActivity;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.ImageDiagnosisRelationExamListAdapter;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_remote_collaboration.manager.image_diagnosis.ImageDiagnosisManager;
import com.selsatra.model_remote_collaboration.request.image_diagnosis.RelationExamListReq;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.ApplicationFormResp;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.ImageDiagnosisApplyDetailResp;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.RelationExamListResp;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.WorkFlowListResp;
import com.selsatra.model_remote_collaboration.utils.ImageDiagnosisUtils;
import com.selsatra.widget_circle_imageview.CircleImageView;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * @apiNote 影像诊断 Fragment
 */
public class ImageDiagnosisDetailFragment extends BaseFragment {

	/**
	 * Argument key for the viewer flag; when the flag is true, showDiagnosisInfo skips the report
	 * sections for some states.
	 */
	public static final String IS_VIEWER_IDENTITY = "is_viewer_identity";
	/**
	 * Argument key for the service id that every request in this fragment uses.
	 */
	private static final String ARG_SERVICE_ID = "ARG_SERVICE_ID";
	/**
	 * Created in initViewsAndEvents; loadData and the follow-up requests depend on it being set
	 * first.
	 */
	ImageDiagnosisManager mManager;
	/**
	 * Holds the latest subscription from loadData, loadRetationExamList or requestWorkFlow; each
	 * one is also added to mCompositeSub.
	 */
	Subscription mSub;
	/**
	 * Collects the request subscriptions so that onDestroyView can cancel them together.
	 */
	CompositeSubscription mCompositeSub;

	/**
	 * Read from the arguments; passed to every request and to the tip screen.
	 */
	private String mServiceId;

	@BindView (R2.id.stateTv)
	TextView mStateTv;
	@BindView (R2.id.patientNameTv)
	TextView mPatientNameTv;
	@BindView (R2.id.patientSexTv)
	TextView mPatientSexTv;
	@BindView (R2.id.patientAgeTv)
	TextView mPatientAgeTv;
	@BindView (R2.id.stayInsuTv)
	TextView mStayInsuTv;
	@BindView (R2.id.criticalValueTv)
	TextView mCriticalValueTv;
	@BindView (R2.id.positiveTv)
	TextView mPositiveTv;
	@BindView (R2.id.phoneNumTv)
	TextView mPhoneNumTv;
	@BindView (R2.id.accession_numberTv)
	TextView mAccessionNumberTv;
	@BindView (R2.id.medRecNoTv)
	TextView mMedRecNoTv;
	@BindView (R2.id.examTypeTv)
	TextView mExamTypeTv;
	@BindView (R2.id.examItemTv)
	TextView mExamItemTv;
	@BindView (R2.id.applyHospitalTv)
	TextView mApplyHospitalTv;
	@BindView (R2.id.applyDeptTv)
	TextView mApplyDeptTv;
	@BindView (R2.id.applyDoctorTv)
	TextView mApplyDoctorTv;
	@BindView (R2.id.mainComplaintTv)
	TextView mMainComplaintTv;
	@BindView (R2.id.curMedHistoryTv)
	TextView mCurMedHistoryTv;
	@BindView (R2.id.pastHistoryTv)
	TextView mPastHistoryTv;
	@BindView (R2.id.allergyHistoryTv)
	TextView mAllergyHistoryTv;
	/**
	 * Bound to clinicDiagnosisTv and filled from getClinic_diagnose in showPatientInfo.
	 */
	@BindView (R2.id.clinicDiagnosisTv)
	TextView mivoLiaDiagnosisTv;
	@BindView (R2.id.imageSightTv)
	TextView mImageSightTv;
	@BindView (R2.id.imageDiagnosisTv)
	TextView mImageDiagnosisTv;
	@BindView (R2.id.diagnosisServerCenterTv)
	TextView mDiagnosisServerCenterTv;
	@BindView (R2.id.doctorLlayout)
	LinearLayout mDoctorLlayout;
	@BindView (R2.id.reportDoctorNameTv)
	TextView mReportDoctorNameTv;
	@BindView (R2.id.reportDataTv)
	TextView mReportDataTv;
	@BindView (R2.id.suggestLayout)
	LinearLayout mSuggestLayout;
	@BindView (R2.id.relationExamNumTv)
	TextView mRelationExamNumTv;
	@BindView (R2.id.relationExamLlayout)
	LinearLayout mRelationExamLlayout;
	@BindView (R2.id.tipLlayout)
	LinearLayout mTipLlayout;
	@BindView (R2.id.tipTitleTv)
	TextView mTipTitleTv;
	@BindView (R2.id.tipContentTv)
	TextView mTipContentTv;
	@BindView (R2.id.tipNumTv)
	TextView mTipNumTv;
	@BindView (R2.id.applyDataTv)
	TextView mApplyDataTv;
	@BindView (R2.id.swipeRefreshLayout)
	SwipeRefreshLayout mSwipeRefreshLayout;
	@BindView (R2.id.electronicApplicationFormCl)
	ConstraintLayout mElectronicApplicationFormCl;
	@BindView (R2.id.electronicApplicationFormImg)
	ImageView mElectronicApplicationFormImg;

	@BindView (R2.id.avatarImg)
	CircleImageView mAvatarImg;

	/**
	 * Set by handleDetail in loadData; read by the tip click handler and handed to the CallBack.
	 */
	private ImageDiagnosisApplyDetailResp mImageDiagnosisApplyDetailResp;
	/**
	 * When true, showDiagnosisInfo returns early for states 2020, 3020 and 4020.
	 */
	private boolean mIsViewerIdentity;
	/**
	 * Optional listener; while null, no completion is reported.
	 */
	private CallBack mCallBack;
	/**
	 * Built in loadRetationExamList only when the detail has a non-empty id number, then sent to
	 * the related exam list screen.
	 */
	private RelationExamListReq mRelationExamListReq;
	/**
	 * Set only when the form response carries a non-empty URL; onClickForm checks it before
	 * zooming.
	 */
	private String mElectronicApplicationFormUrl;//电子申请单地址

	/**
	 * Stores the id and flag under the two keys that initViewsAndEvents looks up in mBundle.
	 */
	public static ImageDiagnosisDetailFragment newInstance (String serviceId, boolean isViewerIdentity) {
		ImageDiagnosisDetailFragment fragment = new ImageDiagnosisDetailFragment ();
		Bundle args = new Bundle ();
		args.putString (ARG_SERVICE_ID, serviceId);
		args.putBoolean (IS_VIEWER_IDENTITY, isViewerIdentity);
		fragment.setArguments (args);
		return fragment;
	}

	@Override
	protected int getLayoutId () {
		return R.layout.fragment_image_diagnosis_detail;
	}

	@Override
	protected void initViewsAndEvents (View view, @Nullable Bundle savedInstanceState) {
		// With no bundle or no service id, setup stops here and no field is created and no request
		// is made.
		if (null == mBundle || !mBundle.containsKey (ARG_SERVICE_ID)) {
			return;
		}
		mServiceId = mBundle.getString (ARG_SERVICE_ID);
		mIsViewerIdentity = mBundle.getBoolean (IS_VIEWER_IDENTITY);
		mCompositeSub = new CompositeSubscription ();
		mManager = new ImageDiagnosisManager ();
		// Four color resources cycle in the refresh spinner.
		mSwipeRefreshLayout.setColorSchemeResources (R.color.comui_swipe_refresh_color1
				, R.color.comui_swipe_refresh_color2, R.color.comui_swipe_refresh_color3, R.color.comui_swipe_refresh_color4);
		mSwipeRefreshLayout.setOnRefreshListener (new SwipeRefreshLayout.OnRefreshListener () {
			@Override
			public void onRefresh () {
                // A pull refreshes only the detail chain; the application form is not requested
                // again.
                loadData(mServiceId);
			}
		});
		// The form is fetched once each time the view is set up, not on every resume.
		requestFormUrl(mServiceId);
	}

	@Override
	public void onResume () {
		super.onResume ();
		// Reloads on every resume, so the views are current after returning from the tip or
		// related exam screens.
		loadData (mServiceId);
	}

	@OnClick (R2.id.tipLlayout)
	void onClickTipLLayout () {
		// Sends the id and the state of the last loaded detail to the tip screen.
		Intent intent = new Intent (mActivity, ImageDiagnosisTipActivity.class);
		intent.putExtra ("SERVICE_ID", mServiceId);
		intent.putExtra ("SERVICE_STATE", mImageDiagnosisApplyDetailResp.getServiceState ());
		startActivity (intent);
	}

	@OnClick (R2.id.relationExamLlayout)
	void onClickRelationExamLayout () {
		Intent intent = new Intent (mActivity, ImageDiagnosisRelationExamListActivity.class);
		// Passes the request built from the last detail; it is assigned only after a detail with a
		// non-empty id number has loaded.
		intent.putExtra ("patient_info", mRelationExamListReq);
		startActivity (intent);
	}

	@OnClick(R2.id.electronicApplicationFormImg)
	void   onClickForm(){
		// The URL stays empty until a form response with a URL arrives, and a tap does nothing
		// until then.
		if(!StringUtil.isEmpty(mElectronicApplicationFormUrl)) {
			ImageZoom.show(mActivity, mElectronicApplicationFormUrl);
		}
	}
	/**
	 * 加载数据
	 *
	 * @param serviceId id
	 */
	private void loadData (final String serviceId) {
		// The spinner shows until onCompleted or onError turns it off.
		mSwipeRefreshLayout.setRefreshing (true);
        mSub = mManager.getApplyDetail(serviceId)
                .compose(new UITransformer())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        mSwipeRefreshLayout.setRefreshing (false);
                        // Runs after onNext has filled the views, so the listener gets the
                        // response just stored.
                        if (mCallBack != null) {
                            mCallBack.onDetailLoaded(mImageDiagnosisApplyDetailResp);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSwipeRefreshLayout.setRefreshing (false);
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                       handleDetail((ImageDiagnosisApplyDetailResp) o);
                    }

                    // Stores the response first, then fills the views, then starts the two
                    // dependent requests; the workflow request uses the serviceId passed to
                    // loadData.
                    public void handleDetail(ImageDiagnosisApplyDetailResp resp) {
                        mImageDiagnosisApplyDetailResp = resp;
                        showPatientInfo(resp);
                        showDiagnosisInfo(resp);
                        loadRetationExamList(resp);
                        requestWorkFlow(serviceId);
                    }
                });
        // Added so that onDestroyView cancels this request if it is still running.
        mCompositeSub.add(mSub);
	}

	/**
	 * 获取关联检测
	 */
	private void loadRetationExamList (ImageDiagnosisApplyDetailResp resp) {
		// Without an id number there is no related exam request, and mRelationExamListReq keeps
		// its previous value.
		if (StringUtil.isEmpty (resp.getId_number ())) {
			return;
		}
		mRelationExamListReq = new RelationExamListReq ();
		mRelationExamListReq.setIdNumber (resp.getId_number ());
		mRelationExamListReq.setPatientBirthDay (resp.getPatient_birth_day ());
		mRelationExamListReq.setPatientID (resp.getPatient_id ());
		mRelationExamListReq.setPatientName (resp.getPatientName ());
		mRelationExamListReq.setPatientSex (resp.getPatientSex ());
		mRelationExamListReq.setServiceId (mServiceId);
		mRelationExamListReq.setPhoneCode (resp.getPhoneCode ());
		// Joins the number and the unit text, for example age 35 with unit Y gives "35Y".
		mRelationExamListReq.setAge (resp.getAge () + resp.getAgeUnit ());

        mSub = mManager.getRelationExams(mRelationExamListReq)
                .compose(new UITransformer())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        showRelationExams((List<RelationExamListResp>) o);
                    }

                    public void showRelationExams(List<RelationExamListResp> list) {
                        // The layout becomes visible only for a non-empty list, with the count in
                        // parentheses, for example three exams give "(3)"; an empty list leaves
                        // the layout as it was.
                        if (CollectionVerify.isNotEmpty(list)) {
                            mRelationExamLlayout.setVisibility(View.VISIBLE);
                            mRelationExamNumTv.setText("(" + list.size () + ")");
                        }
                    }
                });
        mCompositeSub.add(mSub);
	}

	/**
	 * 获取诊断进度
	 *
	 * @param serviceId 服务id
	 */
	private void requestWorkFlow (String serviceId) {
        // Fetches the diagnosis progress steps for the tip area.
        mSub = mManager.getWorkFlowList(serviceId)
                .compose(new UITransformer())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        showWorkFlows((List<WorkFlowListResp>) o);
                    }

                    public void showWorkFlows(List<WorkFlowListResp> list) {
                        // Only the first entry's name and description are shown, with the total
                        // count, for example four steps give "(4)".
                        if (CollectionVerify.isNotEmpty(list)) {
                            mTipLlayout.setVisibility(View.VISIBLE);
                            mTipTitleTv.setText (list.get (0).getWork_flow_name());
                            mTipContentTv.setText (list.get (0).getWork_flow_desc ());
                            mTipNumTv.setText("(" + list.size() + ")");
                        }
                    }
                });
        mCompositeSub.add(mSub);
	}

	/**
	 * 患者基础信息
	 */
	private void showPatientInfo (ImageDiagnosisApplyDetailResp resp) {
		// Maps the numeric state to text through ImageDiagnosisUtils.
		mStateTv.setText (ImageDiagnosisUtils.getStateText (resp.getServiceState ()));
		mPatientNameTv.setText (resp.getPatientName ());
		mPatientSexTv.setText (resp.getPatientSex ());
		// An age of zero or less hides the age view instead of showing "0" plus the unit.
		if (resp.getAge () <= 0) {
			mPatientAgeTv.setVisibility (View.GONE);
		} else {
			mPatientAgeTv.setText (resp.getAge () + resp.getAgeUnit ());
		}
		// One color from converColor is used for both the 1-pixel stroke and the text; the view's
		// background must be a GradientDrawable or this cast throws.
		int tipColor = ImageDiagnosisRelationExamListAdapter.converColor (resp.getStayInsu ());
		GradientDrawable stayInsuTvBg = (GradientDrawable) mStayInsuTv.getBackground ();
		stayInsuTvBg.setStroke (1, tipColor);
		mStayInsuTv.setText (resp.getStayInsu ());
		mStayInsuTv.setTextColor (tipColor);

		// The critical value tag shows whenever the field has any text; its content is not
		// displayed.
		if (!TextUtils.isEmpty (resp.getCritical_values ())){
			mCriticalValueTv.setVisibility(View.VISIBLE);
		}else {
			mCriticalValueTv.setVisibility(View.GONE);
		}
		// Shows the positive tag only when isMasculine is true.
		mPositiveTv.setVisibility (resp.isMasculine () ? View.VISIBLE : View.GONE);
		if (!StringUtil.isEmpty (resp.getPhoneCode ())) {
			mPhoneNumTv.setText ("手机号：" + resp.getPhoneCode ());
		} else {
			mPhoneNumTv.setVisibility (View.GONE);
		}
		mAccessionNumberTv.setText ("检  查  号：" + resp.getAccessionNumber ());
		mMedRecNoTv.setText ("病  历  号：" + resp.getMedRecNo ());
		mExamTypeTv.setText (resp.getExamineType ());
		mExamItemTv.setText (resp.getCheckItem ());
		mApplyHospitalTv.setText ("申请医院：" + resp.getRequestHospitalName ());
		mApplyDataTv.setText (resp.getRequestDate ());
		mApplyDeptTv.setText ("申请科室：" + resp.getRequestDeptName ());
		SpannableString applyDoctorTV = new SpannableString ("申请医生：" + resp.getCustomerName ());
		// The span starts after the label and runs to the end, so only the name is colored; a
		// 5-character label plus a 2-character name colors the range 5 to 7.
		applyDoctorTV.setSpan (new ForegroundColorSpan (Color.parseColor ("#2B354A")), "申请医生：".length (), applyDoctorTV.length (), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		mApplyDoctorTv.setText (applyDoctorTV);

		// Each history field is hidden when empty; otherwise its text is shown.
		if (StringUtil.isEmpty (resp.getPatient_desc ())) {
			mMainComplaintTv.setVisibility (View.GONE);
		} else {
			mMainComplaintTv.setText (resp.getPatient_desc ());
		}
		if (StringUtil.isEmpty (resp.getMedical_record ())) {
			mCurMedHistoryTv.setVisibility (View.GONE);
		} else {
			mCurMedHistoryTv.setText (resp.getMedical_record ());
		}
		if (StringUtil.isEmpty (resp.getPast_history ())) {
			mPastHistoryTv.setVisibility (View.GONE);
		} else {
			mPastHistoryTv.setText (resp.getPast_history ());
		}
		if (StringUtil.isEmpty (resp.getAllergy ())) {
			mAllergyHistoryTv.setVisibility (View.GONE);
		} else {
			mAllergyHistoryTv.setText (resp.getAllergy ());
		}
		if (StringUtil.isEmpty (resp.getClinic_diagnose ())) {
			mivoLiaDiagnosisTv.setVisibility (View.GONE);
		} else {
			mivoLiaDiagnosisTv.setText (resp.getClinic_diagnose ());
		}
	}

	/**
	 * Fills the report findings and the responsible doctor according to the service state and the
	 * viewer flag.
	 */
	private void showDiagnosisInfo (ImageDiagnosisApplyDetailResp resp) {
		int serviceState = resp.getServiceState ();
		// State 1030 returns before the suggestion or doctor views are touched, so they keep their
		// layout defaults.
		if (1030 == serviceState) {
			return;
		}
		// For a viewer, states 2020, 3020 and 4020 also return early, so the report and doctor are
		// not shown.
		if (mIsViewerIdentity) {
			if (2020 == serviceState
					|| 3020 == serviceState
					|| 4020 == serviceState) {
				return;
			}
		}
		String image_sight = resp.getImage_sight ();
		String image_diagnosis = resp.getImage_diagnosis ();
		// The suggestion block shows if either text is present; only when both are empty is it
		// hidden.
		if (TextUtils.isEmpty (image_sight) && TextUtils.isEmpty (image_diagnosis)) {
			mSuggestLayout.setVisibility (View.GONE);
		} else {
			mSuggestLayout.setVisibility (View.VISIBLE);
			SpannableString imageSightTv = new SpannableString ("影像所见：" + resp.getImage_sight ());
			// Unlike the doctor lines, this span colors the label, from 0 to the label length, not
			// the value.
			imageSightTv.setSpan (new ForegroundColorSpan (Color.parseColor ("#2A2A2A")), 0, "影像所见：".length (), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			SpannableString imageDiagnosisTv = new SpannableString ("影像诊断：" + resp.getImage_diagnosis ());
			imageDiagnosisTv.setSpan (new ForegroundColorSpan (Color.parseColor ("#2A2A2A")), 0, "影像诊断：".length (), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			mImageSightTv.setText (imageSightTv);
			mImageDiagnosisTv.setText (imageDiagnosisTv);
			mDiagnosisServerCenterTv.setText (resp.getService_center_name ());
		}
		// 按状态显示书写/审核/修订医生
		switch (resp.getServiceState ()) {
			// Each pair of states picks which doctor name and time fill the shared doctor row.
			case 2020:
			case 2030:
				mDoctorLlayout.setVisibility (View.VISIBLE);
				SpannableString writeTV = new SpannableString ("书写医生：" + resp.getWrite_customer_name ());
				writeTV.setSpan (new ForegroundColorSpan (Color.parseColor ("#2B354A")), "书写医生：".length (), writeTV.length (), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				mReportDoctorNameTv.setText (writeTV);
				mReportDataTv.setText (resp.getWrite_time ());
				break;
			case 3020:
			case 3030:
				mDoctorLlayout.setVisibility (View.VISIBLE);
				SpannableString auditTV = new SpannableString ("审核医生：" + resp.getAudit_customer_name ());
				auditTV.setSpan (new ForegroundColorSpan (Color.parseColor ("#2B354A")), "审核医生：".length (), auditTV.length (), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				mReportDoctorNameTv.setText (auditTV);
				mReportDataTv.setText (resp.getAudit_time ());
				break;
			case 4020:
			case 4030:
				mDoctorLlayout.setVisibility (View.VISIBLE);
				SpannableString reviseTV = new SpannableString ("修订医生：" + resp.getRevise_customer_name ());
				reviseTV.setSpan (new ForegroundColorSpan (Color.parseColor ("#2B354A")), "修订医生：".length (), reviseTV.length (), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				mReportDoctorNameTv.setText (reviseTV);
				mReportDataTv.setText (resp.getRevise_time ());
				break;
			// Any other state hides the doctor row.
			default:
				mDoctorLlayout.setVisibility (View.GONE);
				break;
		}
	}
	/**
	 * 电子申请单
	 */
	private   void   requestFormUrl(String serviceId){
		// The first action handles a response by showing or hiding the form preview; the second
		// handles an error by hiding it.
		mManager.getApplicationForm(serviceId)
				.compose(new UITransformer())
				.subscribe(new Action1 () {
					@Override
					public void call (Object o) {
						showApplicationForm ((ApplicationFormResp)o);
					}

					public void showApplicationForm ( ApplicationFormResp mApplicationFormResp) {
						// A null response or an empty URL hides the form area; otherwise the URL
						// is kept for onClickForm.
						if (mApplicationFormResp != null && !StringUtil.isEmpty(mApplicationFormResp.getUrl())){
							mElectronicApplicationFormCl.setVisibility(View.VISIBLE);
							mElectronicApplicationFormUrl=mApplicationFormResp.getUrl();
							// Glide loads the URL into the small preview; a tap opens it full-size
							// through ImageZoom.
							Glide.with(mActivity).load(mElectronicApplicationFormUrl).into(mElectronicApplicationFormImg);
						}else {
							mElectronicApplicationFormCl.setVisibility(View.GONE);
						}
					}

				}, new Action1 () {
					@Override
					public void call (Object o) {
						hideApplicationForm((Throwable)o);
					}

					public void hideApplicationForm (Throwable e) {
						// On any error the form area is hidden, and no message is shown to the
						// user.
						mElectronicApplicationFormCl.setVisibility(View.GONE);
					}
				});
	}

	@Override
	public void onDestroyView () {
		super.onDestroyView ();
		// Null when initViewsAndEvents returned before creating it.
		if (mCompositeSub != null) {
			// Cancels every subscription added by loadData, loadRetationExamList and
			// requestWorkFlow.
			mCompositeSub.unsubscribe ();
		}
	}

	/**
	 * May be set at any time; it is read only when a detail load completes.
	 */
	public void setCallBack (CallBack callBack) {
		mCallBack = callBack;
	}

	/**
	 * Lets the host react to each completed detail load, including each refresh and each resume.
	 */
	public interface CallBack {
		/**
		 * 详情加载完成
		 *
		 * @param resp 返回结果
		 */
		void onDetailLoaded (ImageDiagnosisApplyDetailResp resp);
	}
}
