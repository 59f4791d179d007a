/*
 * Shows the details of one ECG consultation, identified by a service id, by fetching it and its
 * history count through ConsultationManager and drawing the results into bound views. onResume and
 * pull-to-refresh both start the detail and history requests. A detail result is stored, handed to
 * the optional CallBack, then drawn by showApplicationInfo, which calls showConsultSchedule and
 * showConsultConclusion and chooses which panels to show from the numeric service state. Suspend,
 * continue and end actions send a control request and then reload the details. An elapsed-time
 * timer and all Rx subscriptions are shared state that each reload and onDestroy cancel.
 */
package com.selsatra.biz_consultation_ecg.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_consultation_ecg.R;
import com.selsatra.biz_consultation_ecg.R2;
import com.selsatra.common.ui.fragment.BaseFragment;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.DateUtil;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ConsultationHistoryActivity;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.ConsultConfirmationDialog;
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

public class EcgConsultationDetailsFragment extends BaseFragment {

    @BindView(R2.id.nsv)
    NestedScrollView mNestedScrollView;
    //标题区
    @BindView(R2.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R2.id.state_tv)
    TextView stateTv;
    @BindView(R2.id.consult_history_clayout)
    ConstraintLayout consultHistoryClayout;
    @BindView(R2.id.consult_operate_tv)
    TextView consultOperateTv;
    @BindView(R2.id.end_consult_tv)
    TextView endConsultTv;
    //病人信息
    @BindView(R2.id.patient_name_tv)
    TextView patientNameTv;
    @BindView(R2.id.patient_age_tv)
    TextView patientAgeTv;
    @BindView(R2.id.is_call_tv)
    TextView isCallTv;
    @BindView(R2.id.patient_phone_tv)
    TextView patientPhoneTv;
    @BindView(R2.id.patient_sex_tv)
    TextView patientSexTv;
    @BindView(R2.id.patient_head_pic_img)
    ImageView patientHeadPicImg;
    @BindView(R2.id.type_tv)
    TextView typeTv;
    //收起详细信息
    @BindView(R2.id.fl_shrink)
    FrameLayout shrinkFLayout;
    @BindView(R2.id.shrink_tv)
    TextView shrinkTv;
    //会诊方式和状态
    @BindView(R2.id.consult_class_tv)
    TextView consultClassTv;
    @BindView(R2.id.consult_expert_tv_title)
    TextView consultExpectDateTitleTv;
    @BindView(R2.id.consult_expert_tv)
    TextView consultExpectDateTv;
    //审核失败
    @BindView(R2.id.consult_fail_clayout)
    ConstraintLayout consultFailClayout;
    @BindView(R2.id.fail_title_tv)
    TextView failTitleTv;
    @BindView(R2.id.fail_info_title_tv)
    TextView failInfoTitleTv;
    @BindView(R2.id.fail_info_tv)
    TextView failInfoTv;
    //会诊信息
    @BindView(R2.id.consult_purpose_tv)
    TextView consultPurposeTv;
    @BindView(R2.id.exam_type_tv)
    TextView examTypeTv;
    @BindView(R2.id.exam_item_tv)
    TextView examItemTv;
    @BindView(R2.id.apply_hospital_tv)
    TextView applyHospitalTv;
    @BindView(R2.id.apply_doctor_tv)
    TextView applyDoctorTv;
    @BindView(R2.id.consult_apply_date_tv)
    TextView consultApplyDateTv;
    //病史摘要
    @BindView(R2.id.clayout_med_history_summary)
    ConstraintLayout medHistorySummaryClayout;
    @BindView(R2.id.med_history_summary_tv)
    TextView medHistorySummaryTv;
    //初步诊断
    @BindView(R2.id.clayout_first_diagnosis)
    ConstraintLayout firstDiagnosisClayout;
    @BindView(R2.id.first_diagnosis_tv)
    TextView firstDiagnosisTv;
    //临床诊断
    @BindView(R2.id.clayout_clinical_diagnosis)
    ConstraintLayout clinicalDiagnosisClayout;
    @BindView(R2.id.clinical_diagnosis_tv)
    TextView clinicalDiagnosisTv;
    //会诊安排
    @BindView(R2.id.consult_schedule_clayout)
    ConstraintLayout consultScheduleClayout;
    //会诊安排-收起
    @BindView(R2.id.fl_schedule_shrink)
    FrameLayout scheduleShrinkFLayout;
    @BindView(R2.id.consult_schedule_success_info_clayout)
    ConstraintLayout consultScheduleSuccessInfoClayout;
    @BindView(R2.id.consult_schedule_fail_info_clayout)
    ConstraintLayout consultScheduleFailInfoClayout;
    @BindView(R2.id.consult_schedule_fail_info_tv)
    TextView consultScheduleFailInfoTv;
    @BindView(R2.id.consult_date_tv)
    TextView consultDateTv;
    @BindView(R2.id.consult_location_tv)
    TextView consultLocationTv;
    @BindView(R2.id.consult_host_tv)
    TextView consultHostTv;
    @BindView(R2.id.gdl_expert_info)
    GridLayout expertInfoGrid;
    //会诊倒计时
    @BindView(R2.id.consult_countdown_clayout)
    ConstraintLayout consultCountdownClayout;
    @BindView(R2.id.consult_countdown_tv)
    TextView consultCountdownTv;
    @BindView(R2.id.opera_consult_countdown_clayout)
    ConstraintLayout operaConsultCountdownClayout;
    @BindView(R2.id.consult_countdown_tv1)
    TextView consultCountdown1Tv;
    //会诊结论
    @BindView(R2.id.clayout_consult_conclusion)
    ConstraintLayout consultConclusionClayout;
    @BindView(R2.id.gdl_consult_conclusion_info)
    GridLayout conclusionInfoGrid;
    @BindView(R2.id.consult_history_num_tv)
    TextView consultHistoryNumTv;
    /**
     * Bundle key for the service id; onClickHistory passes the same literal key as an Intent
     * extra.
     */
    protected static final String ARG_SERVICE_ID = "ARG_SERVICE_ID";

    private ConsultationManager mManager;
    /**
     * Id of the consultation shown; it stays null if the arguments lack ARG_SERVICE_ID, and every
     * request uses it.
     */
    private String mServiceId;
    /**
     * Collects every request subscription so onDestroy can cancel them all at once; mSub only
     * holds the one created last.
     */
    private CompositeSubscription mComp;
    private Subscription mSub;
    /**
     * Set by showConsultSchedule when the logged-in user is found among the experts, and read
     * later in showApplicationInfo to choose the host controls, so the schedule must be drawn
     * before the state branches.
     */
    private boolean mCurrentUserOrgFlag;
    /**
     * Non-null only while an elapsed-time display is running; cancelCountDown stops it and clears
     * the reference.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Service state from the last loaded details; the click handlers and showConsultConclusion
     * branch on it, so it must be set before they run.
     */
    private int mState;
    /**
     * Last loaded details; the timer writes the growing consult time back into this object on each
     * tick.
     */
    ConsultDetailsResp mDetailsResp;
    /**
     * Optional listener told about loaded details, the host flag and shown conclusions; every call
     * is null-checked.
     */
    private CallBack mCallBack;

    /**
     * Creates the fragment with the service id stored in its arguments, where initBundle reads it
     * back.
     */
    public static EcgConsultationDetailsFragment newInstance(String serviceId) {
        EcgConsultationDetailsFragment fragment = new EcgConsultationDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_SERVICE_ID, serviceId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initBundle(Bundle arguments) {
        if (arguments != null && arguments.containsKey(ARG_SERVICE_ID)) {
            mServiceId = arguments.getString(ARG_SERVICE_ID);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ecg_consultation_details;
    }

    @Override
    protected void initViewsAndEvents(View root, @Nullable Bundle savedInstanceState) {
        // The manager and subscription set are built here, before any request can run from
        // onResume or a refresh gesture.
        mManager = new ConsultationManager();
        mComp = new CompositeSubscription();
        swipeRefreshLayout.setColorSchemeResources(R.color.comui_swipe_refresh_color1,
                R.color.comui_swipe_refresh_color2,
                R.color.comui_swipe_refresh_color3,
                R.color.comui_swipe_refresh_color4);
        // A pull-down gesture reloads both the details and the history count; the spinner is
        // stopped only by the detail request's completion or error.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestConsultDetails(mServiceId);
                requestHistoryList(mServiceId);
            }
        });
        
    }

    @Override
    public void onResume() {
        // Reloads on every resume, so returning from the history screen or a dialog shows fresh
        // data.
        super.onResume();
        requestConsultDetails(mServiceId);
        requestHistoryList(mServiceId);
    }

    /**
     * Reloads only the details and leaves the history count as it is.
     */
    public void pullLoad() {
        requestConsultDetails(mServiceId);
    }

    /**
     * 展开/收起 会诊安排详情
     */
    @OnClick(R2.id.fl_schedule_shrink)
    void onClickScheduleInfo(View view) {
        // The selected flag works inversely: selected means the panels are currently collapsed.
        // showApplicationInfo sets it to true in state 40 with both panels hidden, so the first
        // tap shows a panel and clears it, and the next tap hides both again.
        if (!view.isSelected()) {
            consultScheduleSuccessInfoClayout.setVisibility(View.GONE);
            consultScheduleFailInfoClayout.setVisibility(View.GONE);
        } else {
            // State -2 shows the failure panel with the rejection reason; any other state shows
            // the success panel.
            if (mState == -2) {
                consultScheduleSuccessInfoClayout.setVisibility(View.GONE);
                consultScheduleFailInfoClayout.setVisibility(View.VISIBLE);
            } else {
                consultScheduleSuccessInfoClayout.setVisibility(View.VISIBLE);
                consultScheduleFailInfoClayout.setVisibility(View.GONE);
                // The scroll runs after a 500 ms delay so that layout has placed the newly visible
                // panel and getBottom gives its real position. Reading it at once could still
                // return the position from before it was shown.
                consultScheduleSuccessInfoClayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int height = consultScheduleSuccessInfoClayout.getBottom();
                        mNestedScrollView.smoothScrollTo(0, height);
                    }
                }, 500);
            }
        }
        view.setSelected(!view.isSelected());
    }

    /**
     * 展开/收起 更多详情
     */
    @OnClick(R2.id.fl_shrink)
    void onClickShrink(View view) {
        // Same inverse flag as the schedule toggle: a tap on an unselected view collapses the
        // history summary and both diagnosis sections and sets the label to the expand text, and a
        // tap on a selected view shows them again.
        if (!view.isSelected()) {
            medHistorySummaryClayout.setVisibility(View.GONE);
            clinicalDiagnosisClayout.setVisibility(View.GONE);//临床诊断
            firstDiagnosisClayout.setVisibility(View.GONE);//初诊
            shrinkTv.setText("展开更多");
        } else {
            medHistorySummaryClayout.setVisibility(View.VISIBLE);
            clinicalDiagnosisClayout.setVisibility(View.VISIBLE);//临床诊断
            firstDiagnosisClayout.setVisibility(View.VISIBLE);//初诊
            shrinkTv.setText("收起更多");
        }
        view.setSelected(!view.isSelected());
    }

    /**
     * 查看历史
     */
    @OnClick(R2.id.consult_history_clayout)
    void onClickHistory(View view) {
        // The patient name, sex and age are taken from the TextViews, so they are whatever the
        // last detail load drew, or the layout defaults if none has finished yet.
        Intent intent = new Intent(mActivity, ConsultationHistoryActivity.class);
        intent.putExtra("ARG_SERVICE_ID", mServiceId);
        intent.putExtra("ARG_PATIENT_NAME", patientNameTv.getText());
        intent.putExtra("ARG_PATIENT_SEX", patientSexTv.getText());
        intent.putExtra("ARG_PATIENT_AGE", patientAgeTv.getText());
        startActivity(intent);
    }

    /**
     * 挂起/继续 会诊
     */
    @OnClick(R2.id.consult_operate_tv)
    void onClickConsultOperate() {
        // Per requestControlConsult's codes, states 21 and 25 request 22 (suspend) and state 22
        // requests 21 (continue). Any other state does nothing, although the button is only made
        // visible for hosts in 21, 22 or 25.
        if (mState == 21 || mState == 25) {
            requestControlConsult(mServiceId, 22);
        } else if (mState == 22) {
            requestControlConsult(mServiceId, 21);
        }
    }

    /**
     * 结束会诊
     */
    @OnClick(R2.id.end_consult_tv)
    void onClickEndConsult() {
        // Asks for confirmation before ending; only onConfirm sends state 30 and closes the
        // dialog, so dismissing it in any other way sends nothing.
        final ConsultConfirmationDialog dialog = new ConsultConfirmationDialog();

        dialog.setTipTitle("您确定要结束本次会诊吗？");
        // The dialog is sized to 300 x 160 dp, converted to pixels for the current screen.
        dialog.setSize(ScreenUtil.dpToPx(mActivity, 300.0F), ScreenUtil.dpToPx(mActivity, 160.0F)).show(getFragmentManager());
        dialog.setCallBack(new ConsultConfirmationDialog.CallBack() {
            @Override
            public void onConfirm() {
                requestControlConsult(mServiceId, 30);
                dialog.dismiss();
            }
        });
    }

    /**
     * 获取历史会诊数量
     */
    private void requestHistoryList(String serviceId) {
        ConsultHistoryListReq req = new ConsultHistoryListReq(serviceId);
        // Only the list size is used. An empty or null list leaves the history entry as it was, so
        // it is never hidden once shown.
        mSub = mManager.listConsultHistory(req).compose(new UITransformer()).subscribe(new Subscriber<List<ConsultHistoryListResp>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                showMsg(e.getMessage());
            }

            @Override
            public void onNext(List<ConsultHistoryListResp> list) {
                showHistoryCount(list);
            }

            public void showHistoryCount(List<ConsultHistoryListResp> list) {
                if (CollectionVerify.isNotEmpty(list)) {
                    consultHistoryClayout.setVisibility(View.VISIBLE);
                    // For a list of 3 items the count label reads "（3）" with full-width brackets.
                    consultHistoryNumTv.setText("（" + list.size() + "）");
                }
            }
        });
        mComp.add(mSub);
    }

    /**
     * 获取会诊详情
     */
    private void requestConsultDetails(String serviceId) {
        // The result goes through showDetails: it is stored in mDetailsResp first, because
        // showApplicationInfo and the timer read that field, and then handed to the callback
        // before the views are drawn.
        mSub = mManager.getConsultDetails(serviceId).compose(new UITransformer()).subscribe(new Subscriber<ConsultDetailsResp>() {
            @Override
            public void onNext(ConsultDetailsResp consultationDetailsResps) {
                showDetails(consultationDetailsResps);
            }

            @Override
            public void onCompleted() {
                // The refresh spinner is cleared on both completion and error, so a failed load
                // does not leave it spinning.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                swipeRefreshLayout.setRefreshing(false);
                showMsg(e.getMessage());
            }

            public void showDetails(ConsultDetailsResp details) {
                mDetailsResp = details;
                if (mCallBack != null) {
                    mCallBack.onDetailsLoaded(mDetailsResp);
                }
                showApplicationInfo(mDetailsResp);
            }
        });
        mComp.add(mSub);
    }

    /**
     * 展示会诊申请信息
     */
    private void showApplicationInfo(ConsultDetailsResp resp) {
        // Stops any timer left from an earlier load, so only one timer ever updates the duration
        // views and a stale base time cannot keep ticking.
        cancelCountDown();
        // The state is stored before showConsultSchedule and showConsultConclusion run, since the
        // conclusion panel's visibility depends on it.
        mState = resp.getService_state();
        stateTv.setText(SpecialistConsultationUtils.getConsultDetailsStateText(resp));

        patientNameTv.setText(resp.getPatient_name());
        patientSexTv.setText(resp.getPatient_sex());
        patientAgeTv.setText(resp.getAge() + resp.getAge_unit());
        typeTv.setVisibility(resp.getConsult_mode() == 1 ? View.VISIBLE : View.GONE);
        //是否需要打电话
        if (resp.isIs_call()) {
            isCallTv.setVisibility(View.VISIBLE);
        } else {
            isCallTv.setVisibility(View.GONE);
        }
        // When the phone number is empty the field is hidden; this method never sets it back to
        // visible.
        if (!StringUtil.isEmpty(resp.getPatient_phone())) {
            patientPhoneTv.setText("手机号：" + resp.getPatient_phone());
        } else {
            patientPhoneTv.setVisibility(View.GONE);
        }

        examTypeTv.setText(resp.getExamine_type());
        examItemTv.setText(resp.getExamine_item());
        consultPurposeTv.setText(resp.getPurpose());
        applyHospitalTv.setText(resp.getRequest_hospital_name());
        applyDoctorTv.setText(resp.getCustomer_name());//customer_name 申请人
        consultApplyDateTv.setText(resp.getRequest_date());
        if (StringUtil.isEmpty(resp.getMed_summary())) {
            medHistorySummaryTv.setVisibility(View.GONE);
        } else {
            // Line-break tags from the server text are turned into newlines so the TextView shows
            // separate lines; the same is done for both diagnosis fields.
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
        //会诊专家信息
        showConsultSchedule(resp);
        //会诊结论
        showConsultConclusion(resp.getConsult_experts());
        // When called from showDetails, mDetailsResp and resp are the same object, so the
        // class-code checks below see the same data as resp. State 40 collapses the detail
        // sections and the schedule and shows the conclusions; for interactive consultations it
        // also shows the final duration without a running timer.
        if (mState == 40) {
            //交互式会诊
            if ("InteractiveConsultation".equalsIgnoreCase(mDetailsResp.getConsult_class_code())) {
                consultCountdownClayout.setVisibility(View.VISIBLE);
                consultCountdownTv.setText(DateUtil.formatDuration(resp.getConsult_time()));
                operaConsultCountdownClayout.setVisibility(View.GONE);
                consultOperateTv.setVisibility(View.GONE);
            } else {
                consultCountdownClayout.setVisibility(View.GONE);
                operaConsultCountdownClayout.setVisibility(View.GONE);
                consultOperateTv.setVisibility(View.GONE);
            }
            consultScheduleClayout.setVisibility(View.VISIBLE);
            medHistorySummaryClayout.setVisibility(View.GONE);
            clinicalDiagnosisClayout.setVisibility(View.GONE);//临床诊断
            firstDiagnosisClayout.setVisibility(View.GONE);//初诊
            shrinkTv.setText("展开更多");
            // Both toggles are marked selected here to match the collapsed panels, so the next tap
            // on either one expands it.
            shrinkFLayout.setSelected(true);
            scheduleShrinkFLayout.setSelected(true);
            consultScheduleSuccessInfoClayout.setVisibility(View.GONE);//安排成功
            consultScheduleFailInfoClayout.setVisibility(View.GONE);//安排失败
        } else if (mState == -14) {
            consultFailClayout.setVisibility(View.VISIBLE);
            failTitleTv.setText("审核信息");
            failInfoTitleTv.setText("驳回原因：");
            failInfoTv.setText(resp.getReject_reason());
        } else if (mState == -1) {//取消信息
            consultFailClayout.setVisibility(View.VISIBLE);
            failTitleTv.setText("取消信息");
            failInfoTitleTv.setText("取消原因：");
            failInfoTv.setText(resp.getReject_reason());
        } else if (mState == 10 || mState == 20) {
            consultScheduleClayout.setVisibility(View.VISIBLE);
            consultScheduleSuccessInfoClayout.setVisibility(View.VISIBLE);//安排成功
            consultScheduleFailInfoClayout.setVisibility(View.GONE);//安排失败
        } else if (mState == -2) {
            consultScheduleClayout.setVisibility(View.VISIBLE);
            consultScheduleSuccessInfoClayout.setVisibility(View.GONE);//安排成功
            consultScheduleFailInfoClayout.setVisibility(View.VISIBLE);//安排失败
            consultScheduleFailInfoTv.setText(resp.getReject_reason());
        } else if (mState == 21 || mState == 22 || mState == 25 || mState == 30) {//会诊中/会诊挂起
            consultCountdownClayout.setVisibility(View.VISIBLE);
            stateTv.setText(SpecialistConsultationUtils.getServiceStateText(mState));
            //交互式会诊
            if ("InteractiveConsultation".equalsIgnoreCase(mDetailsResp.getConsult_class_code())) {
                //当前用户角色
                if (mCurrentUserOrgFlag) { //主持人
                    consultCountdownClayout.setVisibility(View.GONE);
                    consultOperateTv.setVisibility(View.VISIBLE);
                    operaConsultCountdownClayout.setVisibility(View.VISIBLE);
                    if (mState == 21 || mState == 25) {
                        consultOperateTv.setText("挂起会诊");
                        startCountDown(resp.getConsult_time());
                    } else if (mState == 22) {
                        consultOperateTv.setText("继续会诊");
                        consultCountdown1Tv.setText(DateUtil.formatDuration(resp.getConsult_time()));
                    } else {//30，结束会诊
                        consultCountdownClayout.setVisibility(View.VISIBLE);
                        consultOperateTv.setVisibility(View.GONE);
                        operaConsultCountdownClayout.setVisibility(View.GONE);
                        consultCountdownTv.setText(DateUtil.formatDuration(resp.getConsult_time()));
                    }
                } else {//除主持人以外
                    consultCountdownClayout.setVisibility(View.VISIBLE);
                    consultOperateTv.setVisibility(View.GONE);
                    operaConsultCountdownClayout.setVisibility(View.GONE);
                    if (mState == 21) {//会诊中
                        startCountDown(resp.getConsult_time());
                    } else {
                        consultCountdownTv.setText(DateUtil.formatDuration(resp.getConsult_time()));
                    }
                }
            } else {//非交互式会诊
                // Non-interactive consultations hide all duration views and controls in these
                // states.
                consultCountdownClayout.setVisibility(View.GONE);
                operaConsultCountdownClayout.setVisibility(View.GONE);
                consultOperateTv.setVisibility(View.GONE);
            }
            consultScheduleClayout.setVisibility(View.VISIBLE);
            consultScheduleSuccessInfoClayout.setVisibility(View.VISIBLE);//安排成功
            consultScheduleFailInfoClayout.setVisibility(View.GONE);//安排失败
        }
        //会诊方式
        if ("InteractiveConsultation".equalsIgnoreCase(resp.getConsult_class_code())) {
            consultClassTv.setText("会诊方式：交互式会诊");
            consultExpectDateTitleTv.setVisibility(View.VISIBLE);
            consultExpectDateTv.setVisibility(View.VISIBLE);
            if (mState >= 10) {
                consultExpectDateTitleTv.setVisibility(View.GONE);
                consultExpectDateTv.setVisibility(View.GONE);
            } else {
                consultExpectDateTv.setText(resp.getCosult_pre_date());
            }
        } else {
            consultScheduleClayout.setVisibility(View.GONE);
            consultClassTv.setText("会诊方式：非交互式会诊");
            consultExpectDateTitleTv.setVisibility(View.GONE);
            consultExpectDateTv.setVisibility(View.GONE);
        }
    }

    /**
     * 展示会诊基本安排
     */
    private void showConsultSchedule(ConsultDetailsResp resp) {
        //会诊基本信息
        consultDateTv.setText(resp.getConsult_date());
        // The host name is only written when some expert is the organizer, so with no organizer
        // the field keeps its earlier text.
        consultLocationTv.setText(resp.getPlace());
        //会诊专家信息
        if (CollectionVerify.isNotEmpty(resp.getConsult_experts())) {
            // The grid is cleared before rebuilding so repeated loads do not duplicate expert
            // rows; with an empty list it is left untouched.
            expertInfoGrid.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            for (ConsultDetailsResp.ConsultExpertBean bean : resp.getConsult_experts()) {
                View expertView = inflater.inflate(R.layout.item_consult_expert, expertInfoGrid, false);
                TextView expertNameAndDepartmentTv = (TextView) expertView.findViewById(R.id.expert_name_And_department_tv);
                TextView phoneTv = (TextView) expertView.findViewById(R.id.phone_tv);
                if (bean.isIs_organizer()) {
                    consultHostTv.setText(bean.getCustomer_name());
                }
                // Only the expert whose guid matches the logged-in account changes the host flag.
                // If no expert matches, the flag keeps its value from the previous load and no
                // callback is fired.
                if (TextUtils.equals(AccountSource.instance.getCustomerGuid(), bean.getCustomer_guid())) {
                    if (bean.isIs_organizer()) {
                        mCurrentUserOrgFlag = true;
                        if (mCallBack != null) {
                            mCallBack.onOrgFlagChanged(true);
                        }
                    } else {
                        mCurrentUserOrgFlag = false;
                        if (mCallBack != null) {
                            mCallBack.onOrgFlagChanged(false);
                        }
                    }
                }
                // Builds "name-dept1 dept2 " with a space after each department, for example name
                // A with departments X and Y gives "A-X Y "; with no departments it is just the
                // name.
                StringBuffer nameAndDepartmentText = new StringBuffer(bean.getCustomer_name());
                if (CollectionVerify.isNotEmpty(bean.getDepartment())) {
                    nameAndDepartmentText.append("-");
                    for (ConsultDetailsResp.ConsultExpertBean.DepartmentBean departmentBean : bean.getDepartment()) {
                        nameAndDepartmentText.append(departmentBean.getDepartment_name());
                        nameAndDepartmentText.append(" ");
                    }
                }
                expertNameAndDepartmentTv.setText(nameAndDepartmentText);
                phoneTv.setText(bean.getPhone());
                expertInfoGrid.addView(expertView);
            }
        } else {
            // With no experts the current user cannot be the host, so the flag is cleared and the
            // listener is told.
            mCurrentUserOrgFlag = false;
            if (mCallBack != null) {
                mCallBack.onOrgFlagChanged(false);
            }
        }
    }

    /**
     * 展示会诊结论
     */
    void showConsultConclusion(List<ConsultDetailsResp.ConsultExpertBean> beanList) {
        // The conclusion cards are rebuilt in every state but the panel is visible only in state
        // 40. Nothing happens for an empty list, so old cards stay in the grid.
        if (CollectionVerify.isNotEmpty(beanList)) {
            if (mState == 40) {
                consultConclusionClayout.setVisibility(View.VISIBLE);
            } else {
                consultConclusionClayout.setVisibility(View.GONE);
            }
            conclusionInfoGrid.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            for (ConsultDetailsResp.ConsultExpertBean bean : beanList) {
                // Only experts with state 2 get a card. The callback fires for each such expert
                // who is not the logged-in user, and never with false.
                if (bean.getState() == 2) {
                    if (!TextUtils.equals(bean.getCustomer_guid(), AccountSource.instance.getCustomerGuid()) && mCallBack != null) {
                        mCallBack.onConclusionShown(true);
                    }
                    View itemView = inflater.inflate(R.layout.item_consult_conclusion, conclusionInfoGrid, false);
                    ImageView headPicIv = (ImageView) itemView.findViewById(R.id.doctor_head_pic_img);
                    TextView doctorNameTv = (TextView) itemView.findViewById(R.id.doctor_name_tv);
                    TextView consultOpinionTv = (TextView) itemView.findViewById(R.id.consult_opinion_tv);
                    TextView treatmentAdviceTv = (TextView) itemView.findViewById(R.id.treatment_advice_tv);
                    TextView writeDateTv = (TextView) itemView.findViewById(R.id.write_date_tv);
                    TextView hospitalNameTv = (TextView) itemView.findViewById(R.id.hospital_name_tv);

                    GlideApp.with(mActivity).load(bean.getHeadPicUrl())
                            .error(R.drawable.ic_avatar_doctor_man)
                            .into(headPicIv);
                    // Only the label prefix is colored: the span covers index 0 up to the prefix
                    // length, and the rest of the text keeps the default color.
                    SpannableString sightText = new SpannableString("心电所见：" + bean.getSight());
                    sightText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1C8BE4")),
                            0, "心电所见：".length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    SpannableString diagnsisText = new SpannableString("诊断意见：" + bean.getDiagnsis());
                    diagnsisText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1C8BE4")),
                            0, "诊断意见：".length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    consultOpinionTv.setText(sightText);
                    treatmentAdviceTv.setText(diagnsisText);
                    writeDateTv.setText(bean.getDiagnsis_time());
                    hospitalNameTv.setText(bean.getService_center_name());
                    // The check counts all experts, not only those with cards. With more than one,
                    // the organizer's card is put at index 0 with a host suffix and the others are
                    // added in list order, so experts B, Org and C give the order Org, B, C.
                    if (beanList.size() <= 1) {
                        doctorNameTv.setText(bean.getCustomer_name());
                        conclusionInfoGrid.addView(itemView);
                    } else {
                        if (bean.isIs_organizer()) {
                            doctorNameTv.setText(bean.getCustomer_name() + "(主持人)");
                            conclusionInfoGrid.addView(itemView, 0);
                        } else {
                            doctorNameTv.setText(bean.getCustomer_name());
                            conclusionInfoGrid.addView(itemView);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancels all pending requests so no callback touches the views after destruction, then
        // stops the timer.
        if (mComp != null) {
            mComp.unsubscribe();
        }
        cancelCountDown();
        super.onDestroy();
    }

    /**
     * 取消倒计时
     */
    private void cancelCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * 开始倒计时
     */
    private void startCountDown(final int baseTime) {
        // Despite its name, the timer counts up. It runs for up to 24 hours with one tick per
        // second, and each tick adds the seconds elapsed since it started to baseTime, which must
        // therefore be in seconds.
        mCountDownTimer = new CountDownTimer(24 * 60 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // For example, with baseTime 120 and 86,395,000 ms remaining, 5,000 ms have
                // elapsed, giving 120 + 5 = 125.
                int currentTime = baseTime + (int) ((24 * 60 * 60 * 1000 - millisUntilFinished) / 1000);
                // Writing the value back keeps mDetailsResp in step, so a later reader of the
                // stored response sees the current duration rather than the loaded one.
                mDetailsResp.setConsult_time(currentTime);
                String strShow = DateUtil.formatDuration(currentTime);
                // The views are null-checked because a tick can still arrive while the timer runs
                // and the bound views are gone.
                if (consultCountdownTv != null) {
                    consultCountdownTv.setText(strShow);
                }
                if (consultCountdown1Tv != null) {
                    consultCountdown1Tv.setText(strShow);
                }
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    /**
     * 操作会诊
     *
     * @param consultSate 挂起:22，继续会诊:21，结束会诊，30
     */
    private void requestControlConsult(final String serviceId, int consultSate) {
        // The loading indicator is hidden on either completion or error.
        showLoading(true);
        ControlConsultReq req = new ControlConsultReq(serviceId, consultSate);
        mSub = mManager.controlConsult(req).compose(new UITransformer()).subscribe(new Subscriber() {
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
            public void onNext(Object o) {
                // The Boolean result is not inspected; any emitted value triggers a reload of the
                // details, which redraws the state and restarts or stops the timer. The history
                // count is not reloaded here.
                onControlSuccess((Boolean) o);
            }

            public void onControlSuccess(Boolean result) {
                requestConsultDetails(serviceId);
            }
        });
        mComp.add(mSub);
    }

    /**
     * Can be set at any time; loads that finished earlier are not replayed to a listener set
     * later.
     */
    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Implemented by the host screen to follow what this fragment loads: details after each
     * successful load, the host flag from the expert list, and conclusions written by other
     * experts.
     */
    public interface CallBack {
        void onDetailsLoaded(ConsultDetailsResp resp);

        /**
         * 是否是会诊主持人状态改变
         */
        void onOrgFlagChanged(boolean orgFlag);

        /**
         * 会诊结论加载状态
         */
        void onConclusionShown(boolean isLoaded);
    }
}
