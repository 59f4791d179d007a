/*
 * Shows one ECG diagnosis service on a swipe-refreshable screen: patient and request details, a
 * grid of report results with waveform values, a critical-value tip and a related-exam entry. Each
 * resume or swipe calls loadData, which fetches the detail. When the detail arrives, loadData
 * stores it in mEcgDiagnosisDetailResp, fills the patient section and starts three follow-up
 * requests keyed by the service id or the patient's data. The check-value response, or its
 * failure, drives showDiagnosisInfo, so the report grid is drawn only after that second request
 * ends; the related-exam and critical-value responses only reveal their rows. Subscriptions are
 * collected in mCompositeSub and dropped in onDestroyView, and a CallBack set by the host is told
 * when the detail request completes.
 */
package com.selsatra.biz_diagnosis_ecg.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_diagnosis_ecg.R;
import com.selsatra.biz_diagnosis_ecg.ui.activity.EcgDiagnosisTipActivity;
import com.selsatra.common.ui.fragment.BaseFragment;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui_remote_collaboration.ui.activity.EcgDiagnosisRelationExamListActivity;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.EcgDiagnosisRelationExamListAdapter;
import com.selsatra.common_ui_remote_collaboration.ui.fragment.EcgCheckValueFragment;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_remote_collaboration.entity.EcgReportResultEntity;
import com.selsatra.model_remote_collaboration.manager.ecg_diagonsis.EcgDiagnosisManager;
import com.selsatra.model_remote_collaboration.request.ecg_diagnosis.RelateCheckListReq;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.CriticalValueListResp;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.EcgCheckValueListResp;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.EcgDiagnosisDetailResp;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.ExamResultListBean;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.ExamSightListBean;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.RelateCheckListResp;
import com.selsatra.model_remote_collaboration.utils.ImageDiagnosisUtils;
import com.selsatra.widget_circle_imageview.CircleImageView;
import com.selsatra.widget_tab_layout.CommonTabLayout;
import com.selsatra.widget_tab_layout.entity.TabEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Fragment whose views are bound through ButterKnife annotations; the inherited layout hook,
 * argument bundle, host activity and message display are used throughout.
 */
public class EcgDiagnosisDetailFragment extends BaseFragment {
    /**
     * Argument key for the service id; newInstance writes it, and initViewsAndEvents does no setup
     * without it.
     */
    private static final String ARG_SERVICE_ID = "ARG_SERVICE_ID";
    /**
     * Public argument key for the viewer flag, read in initViewsAndEvents; a missing key reads as
     * false.
     */
    public static final String IS_VIEWER_IDENTITY = "is_viewer_identity";
    /**
     * Collects the request subscriptions added below so onDestroyView can cancel them together;
     * created in initViewsAndEvents.
     */
    CompositeSubscription mCompositeSub;
    /**
     * Holds only the subscription most recently created by one of the request methods; each
     * assignment replaces the previous reference.
     */
    Subscription mSub;
    /**
     * Source of the four observables used here: detail, check values, related checks and critical
     * values.
     */
    EcgDiagnosisManager mManager;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.avatar_img)
    CircleImageView mAvatarImg;
    @BindView(R.id.state_tv)
    TextView mStateTv;
    @BindView(R.id.stay_insu_tv)
    TextView mStayInsuTv;
    @BindView(R.id.critical_value_tv)
    TextView mCriticalValueTv;
    @BindView(R.id.patient_name_tv)
    TextView mPatientNameTv;

    @BindView(R.id.patient_sex_tv)
    TextView mPatientSexTv;
    @BindView(R.id.patient_age_tv)
    TextView mPatientAgeTv;
    @BindView(R.id.positive_tv)
    TextView mPositiveTv;
    @BindView(R.id.phone_num_tv)
    TextView mPhoneNumTv;
    @BindView(R.id.accession_number_tv)
    TextView mAccessionNumberTv;
    @BindView(R.id.med_rec_no_tv)
    TextView mMedRecNoTv;
    @BindView(R.id.exam_type_tv)
    TextView mExamTypeTv;
    @BindView(R.id.exam_item_tv)
    TextView mExamItemTv;
    @BindView(R.id.apply_hospital_tv)
    TextView mApplyHospitalTv;
    @BindView(R.id.apply_data_tv)
    TextView mApplyDataTv;
    @BindView(R.id.apply_dept_tv)
    TextView mApplyDeptTv;
    @BindView(R.id.apply_doctor_tv)
    TextView mApplyDoctorTv;
    @BindView(R.id.med_summary_tv)
    TextView mMedSummaryTv;
    /**
     * Bound to the clinic-diagnosis view; filled from getClinic_diagnose in showPatientInfo.
     */
    @BindView(R.id.clinic_diagnosis_tv)
    TextView mivoLiaDiagnosisTv;
    /**
     * Container that showDiagnosisInfo clears and refills with one inflated item per report
     * result.
     */
    @BindView(R.id.diagnosis_result_gl)
    GridLayout mDiagnosisResultGl;

    /**
     * Row holding the writer, auditor or reviser name and time; its visibility is set by the state
     * switch at the end of showDiagnosisInfo.
     */
    @BindView(R.id.doctor_llayout)
    LinearLayout mDoctorLlayout;
    @BindView(R.id.report_data_tv)
    TextView mReportDataTv;
    @BindView(R.id.report_doctor_name_tv)
    TextView mReportDoctorNameTv;
    /**
     * Related-exam entry, made visible only when the related-check request returns a non-empty
     * list; clicking it opens the list screen.
     */
    @BindView(R.id.relation_exam_llayout)
    LinearLayout mRelationExamLlayout;

    @BindView(R.id.relation_exam_num_tv)
    TextView mRelationExamNumTv;

    /**
     * Critical-value tip row, revealed by requestCriticalValue when that list is non-empty;
     * clicking it opens the tip activity.
     */
    @BindView(R.id.tip_llayout)
    LinearLayout mTipLlayout;
    @BindView(R.id.tip_num_tv)
    TextView mTipNumTv;
    @BindView(R.id.tip_title_tv)
    TextView mTipTitleTv;
    @BindView(R.id.tip_content_tv)
    TextView mTipContentTv;

    /**
     * Service id read from the arguments; reused by every reload and passed to the tip activity.
     */
    private String mServiceId;
    /**
     * Optional listener set by setCallBack; while null, no one is notified.
     */
    private CallBack mCallBack;
    /**
     * Last detail response received; the follow-up handlers, the diagnosis renderer, the tip click
     * and the callback all read it, so it is null until the first detail arrives.
     */
    private EcgDiagnosisDetailResp mEcgDiagnosisDetailResp;

    /**
     * When true, diagnosis results are also withheld for service states 2020, 3020 and 4020.
     */
    private boolean mIsViewerIdentity;

    /**
     * Puts both arguments in the fragment's bundle, which is how the service id reaches
     * initViewsAndEvents.
     */
    public static EcgDiagnosisDetailFragment newInstance(String serviceId, boolean isViewerIdentity) {

        EcgDiagnosisDetailFragment fragment = new EcgDiagnosisDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SERVICE_ID, serviceId);
        args.putBoolean(IS_VIEWER_IDENTITY, isViewerIdentity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ecg_diagnosis_detail;
    }

    /**
     * Reads the arguments and prepares the request plumbing; loading itself starts in onResume.
     * Without the service id it returns before the manager and composite are created, so the
     * fragment must be built through newInstance.
     */
    @Override
    protected void initViewsAndEvents(View rootView, @Nullable Bundle savedInstanceState) {
        if (mBundle == null || !mBundle.containsKey(ARG_SERVICE_ID)) {
            return;
        }
        mServiceId = mBundle.getString(ARG_SERVICE_ID);
        mIsViewerIdentity = mBundle.getBoolean(IS_VIEWER_IDENTITY);
        mCompositeSub = new CompositeSubscription();
        mManager = new EcgDiagnosisManager();
        // Four color resources that the refresh spinner cycles through.
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.comui_swipe_refresh_color1,
                R.color.comui_swipe_refresh_color2,
                R.color.comui_swipe_refresh_color3,
                R.color.comui_swipe_refresh_color4);
        // A pull-to-refresh reruns the same full load as onResume for the stored service id.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(mServiceId);
            }
        });
    }

    /**
     * Reloads on every resume, including the first display and any return from the tip or
     * related-exam screens, so the data is fetched again each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadData(mServiceId);
    }

    /**
     * Opens the tip screen with the service id and the state of the last loaded detail. The row is
     * revealed in requestCriticalValue, which runs only after the detail has been stored.
     */
    @OnClick(R.id.tip_llayout)
    void onClickTipLLayout() {
        Intent intent = new Intent(mActivity, EcgDiagnosisTipActivity.class);
        intent.putExtra("SERVICE_ID", mServiceId);
        intent.putExtra("SERVICE_STATE", mEcgDiagnosisDetailResp.getServiceState());
        startActivity(intent);
    }

    /**
     * Request built by loadRetationExamList from the patient's data; handed as-is to the
     * related-exam list screen.
     */
    private RelateCheckListReq mRelationExamListReq;

    /**
     * Forwards the stored request under the key patient_info, so the list screen gets the same
     * identity, name, sex, phone and age used to count related exams.
     */
    @OnClick(R.id.relation_exam_llayout)
    void onClickRelationExamLayout() {
        Intent intent = new Intent(mActivity, EcgDiagnosisRelationExamListActivity.class);
        intent.putExtra("patient_info", mRelationExamListReq);
        startActivity(intent);
    }

    /**
     * Shows the spinner, then subscribes to the detail request. onNext stores and renders the
     * detail and fans out three follow-up requests; onCompleted stops the spinner and notifies the
     * callback; onError stops the spinner and shows the error text.
     */
    private void loadData(String serviceId) {
        mSwipeRefreshLayout.setRefreshing(true);
        mSub = mManager.getDiagnosisDetail(serviceId)
                .compose(new UITransformer())
                .subscribe(new Subscriber<EcgDiagnosisDetailResp>() {
                    @Override
                    public void onCompleted() {
                        // Completion follows onNext, so the callback gets the response just
                        // stored; it does not wait for the follow-up requests started in
                        // bindDetail.
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (mCallBack != null) {
                            mCallBack.onDataLoaded(mEcgDiagnosisDetailResp);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(EcgDiagnosisDetailResp ecgDiagnosisDetailResp) {
                        bindDetail(ecgDiagnosisDetailResp);
                    }

                    // The response must be stored before the follow-ups start, because the
                    // check-value handlers pass mEcgDiagnosisDetailResp to showDiagnosisInfo.
                    private void bindDetail(EcgDiagnosisDetailResp ecgDiagnosisDetailResp) {
                        mEcgDiagnosisDetailResp = ecgDiagnosisDetailResp;
                        showPatientInfo(mEcgDiagnosisDetailResp);
                        requestEcgCheckValueList(mServiceId);
                        loadRetationExamList(mEcgDiagnosisDetailResp);
                        // Uses the loadData parameter while the check-value call uses the field;
                        // both hold the same id, since loadData is only called with mServiceId.
                        requestCriticalValue(serviceId);
                    }
                });
        mCompositeSub.add(mSub);
    }

    /**
     * Counts the patient's related checks. Skipped when the identity number is empty, which leaves
     * mRelationExamListReq and the related-exam row as they were.
     */
    private void loadRetationExamList(EcgDiagnosisDetailResp detailResp) {
        if (StringUtil.isEmpty(detailResp.getId_number())) {
            return;
        }

        mRelationExamListReq = new RelateCheckListReq();
        mRelationExamListReq.setId_number(detailResp.getId_number());
        mRelationExamListReq.setService_id(detailResp.getServiceID());
        mRelationExamListReq.setPatient_sex(detailResp.getPatientSex());
        mRelationExamListReq.setPatient_name(detailResp.getPatientName());
        mRelationExamListReq.setPhone_code(detailResp.getPhoneCode());
        // Age is sent as number and unit joined as text; for example, age 45 with unit U becomes
        // "45U", the same form shown in the age view.
        mRelationExamListReq.setAge(detailResp.getAge() + detailResp.getAgeUnit());

        mSub = mManager.getRelateCheckList(mRelationExamListReq)
                .compose(new UITransformer())
                .subscribe(new Subscriber<List<RelateCheckListResp>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(List<RelateCheckListResp> relateCheckListResps) {
                        showRelateCount(relateCheckListResps);
                    }

                    // An empty or missing list leaves the row's visibility untouched; otherwise
                    // the count appears in parentheses, so three checks give "(3)".
                    private void showRelateCount(List<RelateCheckListResp> relateCheckListResps) {
                        if (CollectionVerify.isNotEmpty(relateCheckListResps)) {
                            mRelationExamLlayout.setVisibility(View.VISIBLE);
                            mRelationExamNumTv.setText("(" + relateCheckListResps.size() + ")");
                        }
                    }
                });
        mCompositeSub.add(mSub);
    }

    /**
     * Fetches the critical-value list for the service and, if it has entries, fills and reveals
     * the tip row.
     */
    private void requestCriticalValue(String serviceId) {
        mSub = mManager.getCriticalValueList(serviceId)
                .compose(new UITransformer())
                .subscribe(new Subscriber<List<CriticalValueListResp>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(List<CriticalValueListResp> criticalValueListResps) {
                        showCriticalValues(criticalValueListResps);
                    }

                    // Only the first entry's notice becomes the content, while the count covers
                    // the whole list; two entries show the first notice and "(2)".
                    private void showCriticalValues(List<CriticalValueListResp> criticalValueListResps) {
                        if (CollectionVerify.isNotEmpty(criticalValueListResps)) {
                            mTipLlayout.setVisibility(View.VISIBLE);
                            mTipTitleTv.setText("危急值");
                            mTipContentTv.setText(criticalValueListResps.get(0).getNotice());
                            mTipNumTv.setText("(" + criticalValueListResps.size() + ")");
                        }
                    }
                });
        mCompositeSub.add(mSub);
    }

    /**
     * Fills the header and request sections from the detail. Most optional fields hide their view
     * when empty instead of showing a blank label.
     */
    private void showPatientInfo(EcgDiagnosisDetailResp ecgDiagnosisDetailResp) {

        //状态
        mStateTv.setText(ImageDiagnosisUtils.getStateText(ecgDiagnosisDetailResp.getServiceState()));
        mPatientNameTv.setText(ecgDiagnosisDetailResp.getPatientName());
        mPatientSexTv.setText(ecgDiagnosisDetailResp.getPatientSex());
        // A non-positive age hides the view; otherwise number and unit are concatenated without a
        // space.
        if (ecgDiagnosisDetailResp.getAge() <= 0) {
            mPatientAgeTv.setVisibility(View.GONE);
        } else {
            mPatientAgeTv.setText(ecgDiagnosisDetailResp.getAge() + ecgDiagnosisDetailResp.getAgeUnit());
        }

        // Stay code 6000, compared ignoring case, hides the badge. Any other code shows its
        // description in a color that the adapter's converColor derives from that description.
        if ("6000".equalsIgnoreCase(ecgDiagnosisDetailResp.getStay_insu())) {
            mStayInsuTv.setVisibility(View.GONE);
        } else {
            int color = EcgDiagnosisRelationExamListAdapter.converColor(ecgDiagnosisDetailResp.getStay_insu_desc());
            // This cast needs the view's background to be a GradientDrawable; its 1-pixel stroke
            // is recolored so the border matches the text.
            GradientDrawable gradientDrawable = (GradientDrawable) mStayInsuTv.getBackground();
            gradientDrawable.setStroke(1, color);
            mStayInsuTv.setText(ecgDiagnosisDetailResp.getStay_insu_desc());
            mStayInsuTv.setTextColor(color);
        }
        // This flag comes from the detail's critical_values string and is separate from the
        // critical-value tip row filled by requestCriticalValue.
        if (!TextUtils.isEmpty(ecgDiagnosisDetailResp.getCritical_values())) {
            mCriticalValueTv.setVisibility(View.VISIBLE);
        } else {
            mCriticalValueTv.setVisibility(View.GONE);
        }
        // Shown when the detail's masculine flag is true, hidden otherwise.
        mPositiveTv.setVisibility(ecgDiagnosisDetailResp.isIs_masculine() ? View.VISIBLE : View.GONE);
        // The phone row shows the label plus the number, and is hidden when StringUtil reports the
        // number empty.
        if (!StringUtil.isEmpty(ecgDiagnosisDetailResp.getPhoneCode())) {
            mPhoneNumTv.setText("手机号：" + ecgDiagnosisDetailResp.getPhoneCode());
        } else {
            mPhoneNumTv.setVisibility(View.GONE);
        }
        mAccessionNumberTv.setText("检  查  号：" + ecgDiagnosisDetailResp.getAccessionNumber());
        mMedRecNoTv.setText("病  历  号：" + ecgDiagnosisDetailResp.getMedRecNo());
        // Exam type is fixed text here rather than read from the detail.
        mExamTypeTv.setText("ECG");
        mExamItemTv.setText(ecgDiagnosisDetailResp.getExamItem());

        mApplyHospitalTv.setText("申请医院：" + ecgDiagnosisDetailResp.getRequestHospitalName());
        mApplyDataTv.setText(ecgDiagnosisDetailResp.getRequestDate());
        mApplyDeptTv.setText("申请科室：" + ecgDiagnosisDetailResp.getRequestDeptName());
        String doctorName = "申请医生：" + ecgDiagnosisDetailResp.getCustomerName();
        SpannableString keyName = new SpannableString(doctorName);
        // The span starts at the prefix length, so only the doctor name after the label gets the
        // dark color; with a five-character prefix, index 5 to the end is colored.
        keyName.setSpan(new ForegroundColorSpan(Color.parseColor("#2B354A")), "申请医生：".length(),
                keyName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mApplyDoctorTv.setText(keyName);

        // Medical record and clinic diagnosis follow the same rule: hidden when StringUtil reports
        // empty, filled otherwise.
        if (StringUtil.isEmpty(ecgDiagnosisDetailResp.getMedical_record())) {
            mMedSummaryTv.setVisibility(View.GONE);
        } else {
            mMedSummaryTv.setText(ecgDiagnosisDetailResp.getMedical_record());
        }

        if (StringUtil.isEmpty(ecgDiagnosisDetailResp.getClinic_diagnose())) {
            mivoLiaDiagnosisTv.setVisibility(View.GONE);
        } else {
            mivoLiaDiagnosisTv.setText(ecgDiagnosisDetailResp.getClinic_diagnose());
        }


    }

    /**
     * Builds the report grid and doctor row from the detail plus waveform values. States 1030 and
     * 10 return at once, as do 2020, 3020 and 4020 for viewers; an early return leaves the grid
     * and doctor row exactly as they were.
     */
    private void showDiagnosisInfo(EcgDiagnosisDetailResp ecgDiagnosisDetailResp,
                                   List<EcgCheckValueListResp> ecgCheckValueListResps) {
        if (ecgDiagnosisDetailResp.getServiceState() == 1030 || ecgDiagnosisDetailResp.getServiceState() == 10) {
            return;
        }
        if (mIsViewerIdentity && (ecgDiagnosisDetailResp.getServiceState() == 2020 ||
                ecgDiagnosisDetailResp.getServiceState() == 3020 ||
                ecgDiagnosisDetailResp.getServiceState() == 4020)) {
            return;
        }

        // Stays null until the first matching pair, so having no results and having no matches
        // both end in the branch that hides the grid.
        List<EcgReportResultEntity> ecgReportResultEntityList = null;
        if (CollectionVerify.isNotEmpty(ecgDiagnosisDetailResp.getExam_result_list())) {
            // Pairs each exam result with every sight entry sharing its file id, ignoring case.
            // One entity is made per matching pair, so a result with no sight entry is dropped and
            // one with two sight entries appears twice.
            for (ExamResultListBean resultListBean : ecgDiagnosisDetailResp.getExam_result_list()) {
                for (ExamSightListBean sightListBean : ecgDiagnosisDetailResp.getExam_sight_list()) {
                    if (!resultListBean.getFile_id().equalsIgnoreCase(sightListBean.getFile_id())) {
                        continue;
                    }
                    EcgReportResultEntity reportResultEntity = new EcgReportResultEntity(
                            resultListBean.getFile_id(),
                            resultListBean.getFile_name(),
                            sightListBean.getExam_sight(),
                            resultListBean.getExam_result());
                    // Null values, as passed after a failed check-value request, skip this block,
                    // so the entities get no waveform values from it.
                    if (ecgCheckValueListResps != null) {
                        // With a single result, every waveform value belongs to it. With several,
                        // each result takes only the first value whose ecg_file_id matches its
                        // file id: results A and B with values for A, B, A give A the first value
                        // and B the second, and the third is unused.
                        if (ecgDiagnosisDetailResp.getExam_result_list().size() == 1) {
                            reportResultEntity.setCheckValues(ecgCheckValueListResps);
                        } else {
                            for (EcgCheckValueListResp ecgCheckValueListResp : ecgCheckValueListResps) {
                                if (resultListBean.getFile_id().equalsIgnoreCase(ecgCheckValueListResp.getEcg_file_id())) {
                                    reportResultEntity.addCheckValue(ecgCheckValueListResp);
                                    break;
                                }
                            }
                        }
                    }

                    if (ecgReportResultEntityList == null) {
                        ecgReportResultEntityList = new ArrayList<>();
                    }
                    ecgReportResultEntityList.add(reportResultEntity);
                }
            }
        }

        // Clearing first keeps a reload from stacking a second copy of every item.
        if (CollectionVerify.isNotEmpty(ecgReportResultEntityList)) {
            mDiagnosisResultGl.removeAllViews();
            mDiagnosisResultGl.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            int size = ecgReportResultEntityList.size();
            // Inflates one item per entity and adds the items in list order.
            for (int i = 0; i < size; i++) {
                EcgReportResultEntity ecgReportResultEntity = ecgReportResultEntityList.get(i);
                View itemView = inflater.inflate(R.layout.layout_item_report_result, mDiagnosisResultGl, false);
                TextView ecgFileNameTV = (TextView) itemView.findViewById(R.id.ecg_file_name_tv);
                TextView serviceCenterNameTV = (TextView) itemView.findViewById(R.id.service_center_name_tv);
                TextView ecgSightTV = (TextView) itemView.findViewById(R.id.ecg_sight_tv);
                TextView ecgDiagnosisTV = (TextView) itemView.findViewById(R.id.ecg_diagnosis_tv);

                FrameLayout contentContainerFl = (FrameLayout) itemView.findViewById(R.id.content_container);
                CommonTabLayout tabLayout = (CommonTabLayout) itemView.findViewById(R.id.tab_layout);
                LinearLayout checkValueNoeditLayout = (LinearLayout) itemView.findViewById(R.id.ecg_check_value_noedit_layout);
                // Titles and fragments are built in parallel, so the tab at index j shows fragment
                // j.
                ArrayList mTabEntities = new ArrayList<>();
                ArrayList<Fragment> mFragments = new ArrayList<>(2);
                List<EcgCheckValueListResp> checkValueListResps = ecgReportResultEntity.getCheckValues();
                // An empty list leaves both the tab area and the fixed value layout untouched by
                // this code.
                if (CollectionVerify.isNotEmpty(checkValueListResps)) {
                    // More than one value set gets one tab per set. The multi-result branch adds
                    // at most one value per entity, so tabs can only come from a single-result
                    // report.
                    if (checkValueListResps.size() > 1) {
                        contentContainerFl.setVisibility(View.VISIBLE);
                        tabLayout.setVisibility(View.VISIBLE);
                        checkValueNoeditLayout.setVisibility(View.GONE);
                        for (int j = 0; j < checkValueListResps.size(); j++) {
                            // Tabs are numbered from 1, so the value set at index 0 gets suffix 1;
                            // both tab icons use the same drawable.
                            mTabEntities.add(new TabEntity("波形值" + (j + 1), R.drawable.ic_toolbar_search, R.drawable.ic_toolbar_search));
                            mFragments.add(EcgCheckValueFragment.newInstance(checkValueListResps.get(j)));
                        }
                        // This fragment is passed as the host, and the container's id tells the
                        // tab layout where to place the child fragments.
                        tabLayout.setTabData(mTabEntities, this, contentContainerFl.getId(), mFragments);
                    } else {
                        checkValueNoeditLayout.setVisibility(View.VISIBLE);
                        contentContainerFl.setVisibility(View.GONE);
                        tabLayout.setVisibility(View.GONE);
                        TextView hrValueTV = (TextView) itemView.findViewById(R.id.HR_value);
                        TextView PQRSTValueTV = (TextView) itemView.findViewById(R.id.PQRST_value);
                        TextView PValueTV = (TextView) itemView.findViewById(R.id.P_value);
                        TextView QRSValueTV = (TextView) itemView.findViewById(R.id.QRS_value);
                        TextView PRValueTV = (TextView) itemView.findViewById(R.id.PR_value);
                        TextView QTValueTV = (TextView) itemView.findViewById(R.id.QT_value);
                        TextView RV5ValueTV = (TextView) itemView.findViewById(R.id.RV5_value);
                        TextView SV1ValueTV = (TextView) itemView.findViewById(R.id.SV1_value);
                        TextView QTcValueTV = (TextView) itemView.findViewById(R.id.QTc_value);
                        TextView RSValueTV = (TextView) itemView.findViewById(R.id.RS_value);

                        // With exactly one value set, its fields are written straight into the
                        // fixed layout, each wrapped by checkValueWrap and followed by its unit.
                        EcgCheckValueListResp ecgCheckValueListResp = checkValueListResps.get(0);
                        if (ecgCheckValueListResp != null) {
                            hrValueTV.setText(EcgCheckValueFragment.checkValueWrap(ecgCheckValueListResp.getHr()) + "bpm");
                            PQRSTValueTV.setText(EcgCheckValueFragment.checkValueWrap(ecgCheckValueListResp.getPqrst()) + "度");
                            PValueTV.setText(EcgCheckValueFragment.checkValueWrap(ecgCheckValueListResp.getP()) + "ms");
                            QRSValueTV.setText(EcgCheckValueFragment.checkValueWrap(ecgCheckValueListResp.getQrs()) + "ms");
                            PRValueTV.setText(EcgCheckValueFragment.checkValueWrap(ecgCheckValueListResp.getPr()) + "ms");
                            QTValueTV.setText(EcgCheckValueFragment.checkValueWrap(ecgCheckValueListResp.getQt()) + "ms");
                            RV5ValueTV.setText(EcgCheckValueFragment.checkValueWrap(ecgCheckValueListResp.getRv5()) + "mV");
                            SV1ValueTV.setText(EcgCheckValueFragment.checkValueWrap(ecgCheckValueListResp.getSv1()) + "mV");
                            QTcValueTV.setText(EcgCheckValueFragment.checkValueWrap(ecgCheckValueListResp.getQtc()) + "ms");
                            // Passes the stored combined value together with both of its parts to
                            // checkRv5sv1ValueWrap, then appends the unit.
                            RSValueTV.setText(EcgCheckValueFragment.checkRv5sv1ValueWrap(ecgCheckValueListResp.getRv5sv1(),
                                    ecgCheckValueListResp.getSv1(),
                                    ecgCheckValueListResp.getRv5()) + "mV");
                        }
                    }
                }
                // A lone item gets a fixed heading, otherwise each item shows its report date;
                // only the first item also shows the service center name.
                if (i == 0) {
                    if (size == 1) {
                        ecgFileNameTV.setText("报告结果");
                    } else {
                        ecgFileNameTV.setText(ecgReportResultEntity.getReportDate());
                    }
                    serviceCenterNameTV.setText(ecgDiagnosisDetailResp.getService_center_name());
                } else {
                    ecgFileNameTV.setText(ecgReportResultEntity.getReportDate());
                }

                // Unlike the doctor spans, this color covers the label prefix, indices 0 to its
                // length, and leaves the text after it in the view's own color.
                String sightText = "心电所见：" + ecgReportResultEntity.getTitle();
                SpannableString sightSpan = new SpannableString(sightText);
                sightSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#2A2A2A")),
                        0, "心电所见：".length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                String diagnosisText = "心电诊断：" + ecgReportResultEntity.getConclusion();
                SpannableString diagnosisSpan = new SpannableString(diagnosisText);
                diagnosisSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#2A2A2A")),
                        0, "心电诊断：".length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                ecgSightTV.setText(sightSpan);
                ecgDiagnosisTV.setText(diagnosisSpan);
                mDiagnosisResultGl.addView(itemView);
            }
        } else {
            // No entities means the grid is hidden.
            mDiagnosisResultGl.setVisibility(View.GONE);
        }

        // str and doctorSpan are declared in the 2020 case and reused by the later cases, since all
        // cases of a switch share one scope. States outside the three pairs hide the doctor row.
        switch (ecgDiagnosisDetailResp.getServiceState()) {
            // Each pair fills the same row with a different label prefix, person and time: writer
            // for 2020 and 2030, auditor for 3020 and 3030, reviser for 4020 and 4030.
            case 2020:
            case 2030:
                mDoctorLlayout.setVisibility(View.VISIBLE);
                String str = "书写医生：" + ecgDiagnosisDetailResp.getWrite_customer_name();
                SpannableString doctorSpan = new SpannableString(str);
                // Name coloring starts after the prefix, as in the applying-doctor span.
                doctorSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#2B354A")), "书写医生：".length(),
                        doctorSpan.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                mReportDoctorNameTv.setText(doctorSpan);
                mReportDataTv.setText(ecgDiagnosisDetailResp.getWrite_time());
                break;
            case 3020:
            case 3030:
                mDoctorLlayout.setVisibility(View.VISIBLE);
                str = "审核医生：" + ecgDiagnosisDetailResp.getAudit_customer_name();
                doctorSpan = new SpannableString(str);
                doctorSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#2B354A")), "审核医生：".length(),
                        doctorSpan.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                mReportDoctorNameTv.setText(doctorSpan);
                mReportDataTv.setText(ecgDiagnosisDetailResp.getAudit_time());
                break;
            case 4020:
            case 4030:
                mDoctorLlayout.setVisibility(View.VISIBLE);
                str = "修订医生：" + ecgDiagnosisDetailResp.getRevise_customer_name();
                doctorSpan = new SpannableString(str);
                doctorSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#2B354A")), "修订医生：".length(),
                        doctorSpan.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                mReportDoctorNameTv.setText(doctorSpan);
                mReportDataTv.setText(ecgDiagnosisDetailResp.getRevise_time());
                break;
            default:
                mDoctorLlayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Fetches waveform values for the service. Both outcomes end in showDiagnosisInfo, so the
     * report grid is still drawn, without values, when this request fails.
     */
    private void requestEcgCheckValueList(String serviceId) {
        mSub = mManager.getCheckValueList(serviceId)
                .compose(new UITransformer())
                .subscribe(new Subscriber<List<EcgCheckValueListResp>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A fixed message is shown here instead of the throwable's text used by
                        // the other handlers.
                        showMsg("获取心电波形值失败");
                        showDiagnosisInfo(mEcgDiagnosisDetailResp, null);
                    }

                    @Override
                    public void onNext(List<EcgCheckValueListResp> ecgCheckValueListResps) {
                        showCheckValues(ecgCheckValueListResps);
                    }

                    private void showCheckValues(List<EcgCheckValueListResp> ecgCheckValueListResps) {
                        showDiagnosisInfo(mEcgDiagnosisDetailResp, ecgCheckValueListResps);
                    }
                });
    }

    /**
     * Cancels every subscription added to the composite when the view goes away, so their handlers
     * stop receiving results for views of a destroyed layout.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when initViewsAndEvents returned early because the arguments were missing.
        if (mCompositeSub != null) {
            mCompositeSub.unsubscribe();
        }
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Notified from the detail request's completion with the stored response.
     */
    public interface CallBack {
        void onDataLoaded(EcgDiagnosisDetailResp ecgDiagnosisDetailResp);
    }
}
