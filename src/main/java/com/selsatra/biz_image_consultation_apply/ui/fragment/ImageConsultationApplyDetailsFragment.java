/*
 * Shows the details of one image consultation application, identified by a service id taken from
 * the fragment arguments. On view setup and on each swipe refresh, pullLoad sends two independent
 * requests. The details response goes through handleConsultDetails, which notifies an optional
 * callback and then fills the patient, application, schedule and conclusion sections according to
 * the numeric service state. The history response only reveals a count row. Every subscription is
 * held in one CompositeSubscription, which onDestroy cancels together with any running timer;
 * mState keeps the last loaded state for the schedule toggle.
 */
package com.selsatra.biz_image_consultation_apply.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_image_consultation_apply.R;
import com.selsatra.biz_image_consultation_apply.R2;
import com.selsatra.common.ui.fragment.BaseFragment;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.DateUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ConsultationHistoryActivity;
import com.selsatra.model.base.GlideApp;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_remote_collaboration.manager.specialist_consultation.ConsultationManager;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.ConsultHistoryListReq;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ConsultDetailsResp;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ConsultHistoryListResp;
import com.selsatra.model_remote_collaboration.utils.SpecialistConsultationUtils;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * description：影像会诊申请单详情
 */

public class ImageConsultationApplyDetailsFragment extends BaseFragment {

    /**
     * Key under which newInstance stores the service id and initBundle reads it back.
     */
    protected static final String ARG_SERVICE_ID = "ARG_SERVICE_ID";

    @BindView(R2.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R2.id.state_tv)
    TextView stateTv;
    @BindView(R2.id.consult_countdown_clayout)
    ConstraintLayout consultCountdownClayout;
    @BindView(R2.id.consult_countdown_tv)
    TextView consultCountdownTv;
    @BindView(R2.id.consult_fail_clayout)
    ConstraintLayout consultFailClayout;
    @BindView(R2.id.fail_title_tv)
    TextView failTitleTv;
    @BindView(R2.id.fail_info_title_tv)
    TextView failInfoTitleTv;
    @BindView(R2.id.fail_info_tv)
    TextView failInfoTv;
    @BindView(R2.id.patient_name_tv)
    TextView patientNameTv;
    @BindView(R2.id.patient_sex_tv)
    TextView patientSexTv;
    @BindView(R2.id.patient_age_tv)
    TextView patientAgeTv;
    @BindView(R2.id.patient_phone_tv)
    TextView patientPhoneTv;
    @BindView(R2.id.examine_type_tv)
    TextView examTypeTv;
    @BindView(R2.id.examine_item_tv)
    TextView examItemTv;
    @BindView(R2.id.consult_apply_date_tv)
    TextView consultApplyDateTv;
    @BindView(R2.id.consult_purpose_tv)
    TextView consultPurposeTv;
    @BindView(R2.id.is_call_tv)
    TextView isCallTv;
    @BindView(R2.id.service_center_name_tv)
    TextView serviceCenterNameTv;
    @BindView(R2.id.shrink_tv)
    TextView shrinkTv;
    @BindView(R2.id.shrink_fl)
    FrameLayout shrinkFLayout;
    @BindView(R2.id.med_history_summary_tv)
    TextView medHistorySummaryTv;
    @BindView(R2.id.first_diagnosis_tv)
    TextView firstDiagnosisTv;
    @BindView(R2.id.clinical_diagnosis_tv)
    TextView clinicalDiagnosisTv;
    @BindView(R2.id.type_tv)
    TextView typeTv;
    @BindView(R2.id.med_history_summary_clayout)
    ConstraintLayout medHistorySummaryClayout;
    @BindView(R2.id.clinical_diagnosis_clayout)
    ConstraintLayout clinicalDiagnosisClayout;
    @BindView(R2.id.first_diagnosis_clayout)
    ConstraintLayout firstDiagnosisClayout;
    @BindView(R2.id.consult_history_clayout)
    ConstraintLayout consultHistoryClayout;
    @BindView(R2.id.consult_history_num_tv)
    TextView consultHistoryNumTv;
    @BindView(R2.id.consult_class_tv)
    TextView consultClassTv;
    @BindView(R2.id.schedule_shrink_fl)
    FrameLayout scheduleShrinkFLayout;
    @BindView(R2.id.consult_date_tv)
    TextView consultDateTv;
    @BindView(R2.id.consult_location_tv)
    TextView consultLocationTv;
    @BindView(R2.id.consult_host_tv)
    TextView consultHostTv;
    @BindView(R2.id.expert_info_grid)
    GridLayout expertInfoGrid;
    @BindView(R2.id.consult_expect_date_tv)
    TextView consultExpectDateTv;
    @BindView(R2.id.consult_expect_date_title_tv)
    TextView consultExpectDateTitleTv;
    @BindView(R2.id.consult_schedule_fail_info_clayout)
    ConstraintLayout consultScheduleFailInfoClayout;
    @BindView(R2.id.consult_schedule_fail_info_tv)
    TextView consultScheduleFailInfoTv;
    @BindView(R2.id.consult_conclusion_clayout)
    ConstraintLayout consultConclusionClayout;
    @BindView(R2.id.consult_conclusion_title_tv)
    TextView consultConclusionTitleTv;
    @BindView(R2.id.conclusion_info_grid)
    GridLayout conclusionInfoGrid;
    @BindView(R2.id.consult_schedule_clayout)
    ConstraintLayout consultScheduleClayout;
    @BindView(R2.id.consult_schedule_success_info_clayout)
    ConstraintLayout consultScheduleSuccessInfoClayout;
    @BindView(R2.id.patient_head_pic_img)
    ImageView patientHeadPicImg;

    /**
     * Service state from the latest details response, set in showApplicationInfo and read by
     * onClickScheduleInfo, where -2 selects the failure panel; it is 0 until the first load
     * arrives.
     */
    private int mState;
    /**
     * Holds only the most recent subscription, because each request method reassigns it;
     * cancellation goes through mComp, which collects them all.
     */
    private Subscription mSub;
    private CompositeSubscription mComp;
    private ConsultationManager mManager;
    private String mServiceId;
    /**
     * Non-null only between startCountDown and cancelCountDown, so cancelCountDown can be called
     * at any time.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Optional listener set through setCallBack; when set, it receives each details response
     * before the views are filled.
     */
    private CallBack mCallBack;

    public ImageConsultationApplyDetailsFragment() {
    }

    /**
     * Stores the id in the arguments bundle so that initBundle can read it when the fragment is
     * set up.
     */
    public static ImageConsultationApplyDetailsFragment newInstance(String serviceId) {
        ImageConsultationApplyDetailsFragment fragment = new ImageConsultationApplyDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_SERVICE_ID, serviceId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        // With no arguments or no key, mServiceId stays null and both requests are sent with a
        // null id.
        if (bundle != null) {
            if (bundle.containsKey(ARG_SERVICE_ID)) {
                mServiceId = bundle.getString(ARG_SERVICE_ID);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image_consultation_apply_details;
    }

    @Override
    protected void initViewsAndEvents(View rootView, @Nullable Bundle savedInstanceState) {
        // The manager and the composite must exist before pullLoad below, because both request
        // methods use them.
        mManager = new ConsultationManager();
        mComp = new CompositeSubscription();

        swipeRefreshLayout.setColorSchemeResources(R.color.comui_swipe_refresh_color1, R.color.comui_swipe_refresh_color2,
                R.color.comui_swipe_refresh_color3, R.color.comui_swipe_refresh_color4);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullLoad();
            }
        });

        pullLoad();
        // The conclusion section title is fixed here and does not depend on the loaded state.
        consultConclusionTitleTv.setText("会诊意见");
    }

    /**
     * The view's selected flag means the schedule is collapsed. Unselected hides both panels and
     * becomes selected; selected shows the failure panel when mState is -2 and the success panel
     * otherwise, then becomes unselected.
     */
    @OnClick(R2.id.schedule_shrink_fl)
    void onClickScheduleInfo(View view) {
        boolean isSelected = view.isSelected();
        if (!isSelected) {
            consultScheduleSuccessInfoClayout.setVisibility(View.GONE);
            consultScheduleFailInfoClayout.setVisibility(View.GONE);
        } else {
            if (mState == -2) {
                consultScheduleSuccessInfoClayout.setVisibility(View.GONE);
                consultScheduleFailInfoClayout.setVisibility(View.VISIBLE);
            } else {
                consultScheduleSuccessInfoClayout.setVisibility(View.VISIBLE);
                consultScheduleFailInfoClayout.setVisibility(View.GONE);
            }
        }
        view.setSelected(!isSelected);
    }

    /**
     * Same selected-means-collapsed pattern: collapsing hides the history summary, first diagnosis
     * and clinical diagnosis blocks and sets the label to expand; expanding reverses both.
     */
    @OnClick(R2.id.shrink_fl)
    void onClickShrink(View view) {
        boolean isSelected = view.isSelected();
        if (!isSelected) {
            medHistorySummaryClayout.setVisibility(View.GONE);
            clinicalDiagnosisClayout.setVisibility(View.GONE);
            firstDiagnosisClayout.setVisibility(View.GONE);
            shrinkTv.setText("展开更多");
        } else {
            medHistorySummaryClayout.setVisibility(View.VISIBLE);
            clinicalDiagnosisClayout.setVisibility(View.VISIBLE);
            firstDiagnosisClayout.setVisibility(View.VISIBLE);
            shrinkTv.setText("收起更多");
        }
        view.setSelected(!isSelected);
    }

    @OnClick(R2.id.consult_history_clayout)
    void onClickHistory(View view) {
        // Name, sex and age are taken from the text currently on screen, so they are empty if the
        // details have not loaded yet.
        Intent intent = new Intent(mActivity, ConsultationHistoryActivity.class);
        intent.putExtra("ARG_SERVICE_ID", mServiceId);
        intent.putExtra("ARG_PATIENT_NAME", patientNameTv.getText());
        intent.putExtra("ARG_PATIENT_SEX", patientSexTv.getText());
        intent.putExtra("ARG_PATIENT_AGE", patientAgeTv.getText());
        startActivity(intent);
    }

    /**
     * The two requests run independently; only the details request stops the refresh spinner, so
     * the spinner ends when the details finish or fail, whatever happens to the history.
     */
    public void pullLoad() {
        requestConsultDetails(mServiceId);
        requestHistoryList(mServiceId);
    }

    private void requestHistoryList(String serviceId) {
        ConsultHistoryListReq request = new ConsultHistoryListReq(serviceId);
        // Every call adds a new subscription to mComp, and onDestroy cancels them all at once.
        mSub = mManager.listConsultHistory(request)
                .compose(new UITransformer<>())
                .subscribe(new Subscriber<List<ConsultHistoryListResp>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed history load only shows the error message and leaves the count
                        // row as it was.
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(List<ConsultHistoryListResp> resp) {
                        showHistoryCount(resp);
                    }
                });
        mComp.add(mSub);
    }

    private void requestConsultDetails(String serviceId) {
        mSub = mManager.getConsultDetails(serviceId)
                .compose(new UITransformer<>())
                .subscribe(new Subscriber<ConsultDetailsResp>() {
                    @Override
                    public void onCompleted() {
                        // The spinner is stopped on both the completion and the error path, so a
                        // failed load does not leave it spinning.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeRefreshLayout.setRefreshing(false);
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(ConsultDetailsResp resp) {
                        handleConsultDetails(resp);
                    }
                });
        mComp.add(mSub);
    }

    /**
     * The callback sees the raw response before showApplicationInfo changes any view.
     */
    private void handleConsultDetails(ConsultDetailsResp resp) {
        if (mCallBack != null) {
            mCallBack.onConsultDetails(resp);
        }
        showApplicationInfo(resp);
    }

    @Override
    public void onDestroy() {
        // Unsubscribing stops later responses from reaching the views after the fragment is gone,
        // and cancelCountDown stops further ticks.
        if (mComp != null) {
            mComp.unsubscribe();
        }
        cancelCountDown();
        super.onDestroy();
    }

    //展示申请单信息
    private void showApplicationInfo(ConsultDetailsResp resp) {
        // Any earlier timer is cancelled first, so a refresh never leaves an old count-up running
        // beside one started below for states 21 and 25.
        cancelCountDown();
        mState = resp.getService_state();
        // 1、会诊状态 与 展示
        stateTv.setText(SpecialistConsultationUtils.getServiceStateText(mState));
        // 2、患者基本信息 与 展示
        patientNameTv.setText(resp.getPatient_name());
        patientSexTv.setText(resp.getPatient_sex());
        patientAgeTv.setText(resp.getAge() + resp.getAge_unit());
        // 3、申请信息 与 展示
        typeTv.setVisibility(resp.getConsult_mode() == 1 ? View.VISIBLE : View.GONE);
        if (!StringUtil.isEmpty(resp.getPatient_phone())) {
            patientPhoneTv.setText("手机号：" + resp.getPatient_phone());
        } else {
            patientPhoneTv.setVisibility(View.GONE);
        }
        examTypeTv.setText(resp.getExamine_type());
        examItemTv.setText(resp.getExamine_item());
        consultApplyDateTv.setText(resp.getRequest_date());
        consultPurposeTv.setText(resp.getPurpose());

        // Expert names are joined with "、" and the trailing separator is removed. For experts A
        // and B the buffer becomes "A、B、" and then "A、B". Without the call flag or without
        // experts, the service center name is shown instead.
        if (resp.isIs_call() && CollectionVerify.isNotEmpty(resp.getConsult_experts())) {
            isCallTv.setVisibility(View.VISIBLE);
            StringBuffer buffer = new StringBuffer();
            for (ConsultDetailsResp.ConsultExpertBean expert : resp.getConsult_experts()) {
                buffer.append(expert.getCustomer_name()).append("、");
            }
            buffer.deleteCharAt(buffer.length() - 1);
            serviceCenterNameTv.setText("会诊专家：" + buffer);
        } else {
            serviceCenterNameTv.setText(resp.getService_center_name());
        }

        // Text arrives with "<br />" breaks, which become newlines; an empty value hides its text
        // view instead.
        if (StringUtil.isEmpty(resp.getMed_summary())) {
            medHistorySummaryTv.setVisibility(View.GONE);
        } else {
            medHistorySummaryTv.setText(resp.getMed_summary().replace("<br />", "\n"));
        }
        if (StringUtil.isEmpty(resp.getFirst_diagnosis())) {
            firstDiagnosisTv.setVisibility(View.GONE);
        } else {
            firstDiagnosisTv.setText(resp.getFirst_diagnosis().replace("<br />", "\n"));
        }
        if (StringUtil.isEmpty(resp.getClinic_diagnosis())) {
            clinicalDiagnosisTv.setVisibility(View.GONE);
        } else {
            clinicalDiagnosisTv.setText(resp.getClinic_diagnosis().replace("<br />", "\n"));
        }
        //会诊失败或取消原因
        consultFailClayout.setVisibility(View.GONE);
        // State 40 shows a fixed duration from consult_time, fills the schedule and builds the
        // conclusion cards.
        if (mState == 40) {
            consultCountdownClayout.setVisibility(View.VISIBLE);
            consultCountdownTv.setText(DateUtil.formatDuration(resp.getConsult_time()));

            consultScheduleClayout.setVisibility(View.VISIBLE);
            showConsultSchedule(resp);
            showConsultConclusion(resp.getConsult_experts());

            // Clearing the flag and calling performClick runs onClickShrink, which collapses the
            // patient details and marks the toggle selected. The schedule toggle is then set
            // selected with both panels hidden, which matches its collapsed meaning, so the next
            // tap expands it.
            shrinkFLayout.setSelected(false);
            shrinkFLayout.performClick();
            scheduleShrinkFLayout.setSelected(true);
            consultScheduleSuccessInfoClayout.setVisibility(View.GONE);
            consultScheduleFailInfoClayout.setVisibility(View.GONE);
        } else if (mState == -14) {
            consultFailClayout.setVisibility(View.VISIBLE);
            failTitleTv.setText("审核信息");
            failInfoTitleTv.setText("驳回原因：");
            failInfoTv.setText(resp.getReject_reason());
        } else if (mState == -1) {
            consultFailClayout.setVisibility(View.VISIBLE);
            failTitleTv.setText("取消信息");
            failInfoTitleTv.setText("取消原因：");
            failInfoTv.setText(resp.getReject_reason());
        } else if (mState == 10 || mState == 20) {
            consultScheduleClayout.setVisibility(View.VISIBLE);
            consultScheduleSuccessInfoClayout.setVisibility(View.VISIBLE);
            consultScheduleFailInfoClayout.setVisibility(View.GONE);
            showConsultSchedule(resp);
        } else if (mState == -2) {
            consultScheduleClayout.setVisibility(View.VISIBLE);
            consultScheduleSuccessInfoClayout.setVisibility(View.GONE);
            consultScheduleFailInfoClayout.setVisibility(View.VISIBLE);
            consultScheduleFailInfoTv.setText(resp.getReject_reason());
        } else if (mState == 21 ||
                mState == 22 || mState == 25 ||
                mState == 30) {
            // For interactive consultations, states 21 and 25 start a live count-up from
            // consult_time, while 22 and 30 show a fixed value. Non-interactive ones hide the
            // countdown.
            if ("InteractiveConsultation".equalsIgnoreCase(resp.getConsult_class_code())) {
                consultCountdownClayout.setVisibility(View.VISIBLE);
                stateTv.setText(SpecialistConsultationUtils.getServiceStateText(mState));
                if (mState == 21 || mState == 25)
                    startCountDown(resp.getConsult_time());
                else
                    consultCountdownTv.setText(DateUtil.formatDuration(resp.getConsult_time()));
            } else {
                consultCountdownClayout.setVisibility(View.GONE);
                stateTv.setText(SpecialistConsultationUtils.getServiceStateText(mState));
            }
            consultScheduleClayout.setVisibility(View.VISIBLE);
            consultScheduleSuccessInfoClayout.setVisibility(View.VISIBLE);
            consultScheduleFailInfoClayout.setVisibility(View.GONE);
        }
        //会诊方式
        if ("InteractiveConsultation".equalsIgnoreCase(resp.getConsult_class_code())) {
            consultClassTv.setText("会诊方式：交互式会诊");
            consultExpectDateTitleTv.setVisibility(View.VISIBLE);
            consultExpectDateTv.setVisibility(View.VISIBLE);
            // The expected date is shown only for states below 10, which includes the negative
            // states such as -1, -2 and -14.
            if (mState >= 10) {
                consultExpectDateTitleTv.setVisibility(View.GONE);
                consultExpectDateTv.setVisibility(View.GONE);
            } else {
                consultExpectDateTv.setText(resp.getCosult_pre_date());
            }

            showConsultSchedule(resp);
        } else {
            consultClassTv.setText("会诊方式：非交互式会诊");
            consultCountdownClayout.setVisibility(View.GONE);
            consultScheduleClayout.setVisibility(View.GONE);
            consultExpectDateTitleTv.setVisibility(View.GONE);
            consultExpectDateTv.setVisibility(View.GONE);
        }
    }

    /**
     * 展示会诊安排
     */
    private void showConsultSchedule(ConsultDetailsResp resp) {
        // Fills date and place, then rebuilds the expert grid from scratch, so repeated calls do
        // not duplicate rows. With an empty expert list the grid keeps whatever it held before.
        consultDateTv.setText(resp.getConsult_date());
        consultLocationTv.setText(resp.getPlace());

        if (CollectionVerify.isNotEmpty(resp.getConsult_experts())) {
            expertInfoGrid.removeAllViews();
            LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
            for (ConsultDetailsResp.ConsultExpertBean bean : resp.getConsult_experts()) {
                View view = layoutInflater.inflate(R.layout.item_consult_expert, expertInfoGrid, false);
                TextView expertNameAndDepartmentTv = view.findViewById(R.id.expert_name_And_department_tv);
                TextView phoneTv = view.findViewById(R.id.phone_tv);

                // The host text comes from the expert flagged as organizer. If several are
                // flagged, the last one wins; if none are, the host text is left unchanged.
                if (bean.isIs_organizer()) {
                    consultHostTv.setText(bean.getCustomer_name());
                }
                // Format is the name, a dash, then each department name followed by a space.
                // Expert X with departments P and Q gives "X-P Q ".
                StringBuffer firstLine = new StringBuffer(bean.getCustomer_name());
                if (CollectionVerify.isNotEmpty(bean.getDepartment())) {
                    firstLine.append("-");
                    for (ConsultDetailsResp.ConsultExpertBean.DepartmentBean department : bean.getDepartment()) {
                        firstLine.append(department.getDepartment_name()).append(" ");
                    }
                }
                expertNameAndDepartmentTv.setText(firstLine);
                phoneTv.setText(bean.getPhone());
                expertInfoGrid.addView(view);
            }
        }
    }

    /**
     * 展示会诊结论
     */
    private void showConsultConclusion(List<ConsultDetailsResp.ConsultExpertBean> experts) {
        // Only experts whose state is 2 get a conclusion card. With an empty list nothing changes,
        // including the section's visibility.
        if (CollectionVerify.isNotEmpty(experts)) {
            consultConclusionClayout.setVisibility(View.VISIBLE);
            conclusionInfoGrid.removeAllViews();
            LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
            for (ConsultDetailsResp.ConsultExpertBean bean : experts) {
                if (bean.getState() == 2) {
                    View view = layoutInflater.inflate(R.layout.item_consult_conclusion, conclusionInfoGrid, false);
                    ImageView headPicImg = view.findViewById(R.id.doctor_head_pic_img);
                    TextView doctorNameTv = view.findViewById(R.id.doctor_name_tv);
                    TextView consultOpinionTv = view.findViewById(R.id.consult_opinion_tv);
                    TextView treatmentAdviceTv = view.findViewById(R.id.treatment_advice_tv);
                    TextView writeDateTv = view.findViewById(R.id.write_date_tv);
                    TextView hospitalNameTv = view.findViewById(R.id.hospital_name_tv);

                    // The avatar is loaded through Glide; a default doctor drawable is shown if
                    // loading fails.
                    GlideApp.with(mActivity).load(bean.getHeadPicUrl()).error(R.drawable.ic_avatar_doctor_man).into(headPicImg);

                    // Only the label prefix is colored: the span covers index 0 up to the label's
                    // length, so the 5 characters of "影像所见：" get the blue color and the content
                    // keeps the default.
                    SpannableString spanStr = new SpannableString("影像所见：" + bean.getSight());
                    spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1C8BE4")), 0,
                            "影像所见：".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    SpannableString spanStr2 = new SpannableString("诊断意见：" + bean.getDiagnsis());
                    spanStr2.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1C8BE4")), 0,
                            "诊断意见：".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    consultOpinionTv.setText(spanStr);
                    treatmentAdviceTv.setText(spanStr2);
                    writeDateTv.setText(bean.getDiagnsis_time());
                    hospitalNameTv.setText(bean.getService_center_name());
                    // The size check counts every expert, not only those with state 2. A
                    // one-expert list never gets the host suffix, while with several experts the
                    // organizer's card is inserted at index 0 and the others are appended in list
                    // order.
                    if (experts.size() <= 1) {
                        doctorNameTv.setText(bean.getCustomer_name());
                        conclusionInfoGrid.addView(view);
                    } else {
                        if (bean.isIs_organizer()) {
                            doctorNameTv.setText(bean.getCustomer_name() + "(主持人)");
                            conclusionInfoGrid.addView(view, 0);
                        } else {
                            doctorNameTv.setText(bean.getCustomer_name());
                            conclusionInfoGrid.addView(view);
                        }
                    }
                }
            }
        }
    }

    /**
     * The row appears only for a non-empty list, with the count in full-width parentheses: 3 items
     * give "（3）". An empty list leaves the row as it was.
     */
    private void showHistoryCount(List<ConsultHistoryListResp> list) {
        if (CollectionVerify.isNotEmpty(list)) {
            consultHistoryClayout.setVisibility(View.VISIBLE);
            consultHistoryNumTv.setText("（" + list.size() + "）");
        }
    }

    /**
     * Setting the field to null after cancel marks that no timer is running.
     */
    private void cancelCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Counts up rather than down: a 24-hour timer, 86,400,000 ms long, ticks every second, and
     * each tick shows startSeconds plus the elapsed seconds. onFinish does nothing, so the display
     * stops changing once the 24 hours run out.
     */
    private void startCountDown(final int startSeconds) {
        mCountDownTimer = new CountDownTimer(24 * 60 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // With startSeconds 120 and 86,395,000 ms left, the elapsed time is 5,000 ms, so
                // the display shows 125 seconds. The update is skipped if the bound view field is
                // null.
                int seconds = startSeconds + (int) ((24 * 60 * 60 * 1000 - millisUntilFinished) / 1000);
                if (consultCountdownTv != null) {
                    consultCountdownTv.setText(DateUtil.formatDuration(seconds));
                }
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    /**
     * Can be set at any time; only responses that arrive afterwards reach the new listener.
     */
    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Receives each successfully loaded details response, once per load, before the fragment fills
     * its views.
     */
    public interface CallBack {
        void onConsultDetails(ConsultDetailsResp resp);
    }
}
