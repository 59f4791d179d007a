/*
 * Shows one ECG diagnosis application, fetched by the service id given to newInstance, as a
 * patient header, a grid of report results with their wave values, the doctors who wrote, reviewed
 * or revised the report, and banners for related exams and critical values. initViewsAndEvents
 * reads the id and calls loadData, which pull-to-refresh and reload() also run. A new detail is
 * stored in mEcgDiagnosisApplyDetailResp, passed to the CallBack and drawn into the header. Three
 * follow-up requests then start: check values, which feed showDiagnosisInfo, related exams, and
 * critical values. Later callbacks and the tip click read the stored detail, and onDestroyView
 * cancels the subscriptions in mCompositeSub.
 */
package cn.selsatra.biz_diagnosis_ecg_apply.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selsatra.biz_diagnosis_ecg_apply.R;
import cn.selsatra.biz_diagnosis_ecg_apply.R2;
import cn.selsatra.biz_diagnosis_ecg_apply.ui.activity.EcgDiagnosisApplyTipActivity;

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
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.EcgDiagnosisApplyDetailResp;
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

public class EcgDiagnosisApplyDetailFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the service id and initViewsAndEvents reads it
     * back.
     */
    private static final String ARG_SERVICE_ID = "ARG_SERVICE_ID";

    @BindView(R2.id.apply_detail_state_tv)
    TextView mStateTv;
    @BindView(R2.id.patient_name_tv)
    TextView mPatientNameTv;
    @BindView(R2.id.patient_sex_tv)
    TextView mPatientSexTv;
    @BindView(R2.id.patient_age_tv)
    TextView mPatientAgeTv;
    @BindView(R2.id.patient_in_insu_tv)
    TextView mStayInsuTv;
    @BindView(R2.id.patient_critical_value_tv)
    TextView mCriticalValueTv;
    @BindView(R2.id.positive_tv)
    TextView mPositiveTv;
    @BindView(R2.id.phone_number_tv)
    TextView mPhoneNumTv;
    @BindView(R2.id.access_number_tv)
    TextView mAccessionNumberTv;
    @BindView(R2.id.med_rec_no_tv)
    TextView mMedRecNoTv;
    @BindView(R2.id.exam_item_value_tv)
    TextView mExamItemTv;
    @BindView(R2.id.exam_type_title_tv)
    TextView mExamTypeTv;
    @BindView(R2.id.service_center_name_value_tv)
    TextView mServiceCenterNameTv;
    @BindView(R2.id.apply_doctor_value_tv)
    TextView mApplyDoctorTv;
    @BindView(R2.id.apply_dept_value_tv)
    TextView mApplyDeptTv;
    @BindView(R2.id.apply_date_value_tv)
    TextView mApplyDataTv;
    @BindView(R2.id.med_summary_value_tv)
    TextView mMedSummaryTv;
    @BindView(R2.id.clinic_diagnose_value_tv)
    TextView mivoLiaDiagnosisTv;
    @BindView(R2.id.diagnosis_result_gl)
    GridLayout mDiagnosisResultGl;
    @BindView(R2.id.diagnosis_doctor_ll)
    LinearLayout mDoctorLl;
    @BindView(R2.id.diagnosis_write_doctor_ll)
    LinearLayout mWriteDoctorLl;
    @BindView(R2.id.write_doctor_name_tv)
    TextView mWriteDoctorNameTv;
    @BindView(R2.id.write_data_tv)
    TextView mWriteDataTv;
    @BindView(R2.id.diagnosis_review_doctor_ll)
    LinearLayout mReviewDoctorLl;
    @BindView(R2.id.review_doctor_name_tv)
    TextView mReviewDoctorNameTv;
    @BindView(R2.id.review_data_tv)
    TextView mReviewDataTv;
    @BindView(R2.id.diagnosis_revision_doctor_ll)
    LinearLayout mRevisionDoctorLl;
    @BindView(R2.id.revision_doctor_name_tv)
    TextView mRevisionDoctorNameTv;
    @BindView(R2.id.revision_data_tv)
    TextView mRevisionDataTv;
    @BindView(R2.id.relation_exam_llayout)
    LinearLayout mRelationExamLlayout;
    @BindView(R2.id.relation_exam_num_tv)
    TextView mRelationExamNumTv;
    @BindView(R2.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R2.id.patient_avatar_iv)
    CircleImageView mAvatarImg;
    @BindView(R2.id.tip_clayout)
    ConstraintLayout mTipClayout;
    @BindView(R2.id.tip_title_tv)
    TextView mTipTitleTv;
    @BindView(R2.id.tip_content_tv)
    TextView mTipContentTv;
    @BindView(R2.id.tip_num_tv)
    TextView mTipNumTv;

    /**
     * Id of the application on screen; every request made here is keyed by it, and it is also sent
     * to the tip screen.
     */
    private String mServiceId;
    /**
     * Source of the detail, check value, related exam and critical value observables; it is only
     * created in initViewsAndEvents after the id argument has been found.
     */
    EcgDiagnosisManager mManager;
    /**
     * Gathers the request subscriptions so onDestroyView can cancel them in one call.
     */
    CompositeSubscription mCompositeSub;
    /**
     * Holds only the most recently started subscription; each request method reassigns it before
     * using it.
     */
    Subscription mSub;

    /**
     * Last detail response received; onNext sets it before anything else reads it, and
     * showDiagnosisInfo (through the check value callbacks) and the tip click read it afterwards.
     */
    private EcgDiagnosisApplyDetailResp mEcgDiagnosisApplyDetailResp;
    /**
     * Patient query built from the detail when it carries an id number; it is both the related
     * exam request and the "patient_info" extra for the related exam list screen.
     */
    private RelateCheckListReq mRelationExamListReq;

    /**
     * Optional listener told each time a detail response arrives; while it is null nobody is
     * notified.
     */
    private CallBack mCallBack;

    /**
     * Puts the service id into the fragment arguments under ARG_SERVICE_ID, so the id is still
     * there when the platform recreates the fragment from its saved arguments.
     */
    public static EcgDiagnosisApplyDetailFragment newInstance(String serviceId) {
        EcgDiagnosisApplyDetailFragment fragment = new EcgDiagnosisApplyDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SERVICE_ID, serviceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ecg_diagnosis_apply_detail;
    }

    /**
     * Reads the service id from mBundle, supplied by BaseFragment. If the key is absent it returns
     * at once, so no manager, subscription container or refresh listener is created and nothing
     * loads. Otherwise it sets the spinner colours, makes a pull-down rerun loadData with the same
     * id, and starts the first load.
     */
    @Override
    protected void initViewsAndEvents(View rootView, @Nullable Bundle savedInstanceState) {
        if (mBundle == null || !mBundle.containsKey(ARG_SERVICE_ID)) {
            return;
        }
        mServiceId = mBundle.getString(ARG_SERVICE_ID);

        mCompositeSub = new CompositeSubscription();
        mManager = new EcgDiagnosisManager();

        mSwipeRefreshLayout.setColorSchemeResources(R.color.comui_swipe_refresh_color1, R.color.comui_swipe_refresh_color2,
                R.color.comui_swipe_refresh_color3, R.color.comui_swipe_refresh_color4);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(mServiceId);
            }
        });

        loadData(mServiceId);
    }

    /**
     * Opens the tip screen with the service id and the stored detail's service state under
     * "SERVICE_ID" and "SERVICE_STATE"; it reads mEcgDiagnosisApplyDetailResp, so it relies on a
     * detail having been loaded.
     */
    @OnClick(R2.id.tip_clayout)
    void onClickTipLLayout() {
        Intent intent = new Intent(mActivity, EcgDiagnosisApplyTipActivity.class);
        intent.putExtra("SERVICE_ID", mServiceId);
        intent.putExtra("SERVICE_STATE", mEcgDiagnosisApplyDetailResp.getServiceState());
        startActivity(intent);
    }

    /**
     * Opens the related exam list with the patient query built in loadRetationExamList, passed
     * under the "patient_info" extra.
     */
    @OnClick(R2.id.relation_exam_llayout)
    void onClickRelationExamLayout() {
        Intent intent = new Intent(mActivity, EcgDiagnosisRelationExamListActivity.class);
        intent.putExtra("patient_info", mRelationExamListReq);
        startActivity(intent);
    }

    /**
     * Lets a host refetch everything for the current service id by the same path that
     * pull-to-refresh uses.
     */
    public void reload() {
        loadData(mServiceId);
    }

    /**
     * Starts the detail request and shows the refresh spinner; only this request's completion or
     * error hides the spinner, and the follow-up requests never touch it.
     */
    private void loadData(final String serviceId) {
        mSwipeRefreshLayout.setRefreshing(true);

        mSub = mManager.getApplyDetail(serviceId)
                .compose(new UITransformer<EcgDiagnosisApplyDetailResp>())
                .subscribe(new Subscriber<EcgDiagnosisApplyDetailResp>() {
                    @Override
                    public void onCompleted() {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The spinner has to be stopped here as well, since a failed stream ends
                        // in onError and never reaches onCompleted.
                        mSwipeRefreshLayout.setRefreshing(false);
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(EcgDiagnosisApplyDetailResp response) {
                        // Stored before handling because handleDetailResponse and the later
                        // callbacks read the field rather than this parameter.
                        mEcgDiagnosisApplyDetailResp = response;
                        handleDetailResponse(response);
                    }

                    // The listener hears of the detail first, then the header is filled, then
                    // three independent requests start, each with its own subscriber and each
                    // updating a separate part of the screen. The critical value request gets
                    // loadData's serviceId argument and the check value request gets mServiceId;
                    // every caller passes mServiceId, so both carry the same id.
                    public void handleDetailResponse(EcgDiagnosisApplyDetailResp response) {
                        if (mCallBack != null) {
                            mCallBack.onDetailLoaded(mEcgDiagnosisApplyDetailResp);
                        }
                        showPatientInfo(mEcgDiagnosisApplyDetailResp);
                        requestEcgCheckValueList(mServiceId);
                        loadRetationExamList(mEcgDiagnosisApplyDetailResp);
                        requestCriticalValue(serviceId);
                    }
                });
        // Registering the subscription lets onDestroyView cancel a detail request that is still
        // running.
        mCompositeSub.add(mSub);
    }

    /**
     * Does nothing when the detail has no id number, so mRelationExamListReq keeps its earlier
     * value, which is null before the first successful build. Otherwise it copies the patient
     * fields into a new query; the age is the number followed by its unit, so 35 and "Y" give
     * "35Y".
     */
    private void loadRetationExamList(EcgDiagnosisApplyDetailResp response) {
        if (StringUtil.isEmpty(response.getId_number())) {
            return;
        }

        mRelationExamListReq = new RelateCheckListReq();
        mRelationExamListReq.setId_number(response.getId_number());
        mRelationExamListReq.setService_id(response.getService_id());
        mRelationExamListReq.setPatient_sex(response.getPatientSex());
        mRelationExamListReq.setPatient_name(response.getPatientName());
        mRelationExamListReq.setPhone_code(response.getPhone_code());
        mRelationExamListReq.setAge(response.getAge() + response.getAge_unit());

        // The related exam request reuses mSub and is also added to mCompositeSub, so it is
        // cancelled together with the others.
        mSub = mManager.getRelateCheckList(mRelationExamListReq)
                .compose(new UITransformer<List<RelateCheckListResp>>())
                .subscribe(new Subscriber<List<RelateCheckListResp>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only shows the message; the related exam row stays as it was.
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(List<RelateCheckListResp> list) {
                        handleRelatedExams(list);
                    }

                    // Reveals the related exam row only for a non-empty list and shows the count
                    // in parentheses, so three exams give "(3)"; an empty list leaves the row
                    // unchanged.
                    public void handleRelatedExams(List<RelateCheckListResp> list) {
                        if (CollectionVerify.isNotEmpty(list)) {
                            mRelationExamLlayout.setVisibility(View.VISIBLE);
                            mRelationExamNumTv.setText("(" + list.size() + ")");
                        }

                    }
                });
        mCompositeSub.add(mSub);
    }

    /**
     * Fetches the critical value entries for the service and, when there are any, shows them in
     * the tip banner that onClickTipLLayout opens.
     */
    private void requestCriticalValue(String serviceId) {
        mSub = mManager.getCriticalValueList(serviceId)
                .compose(new UITransformer<List<CriticalValueListResp>>())
                .subscribe(new Subscriber<List<CriticalValueListResp>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(List<CriticalValueListResp> list) {
                        handleCriticalValues(list);
                    }

                    // Fills the tip banner with a fixed title, the notice of the first entry and
                    // the entry count in parentheses, so two entries give "(2)"; the other entries
                    // are only counted here.
                    public void handleCriticalValues(List<CriticalValueListResp> list) {
                        if (CollectionVerify.isNotEmpty(list)) {
                            mTipClayout.setVisibility(View.VISIBLE);
                            mTipTitleTv.setText("危急值");
                            mTipContentTv.setText(list.get(0).getNotice());
                            mTipNumTv.setText("(" + list.size() + ")");
                        }
                    }
                });
        mCompositeSub.add(mSub);
    }

    /**
     * Copies the detail into the header views; each field is set straight from the response,
     * optional ones are hidden when empty, and the exam type label is always the fixed text "ECG".
     */
    private void showPatientInfo(EcgDiagnosisApplyDetailResp rsp) {
        mStateTv.setText(ImageDiagnosisUtils.getStateText(rsp.getServiceState()));
        mPatientNameTv.setText(rsp.getPatientName());
        mPatientSexTv.setText(rsp.getPatientSex());
        // An age of zero or below hides the age view instead of showing a bare unit.
        if (rsp.getAge() <= 0) {
            mPatientAgeTv.setVisibility(View.GONE);
        } else {
            mPatientAgeTv.setText(rsp.getAge() + rsp.getAge_unit());
        }

        // The stay code "6000", compared case-insensitively, hides the tag; any other code shows
        // it in a colour that converColor derives from the description text.
        if ("6000".equalsIgnoreCase(rsp.getStay_insu())) {
            mStayInsuTv.setVisibility(View.GONE);
        } else {
            int gradientColor = EcgDiagnosisRelationExamListAdapter.converColor(rsp.getStay_insu_desc());
            // The tag's background must be a GradientDrawable for this cast; its border is redrawn
            // 1 pixel wide in the derived colour, and the text gets the same colour.
            GradientDrawable shapeDrawable = (GradientDrawable) mStayInsuTv.getBackground();
            shapeDrawable.setStroke(1, gradientColor);
            mStayInsuTv.setText(rsp.getStay_insu_desc());
            mStayInsuTv.setTextColor(gradientColor);
        }
        // The critical value marker depends only on the detail's critical_values string, not on
        // the separate critical value list request.
        if (!TextUtils.isEmpty(rsp.getCritical_values())) {
            mCriticalValueTv.setVisibility(View.VISIBLE);
        } else {
            mCriticalValueTv.setVisibility(View.GONE);
        }
        mPositiveTv.setVisibility(rsp.isMasculine() ? View.VISIBLE : View.GONE);
        // The phone line gets a fixed label prefix and is hidden when the detail has no phone
        // code.
        if (!StringUtil.isEmpty(rsp.getPhone_code())) {
            mPhoneNumTv.setText("手机号：" + rsp.getPhone_code());
        } else {
            mPhoneNumTv.setVisibility(View.GONE);
        }
        mAccessionNumberTv.setText("检  查  号：" + rsp.getAccession_number());
        mMedRecNoTv.setText("病  历  号：" + rsp.getMed_rec_no());
        mExamTypeTv.setText("ECG");
        mExamItemTv.setText(rsp.getExam_item());
        mServiceCenterNameTv.setText("诊断中心：" + rsp.getService_center_name());
        mApplyDataTv.setText(rsp.getRequest_date());
        mApplyDeptTv.setText("申请科室：" + rsp.getRequest_dept_name());
        // The label is five characters long, so the span runs from index 5 to the end and colours
        // only the doctor name, leaving the label in the view's own colour.
        String preStr = "申请医生：";
        SpannableString applyDoctorName = new SpannableString(preStr + rsp.getCustomer_name());
        applyDoctorName.setSpan(new ForegroundColorSpan(Color.parseColor("#2B354A")), preStr.length(), applyDoctorName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mApplyDoctorTv.setText(applyDoctorName);
        // The medical summary and clinic diagnosis sections are each hidden when their text is
        // empty.
        if (StringUtil.isEmpty(rsp.getMedical_record())) {
            mMedSummaryTv.setVisibility(View.GONE);
        } else {
            mMedSummaryTv.setText(rsp.getMedical_record());
        }
        if (StringUtil.isEmpty(rsp.getClinic_diagnose())) {
            mivoLiaDiagnosisTv.setVisibility(View.GONE);
        } else {
            mivoLiaDiagnosisTv.setText(rsp.getClinic_diagnose());
        }
    }

    /**
     * Builds the report result grid and the doctor rows from the detail and, when given, the check
     * value list; the check value callbacks call it with null after a failed request. It first
     * pairs each exam result with its sight entries, then attaches wave values, inflates one grid
     * item per pair, and finally picks the doctor rows by state.
     */
    private void showDiagnosisInfo(EcgDiagnosisApplyDetailResp rsp, List<EcgCheckValueListResp> checkValueList) {
        int state = rsp.getServiceState();
        // For state 1030 it returns before touching the grid or doctor rows, so they keep whatever
        // they last showed.
        if (state == 1030) {
            return;
        }

        // For each result, every sight entry with the same file id (ignoring case) yields one
        // entity; a result with no matching sight yields none, and one with two matching sights
        // yields two.
        List<EcgReportResultEntity> reportResultList = new ArrayList<>();
        if (CollectionVerify.isNotEmpty(rsp.getExam_result_list())) {
            for (EcgDiagnosisApplyDetailResp.ExamResultListBean examResultList : rsp.getExam_result_list()) {
                for (EcgDiagnosisApplyDetailResp.ExamSightListBean examSightList : rsp.getExam_sight_list()) {
                    if (examResultList.getFile_id().equalsIgnoreCase(examSightList.getFile_id())) {
                        EcgReportResultEntity reportResultEntity = new EcgReportResultEntity(examResultList.getFile_id(), examResultList.getFile_name(), examSightList.getExam_sight(), examResultList.getExam_result());
                        if (checkValueList != null) {
                            // With a single result the whole check value list goes to it whatever
                            // the file ids. With several, each gets only the first value whose ecg
                            // file id matches: results A and B with values for A, A and B give A
                            // its first A value and B its B value.
                            if (rsp.getExam_result_list().size() == 1) {
                                reportResultEntity.setCheckValues(checkValueList);
                            } else {
                                for (EcgCheckValueListResp checkValue : checkValueList) {
                                    if (examResultList.getFile_id().equalsIgnoreCase(checkValue.getEcg_file_id())) {
                                        reportResultEntity.addCheckValue(checkValue);
                                        break;
                                    }
                                }
                            }
                        }
                        reportResultList.add(reportResultEntity);
                    }
                }
            }
        }
        if (CollectionVerify.isNotEmpty(reportResultList)) {
            // Old items are cleared because refreshing runs this again and would otherwise add a
            // second set.
            mDiagnosisResultGl.removeAllViews();
            mDiagnosisResultGl.setVisibility(View.VISIBLE);

            LayoutInflater inflater = LayoutInflater.from(mActivity);
            int listSize = reportResultList.size();
            for (int i = 0; i < listSize; i++) {
                final EcgReportResultEntity checkValue = reportResultList.get(i);
                // Inflated without attaching, since an item is added to the grid later only if it
                // has a conclusion.
                View itemView = inflater.inflate(R.layout.layout_item_report_result, mDiagnosisResultGl, false);
                final TextView ecgFileNameTv = (TextView) itemView.findViewById(R.id.ecg_file_name_tv);
                TextView serviceCenterNameTv = (TextView) itemView.findViewById(R.id.service_center_name_tv);
                TextView ecgSightTv = (TextView) itemView.findViewById(R.id.ecg_sight_tv);
                TextView ecgDiagnosisTv = (TextView) itemView.findViewById(R.id.ecg_diagnosis_tv);
                FrameLayout contentContainerFtl = (FrameLayout) itemView.findViewById(R.id.content_container);
                CommonTabLayout tabLayout = (CommonTabLayout) itemView.findViewById(R.id.tab_layout);
                LinearLayout noEditwrapLl = (LinearLayout) itemView.findViewById(R.id.ecg_check_value_noedit_layout);

                ArrayList mTabEntities = new ArrayList();
                ArrayList<Fragment> fragmentList = new ArrayList<>(2);
                final List<EcgCheckValueListResp> checkValueTmplList = checkValue.getCheckValues();

                // When an entity has no check values, neither branch runs and the tab area and
                // single value block keep the visibility they were inflated with.
                if (CollectionVerify.isNotEmpty(checkValueTmplList)) {
                    if (checkValueTmplList.size() > 1) {//多组波形值，分标签显示
                        contentContainerFtl.setVisibility(View.VISIBLE);
                        tabLayout.setVisibility(View.VISIBLE);
                        noEditwrapLl.setVisibility(View.GONE);

                        // Each group becomes one tab and one page: three groups give tabs labelled
                        // 波形值1, 波形值2 and 波形值3, each backed by an EcgCheckValueFragment for that
                        // group.
                        for (int j = 0; j < checkValueTmplList.size(); j++) {
                            mTabEntities.add(new TabEntity("波形值" + (j + 1), R.drawable.ic_toolbar_search, R.drawable.ic_toolbar_search));
                            fragmentList.add(EcgCheckValueFragment.newInstance(checkValueTmplList.get(j)));
                        }
                        // The tab layout is given this fragment and the container id so the pages
                        // can be shown inside this item's frame.
                        tabLayout.setTabData(mTabEntities, this, contentContainerFtl.getId(), fragmentList);
                    } else {//单组波形值，直接显示
                        contentContainerFtl.setVisibility(View.GONE);
                        tabLayout.setVisibility(View.GONE);
                        noEditwrapLl.setVisibility(View.VISIBLE);

                        TextView HR = (TextView) itemView.findViewById(R.id.HR_value);
                        TextView PQRST = (TextView) itemView.findViewById(R.id.PQRST_value);
                        TextView P = (TextView) itemView.findViewById(R.id.P_value);
                        TextView QRS = (TextView) itemView.findViewById(R.id.QRS_value);
                        TextView PR = (TextView) itemView.findViewById(R.id.PR_value);
                        TextView QT = (TextView) itemView.findViewById(R.id.QT_value);
                        TextView RV5 = (TextView) itemView.findViewById(R.id.RV5_value);
                        TextView SV1 = (TextView) itemView.findViewById(R.id.SV1_value);
                        TextView QTc = (TextView) itemView.findViewById(R.id.QTc_value);
                        TextView RS = (TextView) itemView.findViewById(R.id.RS_value);

                        // Only the first group is shown; if it is null the ten value views keep
                        // their inflated text.
                        EcgCheckValueListResp data = checkValueTmplList.get(0);
                        if (data != null) {
                            // Each value goes through checkValueWrap and gets its unit appended;
                            // the RS field instead uses checkRv5sv1ValueWrap, which is given
                            // rv5sv1, sv1 and rv5.
                            HR.setText(EcgCheckValueFragment.checkValueWrap(data.getHr()) + "bpm");
                            PQRST.setText(EcgCheckValueFragment.checkValueWrap(data.getPqrst()) + "度");
                            P.setText(EcgCheckValueFragment.checkValueWrap(data.getP()) + "ms");
                            QRS.setText(EcgCheckValueFragment.checkValueWrap(data.getQrs()) + "ms");
                            PR.setText(EcgCheckValueFragment.checkValueWrap(data.getPr()) + "ms");
                            QT.setText(EcgCheckValueFragment.checkValueWrap(data.getQt()) + "ms");
                            RV5.setText(EcgCheckValueFragment.checkValueWrap(data.getRv5()) + "mV");
                            SV1.setText(EcgCheckValueFragment.checkValueWrap(data.getSv1()) + "mV");
                            QTc.setText(EcgCheckValueFragment.checkValueWrap(data.getQtc()) + "ms");
                            RS.setText(EcgCheckValueFragment.checkRv5sv1ValueWrap(data.getRv5sv1(), data.getSv1(), data.getRv5()) + "mV");
                        }
                    }
                }

                // A single item gets the fixed title 报告结果, while with several items each one shows
                // its report date; only the first item shows the service centre name.
                if (i == 0) {
                    if (listSize == 1) {
                        ecgFileNameTv.setText("报告结果");
                    } else {
                        ecgFileNameTv.setText(checkValue.getReportDate());
                    }
                    serviceCenterNameTv.setText(rsp.getService_center_name());
                } else {
                    ecgFileNameTv.setText(checkValue.getReportDate());
                }

                // An item is added only when its conclusion is non-empty, so an entity without one
                // is inflated but never shown, and the grid can end up visible with fewer items
                // than entities.
                if (!StringUtil.isEmpty(checkValue.getConclusion())) {
                    String preStr = "心电所见：";
                    SpannableString sightContent = new SpannableString(preStr + checkValue.getTitle());
                    // Unlike the header spans, these cover indexes 0 to 5, colouring the
                    // five-character label rather than the text after it.
                    sightContent.setSpan(new ForegroundColorSpan(Color.parseColor("#2A2A2A")), 0, preStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    preStr = "心电诊断：";
                    SpannableString diagnosisContent = new SpannableString(preStr + checkValue.getConclusion());
                    diagnosisContent.setSpan(new ForegroundColorSpan(Color.parseColor("#2A2A2A")), 0, preStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    ecgSightTv.setText(sightContent);
                    ecgDiagnosisTv.setText(diagnosisContent);
                    mDiagnosisResultGl.addView(itemView);
                }
            }
        } else {
            mDiagnosisResultGl.setVisibility(View.GONE);
        }

        // The state picks how many doctor rows appear; paired case labels share one body, and any
        // unlisted state hides the whole doctor block.
        switch (state) {
            // States 4020 and 4030 show the writing, reviewing and revising doctor rows, each with
            // a name and time.
            case 4020:
            case 4030:
                mDoctorLl.setVisibility(View.VISIBLE);
                mWriteDoctorLl.setVisibility(View.VISIBLE);
                mReviewDoctorLl.setVisibility(View.VISIBLE);
                mRevisionDoctorLl.setVisibility(View.VISIBLE);
                // preStr is declared in this first group; the switch body is one scope, so the
                // 3020 group only reassigns it, while the 2020 group declares its own preStr1.
                String preStr = "书写医生：";
                SpannableString writeDocStr = new SpannableString(preStr + rsp.getWrite_customer_name());
                writeDocStr.setSpan(new ForegroundColorSpan(Color.parseColor("#2B354A")), preStr.length(), writeDocStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                mWriteDoctorNameTv.setText(writeDocStr);
                mWriteDataTv.setText(rsp.getWrite_time());
                preStr = "审核医生：";
                SpannableString reviewDocStr = new SpannableString(preStr + rsp.getAudit_customer_name());
                reviewDocStr.setSpan(new ForegroundColorSpan(Color.parseColor("#2B354A")), preStr.length(), reviewDocStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                mReviewDoctorNameTv.setText(reviewDocStr);
                mReviewDataTv.setText(rsp.getAudit_time());
                preStr = "修订医生：";
                SpannableString revisedDocStr = new SpannableString(preStr + rsp.getRevise_customer_name());
                revisedDocStr.setSpan(new ForegroundColorSpan(Color.parseColor("#2B354A")), preStr.length(), revisedDocStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                mRevisionDoctorNameTv.setText(revisedDocStr);
                mRevisionDataTv.setText(rsp.getRevise_time());
                break;
            // States 3020 and 3030 show the writing and reviewing doctors and hide the revision
            // row.
            case 3020:
            case 3030:
                mDoctorLl.setVisibility(View.VISIBLE);
                mWriteDoctorLl.setVisibility(View.VISIBLE);
                mReviewDoctorLl.setVisibility(View.VISIBLE);
                mRevisionDoctorLl.setVisibility(View.GONE);
                preStr = "书写医生：";
                SpannableString writeDocStr1 = new SpannableString(preStr + rsp.getWrite_customer_name());
                writeDocStr1.setSpan(new ForegroundColorSpan(Color.parseColor("#2B354A")), preStr.length(), writeDocStr1.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                mWriteDoctorNameTv.setText(writeDocStr1);
                mWriteDataTv.setText(rsp.getWrite_time());
                preStr = "审核医生：";
                SpannableString reviewDocStr1 = new SpannableString(preStr + rsp.getAudit_customer_name());
                reviewDocStr1.setSpan(new ForegroundColorSpan(Color.parseColor("#2B354A")), preStr.length(), reviewDocStr1.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                mReviewDoctorNameTv.setText(reviewDocStr1);
                mReviewDataTv.setText(rsp.getAudit_time());
                break;
            // States 2020 and 2030 show only the writing doctor and hide the review and revision
            // rows.
            case 2020:
            case 2030:
                mDoctorLl.setVisibility(View.VISIBLE);
                mWriteDoctorLl.setVisibility(View.VISIBLE);
                mReviewDoctorLl.setVisibility(View.GONE);
                mRevisionDoctorLl.setVisibility(View.GONE);
                String preStr1 = "书写医生：";
                SpannableString writeDocStr2 = new SpannableString(preStr1 + rsp.getWrite_customer_name());
                writeDocStr2.setSpan(new ForegroundColorSpan(Color.parseColor("#2B354A")), preStr1.length(), writeDocStr2.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                mWriteDoctorNameTv.setText(writeDocStr2);
                mWriteDataTv.setText(rsp.getWrite_time());
                break;
            default:
                mDoctorLl.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Fetches the ECG check values for the service; success passes the list to showDiagnosisInfo,
     * and failure shows a fixed message and still calls it with null, so the report results appear
     * without wave values.
     */
    private void requestEcgCheckValueList(String serviceId) {
        mSub = mManager.getCheckValueList(serviceId)
                .compose(new UITransformer<List<EcgCheckValueListResp>>())
                .subscribe(new Subscriber<List<EcgCheckValueListResp>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showMsg("获取心电波形值失败");
                        showDiagnosisInfo(mEcgDiagnosisApplyDetailResp, null);
                    }

                    @Override
                    public void onNext(List<EcgCheckValueListResp> response) {
                        handleCheckValues(response);
                    }

                    public void handleCheckValues(List<EcgCheckValueListResp> list) {
                        showDiagnosisInfo(mEcgDiagnosisApplyDetailResp, list);
                    }
                });
    }

    /**
     * The null check covers the early return in initViewsAndEvents, where the container is never
     * created.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mCompositeSub != null) {
            mCompositeSub.unsubscribe();
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the notifications.
     */
    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Lets the host react to each loaded detail, for example to read the service state;
     * onDetailLoaded runs before the header is filled.
     */
    public interface CallBack {
        void onDetailLoaded(EcgDiagnosisApplyDetailResp rsp);
    }
}
