/*
 * Shows the details of one consultation, identified by a service id passed in the arguments. It
 * fetches the details and the history list through ConsultationManager, then fills the patient,
 * application, schedule, expert and conclusion views, and switches panel visibility and status
 * text by the numeric service state. Details are fetched on every onResume and on pull-to-refresh;
 * each response is stored in mDetailsResp, reported to an optional CallBack, then rendered by
 * showApplicationInfo, which runs showConsultSchedule before the state branches so the organizer
 * flag is set before they read it. The operate and end buttons send a target state through
 * requestControlConsult, which re-fetches details on success. A CountDownTimer counts elapsed
 * consultation seconds upward, and every request subscription goes into one CompositeSubscription
 * that onDestroy releases.
 */
package com.selsatra.biz_ultrasonic_consultation.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_ultrasonic_consultation.R;
import com.selsatra.biz_ultrasonic_consultation.R2;
import com.selsatra.biz_ultrasonic_consultation.ui.dialog.ConsultConfirmationDialog;
import com.selsatra.common.ui.fragment.BaseFragment;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.DateUtil;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ConsultationHistoryActivity;
import com.selsatra.model.base.GlideApp;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_account.manager.AccountSource;
import com.selsatra.model_remote_collaboration.manager.specialist_consultation.ConsultationManager;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.ConsultHistoryListReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.ControlConsultReq;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ConsultDetailsResp;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ConsultHistoryListResp;
import com.selsatra.model_remote_collaboration.utils.SpecialistConsultationUtils;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Create it through newInstance so that initBundle finds the service id; a host that needs load,
 * organizer or conclusion events registers a CallBack with setCallBack.
 */
public class UltrasonicConsultationDetailsFragment extends BaseFragment {

    /**
     * Bundle key for the service id; onClickHistory also passes the same literal key as an extra
     * to the history activity.
     */
    protected final static String ARG_SERVICE_ID = "ARG_SERVICE_ID";

    /**
     * Stays null if the arguments lacked the key, and is then passed as is to every request.
     */
    private String mServiceId;
    /**
     * Last service_state from a details response; it drives onClickConsultOperate,
     * onClickScheduleInfo, showConsultConclusion and the panel branches of showApplicationInfo,
     * which handle -14, -2, -1, 10, 20, 21, 22, 25, 30 and 40.
     */
    private int mState;
    /**
     * True when the logged-in account matches an expert marked as organizer; it is assigned only
     * in showConsultSchedule and read by the interactive branch of showApplicationInfo.
     */
    private boolean mCurrentUserOrgFlag;

    private ConsultationManager mManager;
    /**
     * Collects every request subscription so onDestroy can cancel them all together.
     */
    private CompositeSubscription mComp;
    /**
     * Holds only the most recently created subscription, just long enough to add it to mComp.
     */
    private Subscription mSub;

    @BindView(R2.id.state_tv)
    TextView stateTv;
    @BindView(R2.id.patient_head_pic_img)
    ImageView patientHeadPicImg;
    @BindView(R2.id.patient_name_tv)
    TextView patientNameTv;
    @BindView(R2.id.patient_sex_tv)
    TextView patientSexTv;
    @BindView(R2.id.patient_age_tv)
    TextView patientAgeTv;
    @BindView(R2.id.type_tv)
    TextView typeTv;
    @BindView(R2.id.is_call_tv)
    TextView isCallTv;
    @BindView(R2.id.patient_phone_tv)
    TextView patientPhoneTv;

    @BindView(R2.id.consult_class_tv)
    TextView consultClassTv;
    @BindView(R2.id.exam_type_tv)
    TextView examTypeTv;
    @BindView(R2.id.exam_item_tv)
    TextView examItemTv;//检查项目
    @BindView(R2.id.reservation_date_title_tv)
    TextView reservationDateTitleTv;
    @BindView(R2.id.reservation_date_tv)
    TextView reservationDateTv;
    @BindView(R2.id.consult_purpose_tv)
    TextView consultPurposeTv;//会诊目的

    @BindView(R2.id.apply_hospital_tv)
    TextView applyHospitalTv;//申请医院
    @BindView(R2.id.apply_doctor_tv)
    TextView applyDoctorTv;//申请医生
    @BindView(R2.id.apply_date_tv)
    TextView applyDateTv;//申请日期
    @BindView(R2.id.med_history_summary_clayout)
    ConstraintLayout medHistorySummaryClayout;
    @BindView(R2.id.med_history_summary_tv)
    TextView medHistorySummaryTv;//简要病史

    @BindView(R2.id.clinical_diagnosis_clayout)
    ConstraintLayout clinicalDiagnosisClayout;
    @BindView(R2.id.clinical_diagnosis_tv)
    TextView clinicalDiagnosisTv;//临床诊断

    @BindView(R2.id.first_diagnosis_clayout)
    ConstraintLayout firstDiagnosisClayout;
    @BindView(R2.id.first_diagnosis_tv)
    TextView firstDiagnosisTv;//初步诊断
    @BindView(R2.id.consult_schedule_failinfo_clayout)
    ConstraintLayout consultScheduleFailInfoClayout;
    @BindView(R2.id.consult_schedule_failinfo_tv)
    TextView consultScheduleFailInfoTv;
    @BindView(R2.id.schedule_shrink_fLayout)
    FrameLayout scheduleShrinkFLayout;
    @BindView(R2.id.consult_schedule_clayout)
    ConstraintLayout consultScheduleClayout;
    @BindView(R2.id.consult_date_tv)
    TextView consultDateTv;//会诊时间
    @BindView(R2.id.consult_location_tv)
    TextView consultLocationTv;//会诊地点
    @BindView(R2.id.consult_host_tv)
    TextView consultHostTv;//会诊主持人
    @BindView(R2.id.consult_schedule_success_info_clayout)
    ConstraintLayout consultScheduleSuccessInfoClayout;
    @BindView(R2.id.expert_info_grid)
    GridLayout expertInfoGrid;

    @BindView(R2.id.consult_conclusion_clayout)
    ConstraintLayout consultConclusionClayout;
    @BindView(R2.id.conclusion_info_grid)
    GridLayout conclusionInfoGrid;

    @BindView(R2.id.consult_countdown_clayout)
    ConstraintLayout consultCountdownClayout;//倒计时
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

    @BindView(R2.id.shrink_tv)
    TextView shrinkTv;
    @BindView(R2.id.shrink_fLayout)
    FrameLayout shrinkFLayout;

    @BindView(R2.id.consult_history_clayout)
    ConstraintLayout consultHistoryClayout;
    @BindView(R2.id.consult_history_num_tv)
    TextView consultHistoryNumTv;

    @BindView(R2.id.end_consult_tv)
    TextView endConsultTv;//结束会诊
    @BindView(R2.id.opera_consult_countdown_clayout)
    ConstraintLayout operaConsultCountdownClayout;
    @BindView(R2.id.consult_countdown_1_tv)
    TextView consultCountdown1Tv;
    @BindView(R2.id.consult_operate_tv)
    TextView consultOperateTv;
    /**
     * Null whenever no timer runs; cancelCountDown stops it and resets it to null.
     */
    private CountDownTimer mCountDownTimer;
    @BindView(R2.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Optional listener; every use is guarded by a null check, so the fragment works without one.
     */
    private CallBack mCallBack;

    /**
     * Latest details response; the timer ticks also write the running consult_time back into this
     * same object.
     */
    ConsultDetailsResp mDetailsResp;

    /**
     * Stores the service id in the arguments so it is restored together with the fragment and read
     * back in initBundle.
     */
    public static UltrasonicConsultationDetailsFragment newInstance(String serviceId) {
        Bundle args = new Bundle();
        args.putString(ARG_SERVICE_ID, serviceId);

        UltrasonicConsultationDetailsFragment fragment = new UltrasonicConsultationDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * If the bundle is null or lacks the key, mServiceId keeps its current value, which is null on
     * a fresh instance.
     */
    @Override
    protected void initBundle(Bundle bundle) {
        if (null != bundle && bundle.containsKey(ARG_SERVICE_ID)) {
            mServiceId = bundle.getString(ARG_SERVICE_ID);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uc_fragment_ultrasonic_consultation_details;
    }

    /**
     * The manager and the composite subscription are created here, before onResume can issue the
     * first requests. A pull-to-refresh reloads both the details and the history count.
     */
    @Override
    protected void initViewsAndEvents(View view, @Nullable Bundle savedInstanceState) {
        mManager = new ConsultationManager();
        mComp = new CompositeSubscription();
        swipeRefreshLayout.setColorSchemeResources(R.color.comui_swipe_refresh_color1, R.color.comui_swipe_refresh_color2, R.color.comui_swipe_refresh_color3, R.color.comui_swipe_refresh_color4);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        requestConsultDetails(mServiceId);
                        requestHistoryList(mServiceId);
                    }
                }
        );
    }

    /**
     * Re-fetches on every resume, including the return from the history activity, so state changes
     * made elsewhere appear without a manual refresh.
     */
    @Override
    public void onResume() {
        super.onResume();
        requestConsultDetails(mServiceId);
        requestHistoryList(mServiceId);
    }

    /**
     * Reloads only the details; the history count is left as it was.
     */
    public void pullLoad() {
        requestConsultDetails(mServiceId);
    }

    /**
     * The view's selected flag means "collapsed". Trace: unselected (false) hides both schedule
     * result panels and becomes selected; selected shows the fail panel when the state is -2,
     * otherwise the success panel, and becomes unselected.
     */
    @OnClick(R2.id.schedule_shrink_fLayout)
    void onClickScheduleInfo(View view) {
        boolean isShrink = view.isSelected();
        if (!isShrink) {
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
        view.setSelected(!isShrink);
    }

    /**
     * Same selected-means-collapsed toggle for the medical summary, clinical diagnosis and first
     * diagnosis sections; the label switches between "expand more" and "collapse". State 40 sets
     * this view to selected directly, so the first tap there expands.
     */
    @OnClick(R2.id.shrink_fLayout)
    void onClickShrink(View view) {
        boolean isShrink = view.isSelected();
        if (!isShrink) {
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
        view.setSelected(!isShrink);
    }

    /**
     * The patient name, sex and age are taken from whatever the text views currently show, so the
     * history screen receives values from the last rendered response.
     */
    @OnClick(R2.id.consult_history_clayout)
    void onClickHistory(View view) {
        Intent intent = new Intent(mActivity, ConsultationHistoryActivity.class);
        intent.putExtra("ARG_SERVICE_ID", mServiceId);
        intent.putExtra("ARG_PATIENT_NAME", patientNameTv.getText());
        intent.putExtra("ARG_PATIENT_SEX", patientSexTv.getText());
        intent.putExtra("ARG_PATIENT_AGE", patientAgeTv.getText());
        startActivity(intent);
    }

    /**
     * State 21 or 25 requests state 22, and state 22 requests state 21; any other state sends
     * nothing. This matches the "suspend" and "continue" labels that showApplicationInfo puts on
     * this button.
     */
    @OnClick(R2.id.consult_operate_tv)
    void onClickConsultOperate() {
        if (mState == 21 || mState == 25) {
            requestControlConsult(mServiceId, 22);
        } else if (mState == 22) {
            requestControlConsult(mServiceId, 21);
        }
    }

    /**
     * Asks for confirmation in a dialog sized 300 by 160 dp converted to pixels; only a confirm
     * sends target state 30 and then dismisses the dialog.
     */
    @OnClick(R2.id.end_consult_tv)
    void onClickEndConsult() {
        final ConsultConfirmationDialog dialog = new ConsultConfirmationDialog();
        dialog.setTipTitle("您确定要结束本次会诊吗？");
        dialog.setSize(ScreenUtil.dp2px(mActivity, 300.0F), ScreenUtil.dp2px(mActivity, 160.0F)).show(getFragmentManager());
        dialog.setCallBack(new ConsultConfirmationDialog.CallBack() {
            @Override
            public void onConfirm() {
                requestControlConsult(mServiceId, 30);
                dialog.dismiss();
            }
        });
    }

    /**
     * 获取会诊历史
     */
    private void requestHistoryList(String serviceId) {
        // Errors only show the message; the refresh spinner is left to the details request, which
        // runs alongside this one.
        mSub = mManager.listConsultHistory(new ConsultHistoryListReq(serviceId))
                .compose(new UITransformer<List<ConsultHistoryListResp>>())
                .subscribe(new Subscriber<List<ConsultHistoryListResp>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(List<ConsultHistoryListResp> historyListResp) {
                        handleHistoryList(historyListResp);
                    }
                });
        mComp.add(mSub);
    }

    /**
     * Only a non-empty list shows the history entry, e.g. three entries give "（3）". An empty
     * result leaves the entry's visibility as it already was.
     */
    private void handleHistoryList(List<ConsultHistoryListResp> historyListResp) {
        if (CollectionVerify.isNotEmpty(historyListResp)) {
            consultHistoryClayout.setVisibility(View.VISIBLE);
            consultHistoryNumTv.setText("（" + historyListResp.size() + "）");
        }
    }

    /**
     * The spinner is stopped on completion or on error; rendering happens in onNext through
     * handleDetails. It is public, so a host can force a reload.
     */
    public void requestConsultDetails(String serviceId) {
        mSub = mManager.getConsultDetails(serviceId)
                .compose(new UITransformer<ConsultDetailsResp>())
                .subscribe(new Subscriber<ConsultDetailsResp>() {
                    @Override
                    public void onCompleted() {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeRefreshLayout.setRefreshing(false);
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(ConsultDetailsResp detailsResp) {
                        handleDetails(detailsResp);
                    }
                });
        mComp.add(mSub);
    }

    /**
     * The callback gets the response before rendering, so at that moment mState and the views
     * still reflect the previous response.
     */
    public void handleDetails(ConsultDetailsResp detailsResp) {
        mDetailsResp = detailsResp;
        if (null != mCallBack) {
            mCallBack.onDetailsLoaded(mDetailsResp);
        }
        showApplicationInfo(mDetailsResp);
    }

    /**
     * A running timer is cancelled first, so a re-render never leaves two timers writing the same
     * views; the state branches below may start a fresh one.
     */
    private void showApplicationInfo(ConsultDetailsResp detailsResp) {
        cancelCountDown();

        // mState must be set here, before showConsultConclusion reads it to decide whether the
        // conclusion panel shows.
        mState = detailsResp.getService_state();
        stateTv.setText(SpecialistConsultationUtils.getConsultDetailsStateText(detailsResp));
        patientNameTv.setText(detailsResp.getPatient_name());
        patientSexTv.setText(detailsResp.getPatient_sex());
        // Age and unit are joined with no separator, so the unit text directly follows the number.
        patientAgeTv.setText(detailsResp.getAge() + detailsResp.getAge_unit());
        // Only consult_mode 1 shows the type label.
        if (1 == detailsResp.getConsult_mode()) {
            typeTv.setVisibility(View.VISIBLE);
        } else {
            typeTv.setVisibility(View.GONE);
        }
        if (detailsResp.isIs_call()) {
            isCallTv.setVisibility(View.VISIBLE);
        } else {
            isCallTv.setVisibility(View.GONE);
        }

        // Without a phone number the label is hidden; a non-empty number is prefixed with a "phone
        // number:" label.
        if (!StringUtil.isEmpty(detailsResp.getPatient_phone())) {
            patientPhoneTv.setText("手机号：" + detailsResp.getPatient_phone());
        } else {
            patientPhoneTv.setVisibility(View.GONE);
        }

        // Class codes are compared case-insensitively, and only the interactive class shows the
        // reservation date. Any unmatched code, null included, falls to the non-interactive text.
        if ("InteractiveConsultation".equalsIgnoreCase(detailsResp.getConsult_class_code())) {
            consultClassTv.setText("会诊方式：交互式会诊");
            reservationDateTitleTv.setVisibility(View.VISIBLE);
            reservationDateTv.setVisibility(View.VISIBLE);
        } else if ("Real-TimeConsultation".equalsIgnoreCase(detailsResp.getConsult_class_code())) {
            consultClassTv.setText("会诊方式：实时会诊");
            reservationDateTitleTv.setVisibility(View.GONE);
            reservationDateTv.setVisibility(View.GONE);
        } else {
            consultClassTv.setText("会诊方式：非交互式会诊");
            reservationDateTitleTv.setVisibility(View.GONE);
            reservationDateTv.setVisibility(View.GONE);
        }

        examTypeTv.setText(detailsResp.getExamine_type());
        examItemTv.setText(detailsResp.getExamine_item());
        reservationDateTv.setText(detailsResp.getCosult_pre_date());
        consultPurposeTv.setText(detailsResp.getPurpose());

        applyHospitalTv.setText(detailsResp.getRequest_hospital_name());
        applyDoctorTv.setText(detailsResp.getCustomer_name());
        applyDateTv.setText(detailsResp.getRequest_date());

        // Empty texts hide only the text view, not the enclosing section; "<br />" markers in the
        // server text become line breaks.
        if (StringUtil.isEmpty(detailsResp.getMed_summary())) {
            medHistorySummaryTv.setVisibility(View.GONE);
        } else {
            medHistorySummaryTv.setText(detailsResp.getMed_summary().replace("<br />", "\n"));
        }

        if (StringUtil.isEmpty(detailsResp.getFirst_diagnosis())) {
            firstDiagnosisTv.setVisibility(View.GONE);
        } else {
            firstDiagnosisTv.setText(detailsResp.getFirst_diagnosis().replace("<br />", "\n"));
        }

        if (StringUtil.isEmpty(detailsResp.getClinic_diagnosis())) {
            clinicalDiagnosisTv.setVisibility(View.GONE);
        } else {
            clinicalDiagnosisTv.setText(detailsResp.getClinic_diagnosis().replace("<br />", "\n"));
        }

        // Must run before the state branches below, because it sets mCurrentUserOrgFlag, which the
        // interactive branch reads.
        showConsultSchedule(detailsResp);

        showConsultConclusion(detailsResp.getConsult_experts());

        // State 40 shows the final elapsed time without a timer, and only for the interactive
        // class. It hides the schedule panel and collapses the diagnosis sections, marking both
        // toggles as selected so the next tap on each expands.
        if (mState == 40) {
            if ("InteractiveConsultation".equalsIgnoreCase(mDetailsResp.getConsult_class_code())) {
                //交互式会诊
                consultCountdownClayout.setVisibility(View.VISIBLE);
                consultCountdownTv.setText(DateUtil.formatDuration(detailsResp.getConsult_time()));
                operaConsultCountdownClayout.setVisibility(View.GONE);
                consultOperateTv.setVisibility(View.GONE);
            } else if ("Real-TimeConsultation".equalsIgnoreCase(detailsResp.getConsult_class_code())) {
                //实时会诊
                consultCountdownClayout.setVisibility(View.GONE);
                consultCountdownTv.setText(DateUtil.formatDuration(detailsResp.getConsult_time()));
                operaConsultCountdownClayout.setVisibility(View.GONE);
                consultOperateTv.setVisibility(View.GONE);
            } else {
                consultCountdownClayout.setVisibility(View.GONE);
                operaConsultCountdownClayout.setVisibility(View.GONE);
                consultOperateTv.setVisibility(View.GONE);
            }

            consultScheduleClayout.setVisibility(View.GONE);

            medHistorySummaryClayout.setVisibility(View.GONE);
            clinicalDiagnosisClayout.setVisibility(View.GONE);
            firstDiagnosisClayout.setVisibility(View.GONE);
            shrinkTv.setText("展开更多");
            shrinkFLayout.setSelected(true);
            scheduleShrinkFLayout.setSelected(true);
            consultScheduleSuccessInfoClayout.setVisibility(View.GONE);
            consultScheduleFailInfoClayout.setVisibility(View.GONE);
        } else if (mState == -14) {
            consultFailClayout.setVisibility(View.VISIBLE);
            failTitleTv.setText("审核信息");
            failInfoTitleTv.setText("驳回原因：");
            failInfoTv.setText(detailsResp.getReject_reason());
        } else if (mState == -1) {
            consultFailClayout.setVisibility(View.VISIBLE);
            failTitleTv.setText("取消信息");
            failInfoTitleTv.setText("取消原因：");
            failInfoTv.setText(detailsResp.getReject_reason());
        } else if (mState == 10 || mState == 20) {
            consultScheduleClayout.setVisibility(View.GONE);
            consultScheduleSuccessInfoClayout.setVisibility(View.VISIBLE);
            consultScheduleFailInfoClayout.setVisibility(View.GONE);
        } else if (mState == -2) {
            consultScheduleClayout.setVisibility(View.GONE);
            consultScheduleSuccessInfoClayout.setVisibility(View.GONE);
            consultScheduleFailInfoClayout.setVisibility(View.VISIBLE);
            consultScheduleFailInfoTv.setText(detailsResp.getReject_reason());
        } else if (mState == 21 || mState == 22 || mState == 25 || mState == 30) {
            consultCountdownClayout.setVisibility(View.VISIBLE);
            if (mState == 21) {
                stateTv.setText("会诊开始");
            } else if (mState == 25) {
                stateTv.setText("专家部分已回复");
            } else if (mState == 22) {
                stateTv.setText("会诊挂起");
            } else if (mState == 30) {
                stateTv.setText("视频结束");
            }

            if ("InteractiveConsultation".equalsIgnoreCase(mDetailsResp.getConsult_class_code())) {
                //交互式会诊
                if (mCurrentUserOrgFlag) {
                    consultCountdownClayout.setVisibility(View.GONE);
                    consultOperateTv.setVisibility(View.VISIBLE);
                    operaConsultCountdownClayout.setVisibility(View.VISIBLE);
                    if (mState == 21 || mState == 25) {
                        consultOperateTv.setText("挂起会诊");
                        startCountDown(detailsResp.getConsult_time());
                    } else if (mState == 22) {
                        consultOperateTv.setText("继续会诊");
                        consultCountdown1Tv.setText(DateUtil.formatDuration(detailsResp.getConsult_time()));
                    } else {
                        consultCountdownClayout.setVisibility(View.VISIBLE);
                        consultOperateTv.setVisibility(View.GONE);
                        operaConsultCountdownClayout.setVisibility(View.GONE);
                        consultCountdownTv.setText(DateUtil.formatDuration(detailsResp.getConsult_time()));
                    }
                } else {
                    consultCountdownClayout.setVisibility(View.VISIBLE);
                    consultOperateTv.setVisibility(View.GONE);
                    operaConsultCountdownClayout.setVisibility(View.GONE);
                    if (mState == 21) {
                        startCountDown(detailsResp.getConsult_time());
                    } else {
                        consultCountdownTv.setText(DateUtil.formatDuration(detailsResp.getConsult_time()));
                    }
                }
            } else {
                consultCountdownClayout.setVisibility(View.GONE);
                operaConsultCountdownClayout.setVisibility(View.GONE);
                consultOperateTv.setVisibility(View.GONE);
            }
            consultScheduleClayout.setVisibility(View.GONE);
            consultScheduleSuccessInfoClayout.setVisibility(View.VISIBLE);
            consultScheduleFailInfoClayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示安排信息内容
     */
    private void showConsultSchedule(ConsultDetailsResp detailsResp) {
        // Rebuilds the expert grid on each call. Each expert marked as organizer writes the host
        // name, so the last such expert wins. The organizer flag changes only when an expert
        // matches the current account; if none matches, the previous value stays.
        consultDateTv.setText(detailsResp.getConsult_date());
        consultLocationTv.setText(detailsResp.getPlace());

        if (CollectionVerify.isNotEmpty(detailsResp.getConsult_experts())) {
            expertInfoGrid.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            for (ConsultDetailsResp.ConsultExpertBean expertBean : detailsResp.getConsult_experts()) {
                View expertItemView = inflater.inflate(R.layout.item_consult_expert, expertInfoGrid, false);

                TextView nameTv = (TextView) expertItemView.findViewById(R.id.expert_name_And_department_tv);
                TextView phoneTv = (TextView) expertItemView.findViewById(R.id.phone_tv);

                if (expertBean.isIs_organizer()) {
                    consultHostTv.setText(expertBean.getCustomer_name());
                }

                if (TextUtils.equals(AccountSource.instance.getCustomerGuid(), expertBean.getCustomer_guid())) {
                    if (expertBean.isIs_organizer()) {
                        mCurrentUserOrgFlag = true;
                        if (null != mCallBack) {
                            mCallBack.setOrganizerFlag(true);
                        }
                    } else {
                        mCurrentUserOrgFlag = false;
                        if (null != mCallBack) {
                            mCallBack.setOrganizerFlag(false);
                        }
                    }
                }

                // Builds e.g. "Name-Dept1 Dept2 " from the name and departments, with a space
                // after each department; with no departments the label is just the name.
                StringBuffer sb = new StringBuffer(expertBean.getCustomer_name());
                if (CollectionVerify.isNotEmpty(expertBean.getDepartment())) {
                    sb.append("-");
                    for (ConsultDetailsResp.ConsultExpertBean.DepartmentBean departmentBean : expertBean.getDepartment()) {
                        sb.append(departmentBean.getDepartment_name());
                        sb.append(" ");
                    }
                }
                nameTv.setText(sb);
                phoneTv.setText(expertBean.getPhone());
                expertInfoGrid.addView(expertItemView);
            }
        } else {
            mCurrentUserOrgFlag = false;
            if (null != mCallBack) {
                mCallBack.setOrganizerFlag(false);
            }
        }
    }

    /**
     * The conclusion panel is visible only in state 40, but its grid is rebuilt in every state.
     * Only experts whose state is 2 get a row, and any such expert other than the current user
     * reports onConclusionAvailable(true); this method never reports false.
     */
    void showConsultConclusion(List<ConsultDetailsResp.ConsultExpertBean> consultExperts) {
        if (CollectionVerify.isNotEmpty(consultExperts)) {
            if (mState == 40) {
                consultConclusionClayout.setVisibility(View.VISIBLE);
            } else {
                consultConclusionClayout.setVisibility(View.GONE);
            }
            conclusionInfoGrid.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            for (ConsultDetailsResp.ConsultExpertBean expertBean : consultExperts) {
                // 只显示状态为2的专家结论
                if (expertBean.getState() == 2) {
                    if (!TextUtils.equals(expertBean.getCustomer_guid(), AccountSource.instance.getCustomerGuid())) {
                        if (null != mCallBack) {
                            mCallBack.onConclusionAvailable(true);
                        }
                    }
                    View conclusionItemView = inflater.inflate(R.layout.item_consult_conclusion, conclusionInfoGrid, false);

                    ImageView headPicImg = (ImageView) conclusionItemView.findViewById(R.id.doctor_head_pic_img);
                    TextView doctorNameTv = (TextView) conclusionItemView.findViewById(R.id.doctor_name_tv);
                    TextView consultOpinionTv = (TextView) conclusionItemView.findViewById(R.id.consult_opinion_tv);
                    TextView treatmentAdviceTv = (TextView) conclusionItemView.findViewById(R.id.treatment_advice_tv);
                    TextView writeDateTv = (TextView) conclusionItemView.findViewById(R.id.write_date_tv);
                    TextView hospitalNameTv = (TextView) conclusionItemView.findViewById(R.id.hospital_name_tv);

                    // Loads the expert's avatar, falling back to a default doctor image when the
                    // load fails.
                    GlideApp.with(mActivity)
                            .load(expertBean.getHeadPicUrl())
                            .error(R.drawable.ic_avatar_doctor_man)
                            .into(headPicImg);

                    if (expertBean.isIs_organizer()) {
                        doctorNameTv.setText(expertBean.getCustomer_name());
                    } else {
                        doctorNameTv.setText(expertBean.getCustomer_name());
                    }

                    // The span colors exactly the label prefix, using the prefix's own length, so
                    // the color stops where the expert's text begins; the labels are "ultrasound
                    // findings" and "diagnostic opinion".
                    SpannableString spannableString = new SpannableString("超声所见：" + expertBean.getSight());
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1C8BE4")),
                            0, "超声所见：".length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);

                    SpannableString spannableString1 = new SpannableString("诊断意见：" + expertBean.getDiagnsis());
                    spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1C8BE4")),
                            0, "诊断意见：".length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);

                    consultOpinionTv.setText(spannableString);
                    treatmentAdviceTv.setText(spannableString1);

                    // Shows the time the diagnosis was written and the expert's service center.
                    writeDateTv.setText(expertBean.getDiagnsis_time());
                    hospitalNameTv.setText(expertBean.getService_center_name());
                    conclusionInfoGrid.addView(conclusionItemView);
                }
            }
        }
    }

    /**
     * Cancelling the subscriptions stops pending responses from touching views after destruction,
     * and the timer is stopped for the same reason.
     */
    @Override
    public void onDestroy() {
        if (null != mComp) {
            mComp.unsubscribe();
        }
        cancelCountDown();
        super.onDestroy();
    }

    /**
     * Can be called repeatedly; it does nothing when no timer is set.
     */
    private void cancelCountDown() {
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    //会诊时长计时，每秒刷新一次
    private void startCountDown(final int consultTime) {
        mCountDownTimer = new CountDownTimer(DateUtils.DAY_IN_MILLIS, DateUtils.SECOND_IN_MILLIS) {

            @Override
            public void onTick(long millisUntilFinished) {
                //计时器最多运行24小时，超过后会诊时长不再刷新
                int addTime = (consultTime + (int) ((DateUtils.DAY_IN_MILLIS - millisUntilFinished) / 1000));
                mDetailsResp.setConsult_time(addTime);
                String time = DateUtil.formatDuration(addTime);
                if (null != consultCountdownTv) {
                    consultCountdownTv.setText(time);
                }

                if (null != consultCountdown1Tv) {
                    consultCountdown1Tv.setText(time);
                }
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }

    /**
     * Shows the loading indicator, which is hidden again on completion or error. Any onNext,
     * whatever its Boolean value, re-fetches the details, so the new state and labels come from
     * the server rather than from targetState.
     */
    private void requestControlConsult(final String serviceId, int targetState) {
        showLoading(true);
        ControlConsultReq req = new ControlConsultReq(serviceId, targetState);
        mSub = mManager.controlConsult(req)
                .compose(new UITransformer<Boolean>())
                .subscribe(new Subscriber<Boolean>() {

                    @Override
                    public void onCompleted() {
                        showLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showLoading(false);
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean isSuccess) {
                        requestConsultDetails(serviceId);
                    }
                });
        mComp.add(mSub);
    }

    /**
     * Only events that happen after registration reach the listener; there is no replay of an
     * earlier response.
     */
    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Implemented by the host: onDetailsLoaded runs for each details response, setOrganizerFlag
     * runs from showConsultSchedule, and onConclusionAvailable is only ever called with true.
     */
    public interface CallBack {
        void onDetailsLoaded(ConsultDetailsResp detailsResp);

        void setOrganizerFlag(boolean organizerFlag);

        void onConclusionAvailable(boolean available);
    }
}
