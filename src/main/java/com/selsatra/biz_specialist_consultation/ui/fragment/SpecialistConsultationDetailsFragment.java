/*
 * Shows the details of one specialist consultation request, identified by the service id passed in
 * through newInstance. Each resume or pull-to-refresh fetches the details and the history list
 * from ConsultationManager. showApplicationInfo then fills the patient, application, schedule and
 * conclusion sections and picks which panels to show from the numeric service state. Organizer
 * controls send a new state through requestControlConsult, which reloads the details when it
 * succeeds. An elapsed-time timer runs in some states, and the CallBack tells the host about
 * loaded data, whether the current account is the organizer, and conclusions written by other
 * experts.
 */
package com.selsatra.biz_specialist_consultation.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_specialist_consultation.R;
import com.selsatra.biz_specialist_consultation.R2;
import com.selsatra.biz_specialist_consultation.ui.dialog.ConsultConfirmationDialog;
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
 * 专科会诊（申请详情子界面）
 */
public class SpecialistConsultationDetailsFragment extends BaseFragment {

    /**
     * 传参：申请单id
     */
    protected static final String ARG_SERVICE_ID = "ARG_SERVICE_ID";

    /**
     * Butter Knife fills each annotated field from the inflated layout. The R2 ids are used
     * because annotation values in a library module must be compile-time constants.
     */
    @BindView(R2.id.applyDate_tv)
    TextView applyDateTv;
    @BindView(R2.id.type_tv)
    TextView typeTv;
    @BindView(R2.id.shrink_flayout)
    FrameLayout shrinkFLayout;
    @BindView(R2.id.shrink_tv)
    TextView shrinkTv;
    @BindView(R2.id.consultHistory_clayout)
    ConstraintLayout consultHistoryClayout;
    @BindView(R2.id.currentMedHistory_tv)
    TextView currentMedHistoryTv;
    @BindView(R2.id.initDiagnosis_tv)
    TextView initDiagnosisTv;
    @BindView(R2.id.pastHistory_titleTv)
    TextView pastHistoryTitleTv;
    @BindView(R2.id.pastHistory_tv)
    TextView pastHistoryTv;
    @BindView(R2.id.allergyHistory_titleTv)
    TextView allergyHistoryTitleTv;
    @BindView(R2.id.allergyHistory_tv)
    TextView allergyHistoryTv;
    @BindView(R2.id.physicalExam_titleTv)
    TextView physicalExamTitleTv;
    @BindView(R2.id.physicalExam_tv)
    TextView physicalExamTv;
    @BindView(R2.id.auxiliaryExam_titleTv)
    TextView auxiliaryExamTitleTv;
    @BindView(R2.id.auxiliaryExam_tv)
    TextView auxiliaryExamTv;
    @BindView(R2.id.treatment_titleTv)
    TextView treatmentTitleTv;
    @BindView(R2.id.treatment_tv)
    TextView treatmentTv;
    @BindView(R2.id.consultApplyInfo_clayout)
    ConstraintLayout consultApplyInfoClayout;
    @BindView(R2.id.scheduleShrink_flayout)
    FrameLayout scheduleShrinkFLayout;
    @BindView(R2.id.consultCountdown1_tv)
    TextView consultCountdown1Tv;
    @BindView(R2.id.operaConsultCountdown_clayout)
    ConstraintLayout operaConsultCountdownClayout;
    @BindView(R2.id.consultDate_tv)
    TextView consultDateTv;
    @BindView(R2.id.expertInfo_grid)
    GridLayout expertInfoGrid;
    @BindView(R2.id.consultLocation_tv)
    TextView consultLocationTv;
    @BindView(R2.id.state_tv)
    TextView stateTv;
    @BindView(R2.id.patientHeadPic_img)
    ImageView patientHeadPicImg;
    @BindView(R2.id.patientName_tv)
    TextView patientNameTv;
    @BindView(R2.id.patientSex_tv)
    TextView patientSexTv;
    @BindView(R2.id.patientAge_tv)
    TextView patientAgeTv;
    @BindView(R2.id.consultCountdown_clayout)
    ConstraintLayout consultCountdownClayout;
    @BindView(R2.id.consultCountdown_tv)
    TextView consultCountdownTv;
    @BindView(R2.id.patientPhone_tv)
    TextView patientPhoneTv;
    @BindView(R2.id.consultPurpose_tv)
    TextView consultPurposeTv;
    @BindView(R2.id.applyHospital_tv)
    TextView applyHospitalTv;
    @BindView(R2.id.applyDoctor_tv)
    TextView applyDoctorTv;
    @BindView(R2.id.consultHostTv)
    TextView consultHostTv;
    @BindView(R2.id.consultScheduleFailInfo_tv)
    TextView consultScheduleFailInfoTv;
    @BindView(2131427448)
    GridLayout conclusionInfoGrid;
    @BindView(R2.id.consultFail_clayout)
    ConstraintLayout consultFailClayout;
    @BindView(R2.id.consultConclusion_clayout)
    ConstraintLayout consultConclusionClayout;
    @BindView(2131427468)
    TextView consultHistoryNumTv;
    @BindView(R2.id.consultOperate_tv)
    TextView consultOperateTv;
    @BindView(R2.id.consultSchedule_clayout)
    ConstraintLayout consultScheduleClayout;
    @BindView(R2.id.endConsult_tv)
    TextView endConsultTv;
    @BindView(R2.id.is_call_tv)
    TextView isCallTv;
    @BindView(R2.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R2.id.consultScheduleSuccessInfo_clayout)
    ConstraintLayout consultScheduleSuccessInfoClayout;
    @BindView(R2.id.consultScheduleFailInfo_clayout)
    ConstraintLayout consultScheduleFailInfoClayout;
    @BindView(R2.id.failTitle_tv)
    TextView failTitleTv;
    @BindView(R2.id.failInfoTilte_tv)
    TextView failInfoTitleTv;
    @BindView(R2.id.failInfo_tv)
    TextView failInfoTv;

    /**
     * Created in initViewsAndEvents, so it must exist before onResume or a refresh issues the
     * first request.
     */
    private ConsultationManager mManager;

    /**
     * Holds every request subscription made by this fragment so onDestroy can cancel them all at
     * once.
     */
    private CompositeSubscription mComp;

    /**
     * Holds only the most recent subscription; each request overwrites it, so cancelling goes
     * through mComp.
     */
    private Subscription mSub;

    private String mServiceId;

    /**
     * Latest details response. The running timer updates its consult time each second, so it
     * reflects the live elapsed value rather than the fetched one.
     */
    ConsultDetailsResp mDetailsResp;

    /**
     * Service state of the last response. It drives the panel branches in showApplicationInfo, the
     * expand target in onClickScheduleInfo, the state sent by onClickConsultOperate and the
     * conclusion panel visibility.
     */
    private int mState;

    /**
     * True when the current account's guid matches the organizer expert. It is set inside
     * showConsultSchedule, which runs before the state branches read it; with no organizer in the
     * list it keeps its previous value.
     */
    private boolean mCurrentUserOrgFlag;

    /**
     * At most one timer runs, because every start is preceded by cancelCountDown in
     * showApplicationInfo.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Optional listener; every call site checks it for null first.
     */
    private CallBack mCallBack;

    /**
     * Puts the service id into the arguments bundle so it survives fragment re-creation and
     * reaches initBundle.
     */
    public static SpecialistConsultationDetailsFragment newInstance(String serviceId) {
        SpecialistConsultationDetailsFragment fragment = new SpecialistConsultationDetailsFragment();
        Bundle b = new Bundle();
        b.putString(ARG_SERVICE_ID, serviceId);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        // Without the key, mServiceId stays null and later requests are sent with a null id.
        if (bundle == null || !bundle.containsKey(ARG_SERVICE_ID)) {
            return;
        }
        mServiceId = bundle.getString(ARG_SERVICE_ID);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_specialist_consultation_details;
    }

    @Override
    protected void initViewsAndEvents(View rootView, @Nullable Bundle savedInstanceState) {
        // Both objects are created here rather than in a field initializer, so each new view gets
        // a fresh composite.
        mManager = new ConsultationManager();
        mComp = new CompositeSubscription();

        swipeRefreshLayout.setColorSchemeResources(R.color.comui_swipe_refresh_color1, R.color.comui_swipe_refresh_color2, R.color.comui_swipe_refresh_color3, R.color.comui_swipe_refresh_color4);
        // A swipe reloads both the details and the history count. Only the details request clears
        // the spinner, in onCompleted or onError.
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
        super.onResume();
        // Data is reloaded on every resume, so returning from the history screen or elsewhere
        // shows the current state. Each reload adds more subscriptions to mComp.
        requestConsultDetails(mServiceId);
        requestHistoryList(mServiceId);
    }

    /**
     * 下拉加载
     */
    public void pullLoad() {
        // Reloads only the details; the history count is left unchanged.
        requestConsultDetails(mServiceId);
    }

    @OnClick(R2.id.scheduleShrink_flayout)
    void onClickScheduleInfo(View view) {
        // The view's selected flag records the collapsed state. An unselected view hides both
        // schedule panels, and a selected view re-expands the panel that matches the state: the
        // fail panel for -2, otherwise the success panel. The flag is then flipped, so taps
        // alternate.
        boolean selected = view.isSelected();
        if (!selected) {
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
        view.setSelected(!selected);
    }

    @OnClick(R2.id.shrink_flayout)
    void onClickShrink(View view) {
        // Same toggle pattern as the schedule section. Unselected collapses the application info
        // and offers "展开更多", and selected expands it and offers "收起更多".
        boolean selected = view.isSelected();
        if (!selected) {
            consultApplyInfoClayout.setVisibility(View.GONE);
            shrinkTv.setText("展开更多");
        } else {
            consultApplyInfoClayout.setVisibility(View.VISIBLE);
            shrinkTv.setText("收起更多");
        }
        view.setSelected(!selected);
    }

    @OnClick(R2.id.consultHistory_clayout)
    void onClickHistory(View view) {
        /* 跳转会诊历史记录页面 */
        Intent intent = new Intent(mActivity, ConsultationHistoryActivity.class);
        // The extra keys are literals; the first equals the value of ARG_SERVICE_ID. The patient
        // extras are read from the TextViews, so they carry whatever the last loaded details
        // displayed, or empty text before any load.
        intent.putExtra("ARG_SERVICE_ID", mServiceId);
        intent.putExtra("ARG_PATIENT_NAME", patientNameTv.getText());
        intent.putExtra("ARG_PATIENT_SEX", patientSexTv.getText());
        intent.putExtra("ARG_PATIENT_AGE", patientAgeTv.getText());
        startActivity(intent);
    }

    @OnClick(R2.id.consultOperate_tv)
    void onClickConsultOperate() {
        // States 21 and 25 send 22, matching the "挂起会诊" button label, and state 22 sends 21
        // ("继续会诊"). Any other state sends nothing. The button is shown only to the organizer in
        // these states.
        if (mState == 21 || mState == 25) { //挂起会诊
            requestControlConsult(mServiceId, 22);
        } else if (mState == 22) { //继续会诊
            requestControlConsult(mServiceId, 21);
        }
    }

    @OnClick(R2.id.endConsult_tv)
    void onClickEndConsult() {
        // Ending the consultation needs confirmation. Only onConfirm sends state 30, and
        // dismissing the dialog any other way changes nothing.
        final ConsultConfirmationDialog dialog = new ConsultConfirmationDialog();
        dialog.setTipTitle("您确定要结束本次会诊吗？");
        dialog.setSize(ScreenUtil.dp2px(mActivity, 300), ScreenUtil.dp2px(mActivity, 160)).show(getFragmentManager());
        // The callback is attached after show(). This works because onConfirm can only run after a
        // later user tap.
        dialog.setCallBack(new ConsultConfirmationDialog.CallBack() {
            @Override
            public void onConfirm() {
                requestControlConsult(mServiceId, 30);
                dialog.dismiss();
            }
        });
    }

    private void requestHistoryList(String serviceId) {
        // UITransformer is applied to each manager call before subscribing, and the subscription
        // is added to mComp for cleanup.
        mSub = mManager.listConsultHistory(new ConsultHistoryListReq(serviceId))
                .compose(new UITransformer())
                .subscribe(new Subscriber<List<ConsultHistoryListResp>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(List<ConsultHistoryListResp> list) {
                        // A null or empty list returns early and leaves the history panel's
                        // visibility and count as they were.
                        if (!CollectionVerify.isNotEmpty(list)) {
                            return;
                        }
                        consultHistoryClayout.setVisibility(View.VISIBLE);

                        // Shows the number of history entries in full-width brackets; with 3
                        // entries the text is "（3）".
                        consultHistoryNumTv.setText("（" + list.size() + "）");
                    }
                });
        mComp.add(mSub);
    }

    private void requestConsultDetails(String serviceId) {
        // The details subscriber stores the response, notifies the callback, and then renders. The
        // host therefore receives the response before the views change.
        mSub = mManager.getConsultDetails(serviceId)
                .compose(new UITransformer())
                .subscribe(new Subscriber<ConsultDetailsResp>() {
                    @Override
                    public void onCompleted() {
                        // Stops the pull-to-refresh spinner on both completion and error,
                        // whichever way the swipe ended.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeRefreshLayout.setRefreshing(false);
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(ConsultDetailsResp resp) {
                        mDetailsResp = resp;
                        if (mCallBack != null) {
                            mCallBack.onDetailsLoaded(mDetailsResp);
                        }
                        showApplicationInfo(mDetailsResp);
                    }
                });
        mComp.add(mSub);
    }

    private void requestControlConsult(final String serviceId, int state) {
        // A loading indicator covers the control request and is hidden in both onCompleted and
        // onError.
        showLoading(true);
        ControlConsultReq req = new ControlConsultReq(serviceId, state);
        mSub = mManager.controlConsult(req)
                .compose(new UITransformer())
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
                    public void onNext(Boolean result) {
                        // The Boolean result is ignored. Any emitted value triggers a details
                        // reload, so the panels and timer come from the server's new state instead
                        // of being updated locally.
                        requestConsultDetails(serviceId);
                    }
                });
        mComp.add(mSub);
    }


    private void showApplicationInfo(ConsultDetailsResp resp) {

        // Stops any running timer before rendering, because the new state may not count or may
        // restart with a new base time.
        cancelCountDown();

        // Stored before showConsultConclusion runs, because that method reads mState to decide
        // whether the conclusion panel is shown.
        mState = resp.getService_state();

        /* 顶部 */

        //状态
        stateTv.setText(SpecialistConsultationUtils.getServiceStateText(mState));

        //姓名
        patientNameTv.setText(resp.getPatient_name());

        //性别
        patientSexTv.setText(resp.getPatient_sex());

        //年龄
        patientAgeTv.setText(resp.getAge() + resp.getAge_unit());

        //类型
        typeTv.setVisibility(resp.getConsult_mode() == 1 ? View.VISIBLE : View.GONE);

        //通话中
        if (resp.isIs_call()) {
            // The in-call label is shown or hidden on each render according to isIs_call.
            isCallTv.setVisibility(View.VISIBLE);
        } else {
            isCallTv.setVisibility(View.GONE);
        }

        //手机号
        if (!StringUtil.isEmpty(resp.getPatient_phone())) {
            // A non-empty phone number is shown after the "手机号：" label; an empty one hides the
            // view.
            patientPhoneTv.setText("手机号：" + resp.getPatient_phone());
        } else {
            patientPhoneTv.setVisibility(View.GONE);
        }

        //申请目的
        consultPurposeTv.setText(resp.getPurpose());

        //申请医院
        applyHospitalTv.setText(resp.getRequest_hospital_name());
        //申请医生
        applyDoctorTv.setText(resp.getCustomer_name());
        //申请时间
        applyDateTv.setText(resp.getRequest_date());

        //当前病史摘要
        currentMedHistoryTv.setText(resp.getMed_summary().replace("<br />", "\n"));
        //初步诊断
        initDiagnosisTv.setText(resp.getFirst_diagnosis().replace("<br />", "\n"));

        //既往史
        if (TextUtils.isEmpty(resp.getPast_history())) {
            // For each optional history section, an empty value hides both the title and the body,
            // so no bare heading remains.
            pastHistoryTitleTv.setVisibility(View.GONE);
            pastHistoryTv.setVisibility(View.GONE);
        } else {
            // The server text marks line breaks with "<br />", which are converted to newlines
            // because a TextView shows the text literally.
            pastHistoryTv.setText(resp.getPast_history().replace("<br />", "\n"));
        }
        //过敏史
        if (TextUtils.isEmpty(resp.getAllergy_history())) {
            allergyHistoryTitleTv.setVisibility(View.GONE);
            allergyHistoryTv.setVisibility(View.GONE);
        } else {
            allergyHistoryTv.setText(resp.getAllergy_history().replace("<br />", "\n"));
        }
        //体格检查
        if (TextUtils.isEmpty(resp.getPhysical_examination())) {
            physicalExamTitleTv.setVisibility(View.GONE);
            physicalExamTv.setVisibility(View.GONE);
        } else {
            physicalExamTv.setText(resp.getPhysical_examination().replace("<br />", "\n"));
        }
        //辅助检查
        if (TextUtils.isEmpty(resp.getAssist_examination())) {
            auxiliaryExamTitleTv.setVisibility(View.GONE);
            auxiliaryExamTv.setVisibility(View.GONE);
        } else {
            auxiliaryExamTv.setText(resp.getAssist_examination().replace("<br />", "\n"));
        }
        //该疾病诊治过程
        if (TextUtils.isEmpty(resp.getTreat_process())) {
            treatmentTitleTv.setVisibility(View.GONE);
            treatmentTv.setVisibility(View.GONE);
        } else {
            treatmentTv.setText(resp.getTreat_process().replace("<br />", "\n"));
        }

        //底部（会诊日程）
        showConsultSchedule(resp);

        //会诊结论
        showConsultConclusion(resp.getConsult_experts());

        // State 40 collapses both the application info and the schedule detail, and shows the
        // fixed duration with no timer. Both toggles are marked selected, so the first tap on
        // either expands it.
        if (mState == 40) { //隐藏申请信息，显示会诊结论
            consultCountdownClayout.setVisibility(View.VISIBLE);
            consultCountdownTv.setText(DateUtil.formatDuration(resp.getConsult_time()));
            operaConsultCountdownClayout.setVisibility(View.GONE);
            consultOperateTv.setVisibility(View.GONE);
            consultScheduleClayout.setVisibility(View.VISIBLE);
            consultApplyInfoClayout.setVisibility(View.GONE);
            shrinkTv.setText("展开更多");
            shrinkFLayout.setSelected(true);
            scheduleShrinkFLayout.setSelected(true);
            consultScheduleSuccessInfoClayout.setVisibility(View.GONE);
            consultScheduleFailInfoClayout.setVisibility(View.GONE);
        } else if (mState == -14) { //会诊驳回
            // States -14 and -1 share the fail panel and differ only in titles; both take their
            // reason text from getReject_reason.
            consultFailClayout.setVisibility(View.VISIBLE);
            failTitleTv.setText("审核信息");
            failInfoTitleTv.setText("驳回原因：");
            failInfoTv.setText(resp.getReject_reason());
        } else if (mState == -1) { //取消信息
            consultFailClayout.setVisibility(View.VISIBLE);
            failTitleTv.setText("取消信息");
            failInfoTitleTv.setText("取消原因：");
            failInfoTv.setText(resp.getReject_reason());
        } else if (mState == 10 || mState == 20) { //显示排班信息
            // States 10 and 20 show the schedule with the success detail only.
            consultScheduleClayout.setVisibility(View.VISIBLE);
            consultScheduleSuccessInfoClayout.setVisibility(View.VISIBLE);
            consultScheduleFailInfoClayout.setVisibility(View.GONE);
        } else if (mState == -2) { //排班失败
            // State -2 shows the schedule fail detail with the reject reason, the same panel
            // onClickScheduleInfo re-expands for -2.
            consultScheduleClayout.setVisibility(View.VISIBLE);
            consultScheduleSuccessInfoClayout.setVisibility(View.GONE);
            consultScheduleFailInfoClayout.setVisibility(View.VISIBLE);
            consultScheduleFailInfoTv.setText(resp.getReject_reason());
        } else if (mState == 21 || mState == 22 || mState == 25 || mState == 30) { //显示会诊计时
            // States 21, 22, 25 and 30 show elapsed consultation time. Whether it ticks and which
            // layout shows it depend on mCurrentUserOrgFlag.
            consultCountdownClayout.setVisibility(View.VISIBLE);
            stateTv.setText(SpecialistConsultationUtils.getServiceStateText(mState));

            // The organizer gets the operate button inside the second countdown layout. In 21 or
            // 25 the time ticks, in 22 it is frozen, and in 30 the plain layout shows a fixed time
            // without the button.
            if (mCurrentUserOrgFlag) { //主持人可以操作状态
                consultCountdownClayout.setVisibility(View.GONE);
                consultOperateTv.setVisibility(View.VISIBLE);
                operaConsultCountdownClayout.setVisibility(View.VISIBLE);
                if (mState == 21 || mState == 25) { //可挂起，继续计时
                    consultOperateTv.setText("挂起会诊");
                    startCountDown(resp.getConsult_time());
                } else if (mState == 22) { //可继续会诊
                    consultOperateTv.setText("继续会诊");
                    consultCountdown1Tv.setText(DateUtil.formatDuration(resp.getConsult_time()));
                } else {
                    consultCountdownClayout.setVisibility(View.VISIBLE);
                    consultOperateTv.setVisibility(View.GONE);
                    operaConsultCountdownClayout.setVisibility(View.GONE);
                    consultCountdownTv.setText(DateUtil.formatDuration(resp.getConsult_time()));
                }
            } else {
                //非主持人不能操作按钮
                consultCountdownClayout.setVisibility(View.VISIBLE);
                // Other participants never see the button, and only state 21 ticks for them. For
                // example, state 25 shows a ticking time to the organizer but a fixed time to
                // everyone else.
                consultOperateTv.setVisibility(View.GONE);
                operaConsultCountdownClayout.setVisibility(View.GONE);
                if (mState == 21) { //继续计时
                    startCountDown(resp.getConsult_time());
                } else {
                    consultCountdownTv.setText(DateUtil.formatDuration(resp.getConsult_time()));
                }
            }

            // Every timing state also shows the schedule with its success detail.
            consultScheduleClayout.setVisibility(View.VISIBLE);
            consultScheduleSuccessInfoClayout.setVisibility(View.VISIBLE);
            consultScheduleFailInfoClayout.setVisibility(View.GONE);
        }
    }

    /**
     * 展示会诊日程信息
     */
    private void showConsultSchedule(ConsultDetailsResp resp) {
        //会诊日期
        consultDateTv.setText(resp.getConsult_date());
        //会诊地点
        consultLocationTv.setText(resp.getPlace());
        //参会专家
        if (CollectionVerify.isNotEmpty(resp.getConsult_experts())) {
            // Old rows are removed before re-adding so a refresh does not duplicate experts. With
            // an empty expert list this block is skipped and the grid keeps its previous rows.
            expertInfoGrid.removeAllViews();

            LayoutInflater inflater = LayoutInflater.from(mActivity);
            for (ConsultDetailsResp.ConsultExpertBean bean : resp.getConsult_experts()) {
                // Inflated with attachToRoot false so the row receives layout params from the
                // grid, then added explicitly below.
                View v = inflater.inflate(R.layout.item_consult_expert, expertInfoGrid, false);
                TextView expertNameREditText = v.findViewById(R.id.expert_name_And_department_tv);
                TextView phoneTv = v.findViewById(R.id.phone_tv);

                // For the organizer row, the host name is set, and mCurrentUserOrgFlag and
                // onOrganizerChecked report whether the current account is that expert. If several
                // experts are organizers, the last one decides.
                if (bean.isIs_organizer()) { //主持人
                    consultHostTv.setText(bean.getCustomer_name());

                    if (TextUtils.equals(AccountSource.instance.getCustomerGuid(), bean.getCustomer_guid())) {
                        mCurrentUserOrgFlag = true;
                        if (mCallBack != null) {
                            mCallBack.onOrganizerChecked(true);
                        }
                    } else {
                        mCurrentUserOrgFlag = false;
                        if (mCallBack != null) {
                            mCallBack.onOrganizerChecked(false);
                        }
                    }

                }

                // Builds "name-dept dept " from the expert's departments. For example, name N with
                // departments A and B gives "N-A B ", and no departments gives just "N".
                StringBuffer sb = new StringBuffer(bean.getCustomer_name());
                if (CollectionVerify.isNotEmpty(bean.getDepartment())) {
                    sb.append("-");
                    for (ConsultDetailsResp.ConsultExpertBean.DepartmentBean departmentBean : bean.getDepartment()) {
                        sb.append(departmentBean.getDepartment_name());
                        sb.append(" ");
                    }
                }
                expertNameREditText.setText(sb);
                phoneTv.setText(bean.getPhone());

                expertInfoGrid.addView(v);
            }
        }
    }

    /**
     * 展示会诊结论
     */
    void showConsultConclusion(List<ConsultDetailsResp.ConsultExpertBean> consultExperts) {
        // An empty or null list returns before the visibility is set, so the conclusion panel
        // keeps whatever visibility it had.
        if (!CollectionVerify.isNotEmpty(consultExperts)) {
            return;
        }

        // The grid is rebuilt in every state, but it is visible only in state 40.
        if (mState == 40) {
            consultConclusionClayout.setVisibility(View.VISIBLE);
        } else {
            consultConclusionClayout.setVisibility(View.GONE);
        }

        conclusionInfoGrid.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(mActivity);
        for (ConsultDetailsResp.ConsultExpertBean bean : consultExperts) {
            // Only experts whose state is 2 get a conclusion row; all others are skipped.
            if (bean.getState() != 2) {
                continue;
            }

            // Fires onConclusionChecked(true) once for each listed expert who is not the current
            // account, so it may fire several times per render, and it is never called with false.
            if (!TextUtils.equals(bean.getCustomer_guid(), AccountSource.instance.getCustomerGuid())) {
                if (mCallBack != null) {
                    mCallBack.onConclusionChecked(true);
                }
            }

            View v = inflater.inflate(R.layout.item_consult_conclusion, conclusionInfoGrid, false);
            ImageView headPicImg = v.findViewById(R.id.doctor_head_pic_img);
            TextView nameTv = v.findViewById(R.id.doctor_name_tv);
            TextView opinionTv = v.findViewById(R.id.consult_opinion_tv);
            TextView treatmentTv = v.findViewById(R.id.treatment_advice_tv);
            TextView dateTv = v.findViewById(R.id.write_date_tv);
            TextView hospitalTv = v.findViewById(R.id.hospital_name_tv);

            // Falls back to the default doctor avatar when the head picture fails to load.
            GlideApp.with(mActivity).load(bean.getHeadPicUrl()).error(R.drawable.ic_avatar_doctor_man).into(headPicImg);
            opinionTv.setText("会诊意见：" + bean.getDiagnsis());
            treatmentTv.setText("治疗建议：" + bean.getDiagnsis_memo());
            dateTv.setText(bean.getDiagnsis_time());
            hospitalTv.setText(bean.getService_center_name());
            // The size counts all experts, not only those with state 2. A one-expert list shows
            // the plain name, while larger lists tag and reorder the organizer.
            if (consultExperts.size() <= 1) {
                nameTv.setText(bean.getCustomer_name());
                conclusionInfoGrid.addView(v);
                continue;
            }

            if (bean.isIs_organizer()) { //主持人
                nameTv.setText(bean.getCustomer_name() + "(主持人)");
                // Inserting at index 0 places the organizer's conclusion first, ahead of rows
                // already added.
                conclusionInfoGrid.addView(v, 0);
                continue;
            }

            nameTv.setText(bean.getCustomer_name());
            conclusionInfoGrid.addView(v);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels every outstanding request and the timer so no callback touches views after
        // destruction.
        if (mComp != null) {
            mComp.unsubscribe();
        }
        cancelCountDown();
        super.onDestroy();
    }

    private void cancelCountDown() {
        // Clearing the field lets the next start create a new timer and makes repeated cancels
        // harmless.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    private void startCountDown(final int consultTime) {
        // Runs a 24-hour timer that ticks every second and adds the elapsed seconds to the fetched
        // consult time. After 24 hours onFinish does nothing, so the display stops advancing.
        mCountDownTimer = new CountDownTimer(24 * 60 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed ms since start; with consultTime 90, a tick at 86,395,000 ms remaining
                // gives elapsedMillis 5000 and time 95.
                long elapsedMillis = 24 * 60 * 60 * 1000 - millisUntilFinished;
                int time = consultTime + (int) (elapsedMillis / 1000);
                // Writes the running total back into the response so later readers of mDetailsResp
                // see the live value.
                mDetailsResp.setConsult_time(time);
                String countDown = DateUtil.formatDuration(time);
                // Both duration views are updated because which of the two layouts is visible
                // depends on the organizer flag; each is checked for null before use.
                if (consultCountdownTv != null) {
                    consultCountdownTv.setText(countDown);
                }
                if (consultCountdown1Tv != null) {
                    consultCountdown1Tv.setText(countDown);
                }
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    /**
     * Notifications to the host: each loaded response, whether the current account is the
     * organizer, and a conclusion found from another expert.
     */
    public interface CallBack {
        void onDetailsLoaded(ConsultDetailsResp resp);

        void onOrganizerChecked(boolean isMe);

        void onConclusionChecked(boolean isAll);
    }

    /**
     * Can be set at any time; passing null stops the notifications because each call site checks
     * for null.
     */
    public void setCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }
}
