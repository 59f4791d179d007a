/*
 * Shows the details of one image consultation, identified by a service id, and lets the user act
 * on it. On resume or swipe refresh it fetches the details and the history list through
 * ConsultationManager. The details response is stored, passed to the host CallBack and rendered by
 * showApplicationInfo, which rebuilds the expert and conclusion grids and then picks sections,
 * buttons and timers from the numeric service state. Operation and end-consultation clicks send a
 * control code and, on success, fetch the details again, so the view is redrawn from the server's
 * answer. mState and mCurrentUserOrgFlag are set during rendering and read by later branches and
 * clicks, and every request subscription joins one CompositeSubscription that onDestroy releases.
 */
package com.selsatra.biz_image_consultation.ui.fragment;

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
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_image_consultation.R;
import com.selsatra.biz_image_consultation.R2;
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

public class ImageConsultationDetailsFragment extends BaseFragment {
    /**
     * Bundle key for the service id: newInstance writes it and initBundle reads it. onClickHistory
     * passes the same literal string as the intent extra key for the history activity.
     */
    protected static final String ARG_SERVICE_ID = "ARG_SERVICE_ID";
    /**
     * Elapsed-time text inside the operation panel, which is shown to the organizer of an
     * interactive consultation; startCountDown updates it together with consultCountdownTv.
     */
    @BindView(R2.id.operation_countdown_tv)
    TextView consultCountdown1Tv;
    @BindView(R2.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R2.id.state_tv)
    TextView stateTv;
    @BindView(R2.id.shrink_tv)
    TextView shrinkTv;
    @BindView(R2.id.type_tv)
    TextView typeTv;
    @BindView(R2.id.is_call_tv)
    TextView isCallTv;
    @BindView(R2.id.patient_head_pic_img)
    ImageView patientHeadPicImg;
    @BindView(R2.id.patient_name_tv)
    TextView patientNameTv;
    @BindView(R2.id.patient_sex_tv)
    TextView patientSexTv;
    @BindView(R2.id.patient_age_tv)
    TextView patientAgeTv;
    @BindView(R2.id.patient_phone_tv)
    TextView patientPhoneTv;
    @BindView(R2.id.exam_type_tv)
    TextView examTypeTv;
    @BindView(R2.id.exam_item_tv)
    TextView examItemTv;
    @BindView(R2.id.consult_purpose_tv)
    TextView consultPurposeTv;
    @BindView(R2.id.consult_class_tv)
    TextView consultClassTv;
    @BindView(R2.id.apply_hospital_tv)
    TextView applyHospitalTv;
    @BindView(R2.id.apply_doctor_tv)
    TextView applyDoctorTv;
    @BindView(R2.id.consult_apply_date_tv)
    TextView consultApplyDateTv;
    @BindView(R2.id.med_history_summary_tv)
    TextView medHistorySummaryTv;
    @BindView(R2.id.first_diagnosis_tv)
    TextView firstDiagnosisTv;
    @BindView(R2.id.clinical_diagnosis_tv)
    TextView clinicalDiagnosisTv;
    @BindView(R2.id.consult_date_tv)
    TextView consultDateTv;
    @BindView(R2.id.consult_location_tv)
    TextView consultLocationTv;
    @BindView(R2.id.consult_host_tv)
    TextView consultHostTv;
    @BindView(R2.id.expert_info_grid)
    GridLayout expertInfoGrid;
    @BindView(R2.id.conclusion_info_grid)
    GridLayout conclusionInfoGrid;
    /**
     * This title and the value below hold the expected consultation date, which appears only for
     * interactive consultations whose state is below 10.
     */
    @BindView(R2.id.consult_time_title_tv)
    TextView consultExpectDateTitleTv;
    @BindView(R2.id.consult_time_tv)
    TextView consultExpectDateTv;
    @BindView(R2.id.operation_tv)
    TextView consultOperateTv;
    @BindView(R2.id.end_consult_tv)
    TextView endConsultTv;
    /**
     * Elapsed-time text in the plain panel, used for non-organizers and for states that have no
     * suspend or continue button.
     */
    @BindView(R2.id.consult_countdown_tv)
    TextView consultCountdownTv;
    /**
     * For both shrink layouts the selected flag means "collapsed": the click handlers hide panels
     * when they find the view unselected and then select it, and state 40 rendering selects both
     * after hiding their panels.
     */
    @BindView(R2.id.shrink_f_layout)
    FrameLayout shrinkFLayout;
    @BindView(R2.id.schedule_shrink_f_layout)
    FrameLayout scheduleShrinkFLayout;
    @BindView(R2.id.fail_title_tv)
    TextView failTitleTv;
    @BindView(R2.id.fail_info_title_tv)
    TextView failInfoTitleTv;
    @BindView(R2.id.fail_info_tv)
    TextView failInfoTv;
    @BindView(R2.id.consult_schedule_fail_info_tv)
    TextView consultScheduleFailInfoTv;
    @BindView(R2.id.consult_schedule_success_info_clayout)
    ConstraintLayout consultScheduleSuccessInfoClayout;
    @BindView(R2.id.consult_schedule_fail_info_clayout)
    ConstraintLayout consultScheduleFailInfoClayout;
    @BindView(R2.id.consult_history_clayout)
    ConstraintLayout consultHistoryClayout;
    @BindView(R2.id.med_history_summary_clayout)
    ConstraintLayout medHistorySummaryClayout;
    @BindView(R2.id.clinical_diagnosis_clayout)
    ConstraintLayout clinicalDiagnosisClayout;
    @BindView(R2.id.first_diagnosis_clayout)
    ConstraintLayout firstDiagnosisClayout;
    @BindView(R2.id.consult_countdown_clayout)
    ConstraintLayout consultCountdownClayout;
    @BindView(R2.id.operation_countdown_clayout)
    ConstraintLayout operaConsultCountdownClayout;
    @BindView(R2.id.consult_fail_clayout)
    ConstraintLayout consultFailClayout;
    @BindView(R2.id.consult_conclusion_clayout)
    ConstraintLayout consultConclusionClayout;
    @BindView(R2.id.consult_history_num_tv)
    TextView consultHistoryNumTv;
    @BindView(R2.id.consult_schedule_clayout)
    ConstraintLayout consultScheduleClayout;

    /**
     * Created in initViewsAndEvents; every request method dereferences it, so no request may run
     * before the views are initialized.
     */
    private ConsultationManager mManager;
    /**
     * Stays null when the arguments lack ARG_SERVICE_ID, and in that case null is what every
     * request sends.
     */
    private String mServiceId;
    /**
     * Numeric service state from the last details response, set in showApplicationInfo and read by
     * the click handlers and showConsultConclusion; it is 0 until the first response arrives.
     */
    private int mState;
    /**
     * Holds at most one running timer, because showApplicationInfo and onDestroy cancel and null
     * it before a new one can start.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Last details response. It is package-private, replaced on each successful fetch, and also
     * changed by the timer, which writes the running elapsed seconds back into it.
     */
    ConsultDetailsResp mDetailsResp;
    /**
     * Collects every request subscription so that onDestroy can release them together.
     */
    private CompositeSubscription mComp;
    /**
     * Refers only to the most recently started request; earlier ones stay reachable through mComp.
     */
    private Subscription mSub;
    /**
     * Whether the logged-in account is the organizer among the listed experts; showConsultSchedule
     * recomputes it before the state branches that read it.
     */
    private boolean mCurrentUserOrgFlag;
    /**
     * Optional host listener; every call on it is guarded by a null check.
     */
    private CallBack mCallBack;

    /**
     * Stores the service id in the fragment arguments, which Android keeps across fragment
     * recreation; initBundle reads it back.
     */
    public static ImageConsultationDetailsFragment newInstance(String serviceId) {
        ImageConsultationDetailsFragment fragment = new ImageConsultationDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_SERVICE_ID, serviceId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        // A missing bundle or key leaves mServiceId unchanged instead of failing.
        if (bundle == null || !bundle.containsKey(ARG_SERVICE_ID)) {
            return;
        }
        mServiceId = bundle.getString(ARG_SERVICE_ID);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image_consultation_details;
    }

    /**
     * Creates the manager and the subscription container, then wires swipe-to-refresh. A refresh
     * reloads both the details and the history list, and only the details subscriber turns the
     * spinner off.
     */
    @Override
    protected void initViewsAndEvents(View rootView, @Nullable Bundle savedInstanceState) {
        mManager = new ConsultationManager();
        mComp = new CompositeSubscription();

        swipeRefreshLayout.setColorSchemeResources(R.color.comui_swipe_refresh_color1,
                R.color.comui_swipe_refresh_color2, R.color.comui_swipe_refresh_color3, R.color.comui_swipe_refresh_color4);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestConsultDetails(mServiceId);
                requestHistoryList(mServiceId);
            }
        });
    }

    /**
     * Reloads on every resume, so returning from the history screen or any other activity
     * refreshes the state, the counters and the timers.
     */
    @Override
    public void onResume() {
        super.onResume();
        requestConsultDetails(mServiceId);
        requestHistoryList(mServiceId);
    }

    /**
     * Public hook for the host that reloads only the details; the history count is not refreshed
     * here.
     */
    public void pullLoad() {
        requestConsultDetails(mServiceId);
    }

    /**
     * Toggle for the schedule section. When the view is unselected, both panels are hidden and the
     * view becomes selected. When it is selected, exactly one panel is shown: the failure panel
     * for state -2, otherwise the success panel, the same choice showApplicationInfo makes.
     */
    @OnClick(R2.id.schedule_shrink_f_layout)
    void onClickScheduleInfo(View view) {
        boolean selected = view.isSelected();
        if (!selected) {
            consultScheduleSuccessInfoClayout.setVisibility(View.GONE);
            consultScheduleFailInfoClayout.setVisibility(View.GONE);
        } else {
            //查看日程信息
            if (mState == -2) {
                consultScheduleSuccessInfoClayout.setVisibility(View.GONE);
                consultScheduleFailInfoClayout.setVisibility(View.VISIBLE);
            } else {
                consultScheduleSuccessInfoClayout.setVisibility(View.VISIBLE);
                consultScheduleFailInfoClayout.setVisibility(View.GONE);
            }
        }
        // Flipping the flag after the branch makes each tap alternate between collapse and expand.
        view.setSelected(!selected);
    }

    /**
     * Uses the same toggle scheme for the medical-history, first-diagnosis and clinical-diagnosis
     * blocks, and switches the label between "show more" and "show less" text.
     */
    @OnClick(R2.id.shrink_f_layout)
    void onClickShrink(View view) {
        boolean selected = view.isSelected();
        if (!selected) {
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
        view.setSelected(!selected);
    }

    /**
     * Opens the history screen with the service id and the patient name, sex and age exactly as
     * currently displayed, so the extras carry the text of the last rendered details.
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
     * Sends the control code opposite to the current state: 22 from state 21 or 25, and 21 from
     * state 22. These are the states in which showApplicationInfo labels this button as suspend or
     * continue; any other state does nothing.
     */
    @OnClick(R2.id.operation_tv)
    void onClickConsultOperate() {
        if (mState == 21 || mState == 25) {
            requestControlConsult(mServiceId, 22);
        } else if (mState == 22) {
            requestControlConsult(mServiceId, 21);
        }
    }

    /**
     * Asks for confirmation in a 300 by 160 dp dialog, with sizes converted to pixels. Control
     * code 30 is sent only from onConfirm, which also dismisses the dialog.
     */
    @OnClick(R2.id.end_consult_tv)
    void onClickEndConsult() {
        ConsultConfirmationDialog dialog = new ConsultConfirmationDialog();
        dialog.setTipTitle("您确定要结束本次会诊吗？");
        dialog.setSize(ScreenUtil.dp2px(mActivity, 300f), ScreenUtil.dp2px(mActivity, 160f)).show(getFragmentManager());
        dialog.setCallBack(new ConsultConfirmationDialog.CallBack() {
            @Override
            public void onConfirm() {
                requestControlConsult(mServiceId, 30);
                dialog.dismiss();
            }
        });
    }

    /**
     * Fetches the history entries for the service. A non-empty list reveals the history row and
     * shows the count in full-width parentheses, so three entries give "（3）"; an empty list leaves
     * the row as it was.
     */
    private void requestHistoryList(String serviceId) {
        ConsultHistoryListReq req = new ConsultHistoryListReq(serviceId);
        mSub = mManager.listConsultHistory(req).compose(new UITransformer()).subscribe(new Subscriber<List<ConsultHistoryListResp>>() {
            @Override
            public void onNext(List<ConsultHistoryListResp> list) {
                showHistoryList(list);
            }

            // Nothing to do here, because the history call does not own the swipe spinner; the
            // details subscriber resets it.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showMsg(e.getMessage());
            }

            public void showHistoryList(List<ConsultHistoryListResp> list) {
                if (CollectionVerify.isNotEmpty(list)) {
                    consultHistoryClayout.setVisibility(View.VISIBLE);
                    consultHistoryNumTv.setText("（" + list.size() + "）");
                }
            }
        });
        mComp.add(mSub);
    }

    /**
     * Fetches the details. onNext stores and renders them, and both completion and error stop the
     * swipe spinner so that a failed refresh does not leave it spinning.
     */
    private void requestConsultDetails(String serviceId) {
        mSub = mManager.getConsultDetails(serviceId).compose(new UITransformer()).subscribe(new Subscriber<ConsultDetailsResp>() {
            @Override
            public void onNext(ConsultDetailsResp details) {
                handleDetails(details);
            }

            @Override
            public void onCompleted() {
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                swipeRefreshLayout.setRefreshing(false);
                showMsg(e.getMessage());
            }

            // The response is stored before rendering because the state branches and the countdown
            // read mDetailsResp; the host is notified before the view is drawn.
            public void handleDetails(ConsultDetailsResp details) {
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
     * Renders one details response. It first cancels any running timer, so a refresh restarts
     * timing from the server's consult_time instead of leaving two timers running. It then fills
     * the patient and application fields, rebuilds the expert and conclusion grids, and picks
     * sections by state. The interactive check comes last so that it can override the schedule
     * section.
     */
    private void showApplicationInfo(ConsultDetailsResp details) {
        cancelCountDown();

        // Must be set before showConsultConclusion, which reads mState to decide whether the
        // conclusion section is visible.
        mState = details.getService_state();
        stateTv.setText(SpecialistConsultationUtils.getConsultDetailsStateText(details));
        patientNameTv.setText(details.getPatient_name());
        patientSexTv.setText(details.getPatient_sex());
        // Age and unit are joined directly, with no separator between them.
        patientAgeTv.setText(details.getAge() + details.getAge_unit());
        typeTv.setVisibility(details.getConsult_mode() == 1 ? View.VISIBLE : View.GONE);
        if (details.isIs_call()) {
            isCallTv.setVisibility(View.VISIBLE);
        } else {
            isCallTv.setVisibility(View.GONE);
        }
        // An empty phone hides the row; a non-empty one is shown after the phone label.
        if (!StringUtil.isEmpty(details.getPatient_phone())) {
            patientPhoneTv.setText("手机号：" + details.getPatient_phone());

        } else {
            patientPhoneTv.setVisibility(View.GONE);
        }
        examTypeTv.setText(details.getExamine_type());
        examItemTv.setText(details.getExamine_item());
        consultPurposeTv.setText(details.getPurpose());
        applyHospitalTv.setText(details.getRequest_hospital_name());
        applyDoctorTv.setText(details.getCustomer_name());
        consultApplyDateTv.setText(details.getRequest_date());
        if (StringUtil.isEmpty(details.getMed_summary())) {
            medHistorySummaryTv.setVisibility(View.GONE);
        } else {
            // The server text marks line breaks with literal "<br />" tags. Replacing them with
            // newlines lets the TextView show "a<br />b" as two lines; the same is done for both
            // diagnoses below.
            medHistorySummaryTv.setText(details.getMed_summary().replace("<br />", "\n"));
        }
        if (StringUtil.isEmpty(details.getFirst_diagnosis())) {
            firstDiagnosisTv.setVisibility(View.GONE);
        } else {

            firstDiagnosisTv.setText(details.getFirst_diagnosis().replace("<br />", "\n"));
        }
        if (StringUtil.isEmpty(details.getClinic_diagnosis())) {
            clinicalDiagnosisTv.setVisibility(View.GONE);
        } else {

            clinicalDiagnosisTv.setText(details.getClinic_diagnosis().replace("<br />", "\n"));
        }

        // Order matters here: showConsultSchedule sets mCurrentUserOrgFlag, and the interactive
        // branch below reads it.
        showConsultSchedule(details);
        showConsultConclusion(details.getConsult_experts());

        // In state 40 an interactive consultation shows only the plain time panel, with the fixed
        // consult_time and no operation button. Both detail sections start collapsed with their
        // toggles selected, so the next tap expands them.
        if (mState == 40) {
            if ("InteractiveConsultation".equalsIgnoreCase(mDetailsResp.getConsult_class_code())) {
                consultCountdownClayout.setVisibility(View.VISIBLE);
                consultCountdownTv.setText(DateUtil.formatDuration(details.getConsult_time()));
                operaConsultCountdownClayout.setVisibility(View.GONE);
                consultOperateTv.setVisibility(View.GONE);
            } else {
                consultCountdownClayout.setVisibility(View.GONE);
                operaConsultCountdownClayout.setVisibility(View.GONE);
                consultOperateTv.setVisibility(View.GONE);
            }
            consultScheduleClayout.setVisibility(View.VISIBLE);
            medHistorySummaryClayout.setVisibility(View.GONE);
            clinicalDiagnosisClayout.setVisibility(View.GONE);
            firstDiagnosisClayout.setVisibility(View.GONE);
            shrinkTv.setText("展开更多");
            shrinkFLayout.setSelected(true);
            scheduleShrinkFLayout.setSelected(true);
            consultScheduleSuccessInfoClayout.setVisibility(View.GONE);
            consultScheduleFailInfoClayout.setVisibility(View.GONE);
        } else if (mState == -14) {//已驳回
            // The rejected and cancelled states share the failure card. Only its titles differ,
            // and both show getReject_reason.
            consultFailClayout.setVisibility(View.VISIBLE);
            failTitleTv.setText("审核信息");
            failInfoTitleTv.setText("驳回原因：");
            failInfoTv.setText(details.getReject_reason());
        } else if (mState == -1) {//已取消
            consultFailClayout.setVisibility(View.VISIBLE);
            failTitleTv.setText("取消信息");
            failInfoTitleTv.setText("取消原因：");
            failInfoTv.setText(details.getReject_reason());
        } else if (mState == 10 || mState == 20) {
            consultScheduleClayout.setVisibility(View.VISIBLE);
            consultScheduleSuccessInfoClayout.setVisibility(View.VISIBLE);
            consultScheduleFailInfoClayout.setVisibility(View.GONE);
        } else if (mState == -2) {
            consultScheduleClayout.setVisibility(View.VISIBLE);
            consultScheduleSuccessInfoClayout.setVisibility(View.GONE);
            consultScheduleFailInfoClayout.setVisibility(View.VISIBLE);
            consultScheduleFailInfoTv.setText(details.getReject_reason());
        } else if (mState == 21 || mState == 22 || mState == 25 || mState == 30) {
            consultCountdownClayout.setVisibility(View.VISIBLE);
            stateTv.setText(SpecialistConsultationUtils.getServiceStateText(mState));
            if ("InteractiveConsultation".equalsIgnoreCase(mDetailsResp.getConsult_class_code())) {//交互式会诊
                if (mCurrentUserOrgFlag) {
                    consultCountdownClayout.setVisibility(View.GONE);
                    consultOperateTv.setVisibility(View.VISIBLE);
                    operaConsultCountdownClayout.setVisibility(View.VISIBLE);

                    if (mState == 21 || mState == 25) {
                        consultOperateTv.setText("挂起会诊");
                        startCountDown(details.getConsult_time());
                    } else if (mState == 22) {
                        consultOperateTv.setText("继续会诊");
                        consultCountdown1Tv.setText(DateUtil.formatDuration(details.getConsult_time()));
                    } else {
                        consultCountdownClayout.setVisibility(View.VISIBLE);
                        consultOperateTv.setVisibility(View.GONE);
                        operaConsultCountdownClayout.setVisibility(View.GONE);
                        consultCountdownTv.setText(DateUtil.formatDuration(details.getConsult_time()));
                    }
                } else {
                    consultCountdownClayout.setVisibility(View.VISIBLE);
                    consultOperateTv.setVisibility(View.GONE);
                    operaConsultCountdownClayout.setVisibility(View.GONE);
                    if (mState == 21) {
                        startCountDown(details.getConsult_time());
                    } else {
                        consultCountdownTv.setText(DateUtil.formatDuration(details.getConsult_time()));
                    }
                }
            } else {//非交互式会诊
                consultCountdownClayout.setVisibility(View.GONE);
                operaConsultCountdownClayout.setVisibility(View.GONE);
                consultOperateTv.setVisibility(View.GONE);
            }

            // All four of these states end with the schedule card and its success panel visible,
            // whatever the role.
            consultScheduleClayout.setVisibility(View.VISIBLE);
            consultScheduleSuccessInfoClayout.setVisibility(View.VISIBLE);
            consultScheduleFailInfoClayout.setVisibility(View.GONE);
        }

        //只有交互式会诊才有预计会诊时间
        if ("InteractiveConsultation".equalsIgnoreCase(details.getConsult_class_code())) {
            // For an interactive consultation the expected date shows only while mState is below
            // 10, so negative states such as -2 or -14 still show it, and 10 or above hides it.
            consultClassTv.setText("会诊方式：交互式会诊");
            consultExpectDateTitleTv.setVisibility(View.VISIBLE);
            consultExpectDateTv.setVisibility(View.VISIBLE);
            if (mState >= 10) {
                consultExpectDateTitleTv.setVisibility(View.GONE);
                consultExpectDateTv.setVisibility(View.GONE);
            } else {
                consultExpectDateTv.setText(details.getCosult_pre_date());
            }
        } else {
            // A non-interactive consultation hides the schedule card here, overriding any earlier
            // branch that showed it.
            consultScheduleClayout.setVisibility(View.GONE);
            consultClassTv.setText("会诊方式：非交互式会诊");
            consultExpectDateTitleTv.setVisibility(View.GONE);
            consultExpectDateTv.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the date and place, then rebuilds the expert grid from empty so refreshes do not
     * duplicate cards. The organizer entry supplies the host name. For the entry whose customer
     * guid matches the logged-in account, the organizer flag is recorded and reported; if no entry
     * matches, the flag keeps its previous value. An empty expert list sets the flag to false and
     * reports false.
     */
    private void showConsultSchedule(ConsultDetailsResp details) {
        consultDateTv.setText(details.getConsult_date());
        consultLocationTv.setText(details.getPlace());
        if (CollectionVerify.isNotEmpty(details.getConsult_experts())) {
            expertInfoGrid.removeAllViews();
            LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
            for (ConsultDetailsResp.ConsultExpertBean expert : details.getConsult_experts()) {
                View rootView = layoutInflater.inflate(R.layout.item_consult_expert, expertInfoGrid, false);
                TextView expertAndDepartName = rootView.findViewById(R.id.expert_name_And_department_tv);
                TextView phoneTv = rootView.findViewById(R.id.phone_tv);
                if (expert.isIs_organizer()) {
                    consultHostTv.setText(expert.getCustomer_name());
                }
                if (TextUtils.equals(AccountSource.instance.getCustomerGuid(), expert.getCustomer_guid())) {
                    if (expert.isIs_organizer()) {
                        mCurrentUserOrgFlag = true;
                        if (mCallBack != null) {
                            mCallBack.onCurrentUserOrganizerChanged(true);
                        }
                    } else {
                        mCurrentUserOrgFlag = false;
                        if (mCallBack != null) {
                            mCallBack.onCurrentUserOrganizerChanged(false);
                        }
                    }
                }
                // Builds the name, a dash, then each department followed by a space. Name A with
                // departments X and Y gives "A-X Y ", with a trailing space.
                StringBuffer expertInfo = new StringBuffer(expert.getCustomer_name());
                if (CollectionVerify.isNotEmpty(expert.getDepartment())) {
                    expertInfo.append("-");
                    for (ConsultDetailsResp.ConsultExpertBean.DepartmentBean department : expert.getDepartment()) {
                        expertInfo.append(department.getDepartment_name());
                        expertInfo.append(" ");
                    }
                }
                expertAndDepartName.setText(expertInfo);
                phoneTv.setText(expert.getPhone());
                expertInfoGrid.addView(rootView);
            }
        } else {
            mCurrentUserOrgFlag = false;
            if (mCallBack != null) {
                mCallBack.onCurrentUserOrganizerChanged(false);
            }
        }
    }


    /**
     * Adds a card for each expert whose state is 2, but the section itself is visible only in
     * state 40, so cards can be built and stay hidden. Each such expert other than the current
     * account triggers onConclusionAvailable(true), and this method never reports false. An empty
     * list changes nothing, including existing cards.
     */
    void showConsultConclusion(List<ConsultDetailsResp.ConsultExpertBean> experts) {
        if (CollectionVerify.isNotEmpty(experts)) {
            if (mState == 40) {
                consultConclusionClayout.setVisibility(View.VISIBLE);
            } else {
                consultConclusionClayout.setVisibility(View.GONE);
            }
            conclusionInfoGrid.removeAllViews();
            LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
            for (ConsultDetailsResp.ConsultExpertBean expert : experts) {
                if (expert.getState() == 2) {
                    if (!TextUtils.equals(expert.getCustomer_guid(), AccountSource.instance.getCustomerGuid())) {
                        if (mCallBack != null) {
                            mCallBack.onConclusionAvailable(true);
                        }
                    }
                    View rootView = layoutInflater.inflate(R.layout.item_consult_conclusion, conclusionInfoGrid, false);
                    ImageView headPicIv = rootView.findViewById(R.id.doctor_head_pic_img);
                    TextView doctorNameTv = rootView.findViewById(R.id.doctor_name_tv);
                    TextView consultOpinionTv = rootView.findViewById(R.id.consult_opinion_tv);
                    TextView treatmentAdviceTv = rootView.findViewById(R.id.treatment_advice_tv);
                    TextView writeDateTv = rootView.findViewById(R.id.write_date_tv);
                    TextView hospitalNameTv = rootView.findViewById(R.id.hospital_name_tv);

                    // Loads the avatar through Glide and falls back to the default doctor drawable
                    // on error.
                    GlideApp.with(mActivity).load(expert.getHeadPicUrl())
                            .error(R.drawable.ic_avatar_doctor_man)
                            .into(headPicIv);
                    SpannableString sight = new SpannableString("影像所见：" + expert.getSight());
                    // Colors only the label prefix: the span runs from 0 to the prefix length of 5
                    // characters, and flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE.
                    sight.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1C8BE4")), 0, "影像所见：".length(), 18);
                    SpannableString diagnosis = new SpannableString("诊断意见：" + expert.getDiagnsis());
                    diagnosis.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1C8BE4")), 0, "诊断意见：".length(), 18);
                    consultOpinionTv.setText(sight);
                    treatmentAdviceTv.setText(diagnosis);
                    writeDateTv.setText(expert.getDiagnsis_time());
                    hospitalNameTv.setText(expert.getService_center_name());
                    // With more than one expert in the list, the organizer's card is inserted at
                    // index 0 with the host label, and the others are appended in list order. A
                    // single expert is appended without the label. The size counts all experts,
                    // not only those in state 2.
                    if (experts.size() > 1) {
                        if (expert.isIs_organizer()) {//主持人排在最前面
                            doctorNameTv.setText(expert.getCustomer_name() + "(主持人)");
                            conclusionInfoGrid.addView(rootView, 0);
                        } else {
                            doctorNameTv.setText(expert.getCustomer_name());
                            conclusionInfoGrid.addView(rootView);
                        }
                    } else {
                        doctorNameTv.setText(expert.getCustomer_name());
                        conclusionInfoGrid.addView(rootView);
                    }
                }
            }
        }
    }

    /**
     * Releases all request subscriptions and the timer before the fragment goes away, so pending
     * responses and ticks stop updating its views.
     */
    @Override
    public void onDestroy() {
        if (mComp != null) {
            mComp.unsubscribe();
        }
        cancelCountDown();
        super.onDestroy();
    }

    /**
     * Safe to call repeatedly; nulling the field lets later calls find nothing to cancel.
     */
    private void cancelCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Counts up, not down. The timer runs for at most 24 hours with 1 s ticks, and each tick adds
     * the elapsed whole seconds to the starting count. For example, count 100 with
     * millisUntilFinished 86_394_500 gives (86_400_000 - 86_394_500) / 1000 = 5 after truncation,
     * so 105 is shown and written into mDetailsResp.
     */
    private void startCountDown(int count) {
        mCountDownTimer = new CountDownTimer(24 * 60 * 60 * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                int seconds = count + (int) ((24 * 60 * 60 * 1000L - millisUntilFinished) / 1000);
                mDetailsResp.setConsult_time(seconds);
                String timeStr = DateUtil.formatDuration(seconds);
                // Each view is updated only when its bound field is not null.
                if (consultCountdownTv != null) {
                    consultCountdownTv.setText(timeStr);
                }
                if (consultCountdown1Tv != null) {
                    consultCountdown1Tv.setText(timeStr);
                }
            }

            // Nothing happens after 24 hours; the displayed time simply stops advancing.
            @Override
            public void onFinish() {

            }
        }.start();
    }

    /**
     * Shows the loading indicator and sends the control code. On success it fetches the details
     * again, so the state, labels and timers follow the server's new state; the returned boolean
     * is not inspected. On error it hides the loader and shows the message.
     */
    private void requestControlConsult(String service_guid, int code) {
        showLoading(true);
        ControlConsultReq req = new ControlConsultReq(service_guid, code);
        mSub = mManager.controlConsult(req).compose(new UITransformer())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        onControlSuccess(aBoolean);
                    }

                    @Override
                    public void onCompleted() {
                        showLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showLoading(false);
                        showMsg(e.getMessage());
                    }

                    public void onControlSuccess(Boolean aBoolean) {
                        requestConsultDetails(service_guid);
                    }
                });
        mComp.add(mSub);
    }

    /**
     * May be called before the first load, since every use of the listener checks for null.
     */
    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * Host notifications: the details after each fetch, the organizer flag after the expert list
     * is scanned, and the arrival of a conclusion from another expert.
     */
    public interface CallBack {
        void onDetailsLoaded(ConsultDetailsResp details);

        void onCurrentUserOrganizerChanged(boolean orgFlag);

        void onConclusionAvailable(boolean available);
    }
}
