/*
 * Loads and displays the details of one consultation identified by a service id. On every resume
 * or swipe-to-refresh, pullLoad fires two independent requests: one for the consultation details
 * and one for its history list. The details response goes first to an optional CallBack and then
 * to showApplicationInfo, which stores the service state in mState. That state decides which
 * panels appear, whether the consultation duration is static or ticking, and which schedule panel
 * the collapse toggle restores. Both subscriptions are collected in one CompositeSubscription, and
 * the count-up timer is cancelled before each render and on destroy.
 */
package com.selsatra.biz_consult_schedule.ui.fragment;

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

import com.selsatra.biz_consult_schedule.R;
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
 * Create it through newInstance so the service id arrives in its arguments. A host may register a
 * CallBack to receive every details response before it is rendered.
 */
public class ConsultationScheduleDetailsFragment extends BaseFragment {

    // UI references.
    @BindView(R.id.consult_apply_info_shrink_clayout)
    ConstraintLayout consultApplyInfoClayout;
    @BindView(R.id.shrink_tv)
    TextView shrinkTv;
    @BindView(R.id.shrink_f_layout)
    FrameLayout shrinkFLayout;
    @BindView(R.id.consult_success_info_shrink_clayout)
    ConstraintLayout consultScheduleSuccessInfoClayout;
    @BindView(R.id.consult_fail_info_shrink_clayout)
    ConstraintLayout consultScheduleFailInfoClayout;
    @BindView(R.id.consult_fail_info_tv)
    TextView consultScheduleFailInfoTv;
    /**
     * Bound to the same view that onClickScheduleInfo listens on. Its selected flag means the
     * schedule panel is collapsed, and showApplicationInfo sets it directly for state 40.
     */
    @BindView(R.id.schedule_shrink_tv)
    FrameLayout scheduleShrinkFLayout;

    @BindView(R.id.state_tv)
    TextView stateTv;
    @BindView(R.id.consult_countdown_clayout)
    ConstraintLayout consultCountdownClayout;
    @BindView(R.id.consult_countdown_tv)
    TextView consultCountdownTv;
    @BindView(R.id.consult_type_tv)
    TextView typeTv;
    @BindView(R.id.patient_head_pic_img)
    ImageView patientHeadPicImg;
    @BindView(R.id.patient_name_tv)
    TextView patientNameTv;
    @BindView(R.id.patient_sex_tv)
    TextView patientSexTv;
    @BindView(R.id.patient_age_tv)
    TextView patientAgeTv;
    @BindView(R.id.patient_phone_tv)
    TextView patientPhoneTv;
    @BindView(R.id.consult_type_in)
    TextView consultTypeTv;
    @BindView(R.id.purpose_tv)
    TextView consultPurposeTv;
    @BindView(R.id.apply_hospital_tv)
    TextView applyHospitalTv;
    @BindView(R.id.apply_doctor_tv)
    TextView applyDoctorTv;
    @BindView(R.id.expect_date_title_tv)
    TextView consultExpectDateTitleTv;
    @BindView(R.id.expect_date_tv)
    TextView consultExpectDateTv;
    @BindView(R.id.apply_date_tv)
    TextView applyDateTv;
    @BindView(R.id.current_med_history_tv)
    TextView currentMedHistoryTv;
    @BindView(R.id.initial_diagnosis_tv)
    TextView initDiagnosisTv;
    @BindView(R.id.past_history_title_tv)
    TextView pastHistoryTitleTv;
    @BindView(R.id.past_history_tv)
    TextView pastHistoryTv;
    @BindView(R.id.allergy_history_title_tv)
    TextView allergyHistoryTitleTv;
    @BindView(R.id.allergy_history_tv)
    TextView allergyHistoryTv;
    @BindView(R.id.physical_exam_title_tv)
    TextView physicalExamTitleTv;
    @BindView(R.id.physical_exam_tv)
    TextView physicalExamTv;
    @BindView(R.id.auxiliary_exam_title_tv)
    TextView auxiliaryExamTitleTv;
    @BindView(R.id.auxiliary_exam_tv)
    TextView auxiliaryExamTv;
    @BindView(R.id.treatment_title_tv)
    TextView treatmentTitleTv;
    @BindView(R.id.treatment_tv)
    TextView treatmentTv;
    @BindView(R.id.consult_date_tv)
    TextView consultDateTv;
    @BindView(R.id.consult_location_tv)
    TextView consultLocationTv;
    @BindView(R.id.consult_host_tv)
    TextView consultHostTv;
    @BindView(R.id.expert_info_grid)
    GridLayout expertInfoGrid;
    @BindView(R.id.failTitleTv)
    TextView failTitleTv;
    @BindView(R.id.consult_fail_clayout)
    ConstraintLayout consultFailClayout;
    @BindView(R.id.failInfoTitleTv)
    TextView failInfoTitleTv;
    @BindView(R.id.failInfoTv)
    TextView failInfoTv;
    @BindView(R.id.consult_conclusion_clayout)
    ConstraintLayout consultConclusionClayout;
    @BindView(R.id.conclusion_info_grid)
    GridLayout conclusionInfoGrid;
    @BindView(R.id.consult_history_clayout)
    ConstraintLayout consultHistoryClayout;
    @BindView(R.id.consult_history_num_tv)
    TextView consultHistoryNumTv;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.consult_schedule_clayout)
    ConstraintLayout consultScheduleClayout;

    /**
     * Used both as the fragment argument key and as the extra key passed to
     * ConsultationHistoryActivity.
     */
    protected static final String ARG_SERVICE_ID = "ARG_SERVICE_ID";

    /**
     * Stays null when the arguments lack ARG_SERVICE_ID, and both requests are then sent with
     * null.
     */
    private String mServiceId;
    private ConsultationManager mManager;
    private CompositeSubscription mComp;
    /**
     * Holds only the most recently started request. Cleanup relies on mComp, which keeps every
     * subscription.
     */
    private Subscription mSub;
    /**
     * Set by each details response and read again by onClickScheduleInfo, so the panel it restores
     * matches the last loaded state.
     */
    private int mState;
    /**
     * Non-null only while a live count-up is running; cancelCountDown resets it to null.
     */
    private CountDownTimer mCountDownTimer;
    private CallBack mCallBack;

    /**
     * Passing the id through setArguments keeps it available when Android recreates the fragment
     * from saved state.
     */
    public static ConsultationScheduleDetailsFragment newInstance(String serviceId) {
        ConsultationScheduleDetailsFragment fragment = new ConsultationScheduleDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_SERVICE_ID, serviceId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The two requests run independently, and only the details request stops the refresh spinner.
     * A slow history request can therefore still update the count after the spinner is gone.
     */
    public void pullLoad() {
        requestConsultDetails(mServiceId);
        requestHistoryList(mServiceId);
    }


    @Override
    protected void initBundle(Bundle bundle) {
        // A missing bundle or key leaves mServiceId unchanged instead of overwriting it with null.
        if (bundle == null || !bundle.containsKey(ARG_SERVICE_ID)) {
            return;
        }
        mServiceId = bundle.getString(ARG_SERVICE_ID);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_consultation_schedule_details;
    }

    @Override
    protected void initViewsAndEvents(View view, @Nullable Bundle savedInstanceState) {
        // The manager and composite must exist before onResume calls pullLoad, because both
        // request methods use them.
        mManager = new ConsultationManager();
        mComp = new CompositeSubscription();
        swipeRefreshLayout.setColorSchemeResources(R.color.comui_swipe_refresh_color1,
                R.color.comui_swipe_refresh_color2, R.color.comui_swipe_refresh_color3,
                R.color.comui_swipe_refresh_color4);
        // A pull-to-refresh repeats the same load that onResume performs.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullLoad();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means returning from the history screen shows fresh data. Each
        // reload also adds new subscriptions to mComp.
        pullLoad();
    }


    @OnClick(R.id.shrink_f_layout)
    void onClickShrink(View v) {
        // The selected flag records the collapsed state: an unselected view collapses the
        // application info on a tap, and a selected one expands it. The flag is then flipped.
        boolean selected = v.isSelected();
        if (!selected) {
            consultApplyInfoClayout.setVisibility(View.GONE);
            shrinkTv.setText("展开更多");
        } else {
            consultApplyInfoClayout.setVisibility(View.VISIBLE);
            shrinkTv.setText("收起更多");
        }
        v.setSelected(!selected);
    }

    @OnClick(R.id.schedule_shrink_tv)
    void onClickScheduleInfo(View v) {
        // Collapsing hides both schedule panels. Expanding shows only the fail panel when mState
        // is -2 and only the success panel otherwise, so mState must already hold the loaded
        // state.
        boolean selected = v.isSelected();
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
        v.setSelected(!selected);
    }

    /**
     * 去往会诊历史界面
     */
    @OnClick(R.id.consult_history_clayout)
    void onClickHistory(View v) {
        // The patient fields are read from the views on screen, so they carry whatever text the
        // layout holds until the details response has been rendered.
        Intent intent = new Intent(mActivity, ConsultationHistoryActivity.class);
        intent.putExtra(ARG_SERVICE_ID, mServiceId);
        intent.putExtra("ARG_PATIENT_NAME", patientNameTv.getText());
        intent.putExtra("ARG_PATIENT_SEX", patientSexTv.getText());
        intent.putExtra("ARG_PATIENT_AGE", patientAgeTv.getText());
        startActivity(intent);
    }

    private void requestHistoryList(String serviceId) {
        // The raw Subscriber receives an untyped item, which onNext casts to the history list.
        mSub = mManager.listConsultHistory(new ConsultHistoryListReq(serviceId))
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
                        // The cast is unchecked; the element type is only enforced when the list
                        // is read.
                        List<ConsultHistoryListResp> list = (List<ConsultHistoryListResp>) o;
                        showHistoryCount(list);
                    }

                    public void showHistoryCount(List<ConsultHistoryListResp> list) {
                        // An empty or null list leaves the history entry in its current
                        // visibility. A list of 3 shows the count in full-width parentheses around
                        // 3.
                        if (CollectionVerify.isNotEmpty(list)) {
                            consultHistoryClayout.setVisibility(View.VISIBLE);
                            consultHistoryNumTv.setText("（" + list.size() + "）");
                        }
                    }
                });
        // Adding to mComp lets onDestroy unsubscribe every outstanding request at once.
        mComp.add(mSub);
    }

    private void requestConsultDetails(String serviceId) {
        mSub = mManager.getConsultDetails(serviceId)
                .compose(new UITransformer())
                .subscribe(new Subscriber() {

                    @Override
                    public void onCompleted() {
                        // Both completion and error stop the spinner started by a swipe, so it
                        // never stays spinning after a finished request.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeRefreshLayout.setRefreshing(false);
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        ConsultDetailsResp resp = (ConsultDetailsResp) o;
                        handleConsultDetails(resp);
                    }

                    public void handleConsultDetails(ConsultDetailsResp resp) {
                        // The callback runs before rendering, so the host sees the response even
                        // if rendering later throws.
                        if (mCallBack != null) {
                            mCallBack.onConsultDetailsLoaded(resp);
                        }
                        showApplicationInfo(resp);
                    }

                });
        mComp.add(mSub);
    }

    private void showApplicationInfo(ConsultDetailsResp resp) {
        // Any timer from a previous render is stopped first; without this, each refresh in a live
        // state would start another ticking timer writing to the same view.
        cancelCountDown();
        mState = resp.getService_state();
        stateTv.setText(SpecialistConsultationUtils.getServiceStateText(mState));
        patientNameTv.setText(resp.getPatient_name());
        patientSexTv.setText(resp.getPatient_sex());
        // Age and unit are joined as strings, e.g. age 35 with unit "Y" becomes "35Y".
        patientAgeTv.setText(resp.getAge() + resp.getAge_unit());
        // The type label appears only for consult_mode 1.
        typeTv.setVisibility(resp.getConsult_mode() == 1 ? View.VISIBLE : View.GONE);
        // An empty phone hides the view. This method never sets it visible again.
        if (!StringUtil.isEmpty(resp.getPatient_phone())) {
            patientPhoneTv.setText("手机号：" + resp.getPatient_phone());
        } else {
            patientPhoneTv.setVisibility(View.GONE);
        }
        consultTypeTv.setText("会诊类型：" + SpecialistConsultationUtils.getSpecialtyTypeText(resp.getConsult_kind_code()));
        consultPurposeTv.setText(resp.getPurpose());
        applyHospitalTv.setText(resp.getRequest_hospital_name());
        applyDoctorTv.setText(resp.getCustomer_name());
        // The expected date is shown only for states below 10 and for consultations whose class
        // code is not the non-interactive one, compared case-insensitively. Otherwise both its
        // title and value are hidden.
        if (mState < 10 && !"Non-InteractiveConsultation".equalsIgnoreCase(resp.getConsult_class_code())) {
            consultExpectDateTv.setText(resp.getCosult_pre_date());
        } else {
            consultExpectDateTitleTv.setVisibility(View.GONE);
            consultExpectDateTv.setVisibility(View.GONE);
        }
        applyDateTv.setText(resp.getRequest_date());
        // Line breaks from the server arrive as literal "<br />" tags and are turned into
        // newlines. These first two fields are rendered without an emptiness check.
        currentMedHistoryTv.setText(resp.getMed_summary().replace("<br />", "\n"));
        initDiagnosisTv.setText(resp.getFirst_diagnosis().replace("<br />", "\n"));
        // Each optional history or exam field hides both its title and its value when empty, so no
        // bare heading is left.
        if(TextUtils.isEmpty(resp.getPast_history())){
            pastHistoryTitleTv.setVisibility(View.GONE);
            pastHistoryTv.setVisibility(View.GONE);
        } else {
            pastHistoryTv.setText(resp.getPast_history().replace("<br />", "\n"));
        }
        if(TextUtils.isEmpty(resp.getAllergy_history())){
            allergyHistoryTitleTv.setVisibility(View.GONE);
            allergyHistoryTv.setVisibility(View.GONE);
        } else {
            allergyHistoryTv.setText(resp.getAllergy_history().replace("<br />", "\n"));
        }
        if(TextUtils.isEmpty(resp.getPhysical_examination())){
            physicalExamTitleTv.setVisibility(View.GONE);
            physicalExamTv.setVisibility(View.GONE);
        } else {
            physicalExamTv.setText(resp.getPhysical_examination().replace("<br />", "\n"));
        }
        if(TextUtils.isEmpty(resp.getAssist_examination())){
            auxiliaryExamTitleTv.setVisibility(View.GONE);
            auxiliaryExamTv.setVisibility(View.GONE);
        } else {
            auxiliaryExamTv.setText(resp.getAssist_examination().replace("<br />", "\n"));
        }
        if(TextUtils.isEmpty(resp.getTreat_process())){
            treatmentTitleTv.setVisibility(View.GONE);
            treatmentTv.setVisibility(View.GONE);
        } else {
            treatmentTv.setText(resp.getTreat_process().replace("<br />", "\n"));
        }
        // State 40 shows a fixed duration, the schedule, and any expert conclusions, then
        // collapses the application info and the schedule panel.
        if (mState == 40) {
            consultCountdownClayout.setVisibility(View.VISIBLE);
            consultCountdownTv.setText(DateUtil.formatDuration(resp.getConsult_time()));
            consultScheduleClayout.setVisibility(View.VISIBLE);
            showConsultSchedule(resp);
            showConsultConclusion(resp.getConsult_experts());
            // performClick runs the same toggle as a tap. From the initial unselected state it
            // collapses the application info and marks it selected.
            shrinkFLayout.performClick();
            // Marking the schedule toggle selected means a later tap on it expands the success
            // panel, because mState is not -2.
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
        } else if (mState == 21 || mState == 22 || mState == 25 || mState == 30) {
            consultCountdownClayout.setVisibility(View.VISIBLE);
            // States 21 and 25 override the state label and count up live from consult_time.
            // States 22 and 30 get their own labels and show consult_time as a fixed duration.
            if (mState == 21 || mState == 25) {
                stateTv.setText("会诊中");
                startCountDown(resp.getConsult_time());
            } else {
                if (mState == 22) {
                    stateTv.setText("会诊挂起");
                } else if (mState == 30) {
                    stateTv.setText("视频结束");
                }
                consultCountdownTv.setText(DateUtil.formatDuration(resp.getConsult_time()));
            }
            consultScheduleClayout.setVisibility(View.VISIBLE);
            consultScheduleSuccessInfoClayout.setVisibility(View.VISIBLE);
            consultScheduleFailInfoClayout.setVisibility(View.GONE);
            showConsultSchedule(resp);
        }
    }

    /**
     * The date and place are always set. The expert grid is cleared and rebuilt only when the
     * expert list is non-empty, so an empty list leaves earlier items in place.
     */
    private void showConsultSchedule(ConsultDetailsResp resp) {
        consultDateTv.setText(resp.getConsult_date());
        consultLocationTv.setText(resp.getPlace());
        if (CollectionVerify.isNotEmpty(resp.getConsult_experts())) {
            expertInfoGrid.removeAllViews();
            LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
            for (ConsultDetailsResp.ConsultExpertBean expert : resp.getConsult_experts()) {
                View itemView = layoutInflater.inflate(R.layout.item_consult_expert, expertInfoGrid, false);
                TextView expertNameAndDepartmentTv = itemView.findViewById(R.id.expert_name_And_department_tv);
                TextView expertPhoneTv = itemView.findViewById(R.id.phone_tv);
                // If several experts are marked organizer, the last one processed ends up as the
                // host name.
                if (expert.isIs_organizer()) {
                    consultHostTv.setText(expert.getCustomer_name());
                }
                // The label is the name, then "-" and each department name followed by a space.
                // For example, name N with departments D1 and D2 gives "N-D1 D2 ".
                StringBuffer sb = new StringBuffer(expert.getCustomer_name());
                if (CollectionVerify.isNotEmpty(expert.getDepartment())) {
                    sb.append("-");
                    for (ConsultDetailsResp.ConsultExpertBean.DepartmentBean department : expert.getDepartment()) {
                        sb.append(department.getDepartment_name());
                        sb.append(" ");
                    }
                }
                expertNameAndDepartmentTv.setText(sb);
                expertPhoneTv.setText(expert.getPhone());
                expertInfoGrid.addView(itemView);
            }
        }
    }

    private void showConsultConclusion(List<ConsultDetailsResp.ConsultExpertBean> experts) {
        // The conclusion panel becomes visible for any non-empty list, even if no expert has state
        // 2 and the grid stays empty.
        if (CollectionVerify.isNotEmpty(experts)) {
            consultConclusionClayout.setVisibility(View.VISIBLE);
            conclusionInfoGrid.removeAllViews();
            LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
            for (final ConsultDetailsResp.ConsultExpertBean expert : experts) {
                // Only experts with state 2 get a conclusion card.
                if (expert.getState() == 2) {
                    View itemView = layoutInflater.inflate(R.layout.item_consult_conclusion, conclusionInfoGrid, false);
                    ImageView doctorHeadPicImg = itemView.findViewById(R.id.doctor_head_pic_img);
                    TextView doctorNameTv = itemView.findViewById(R.id.doctor_name_tv);
                    TextView consultOpinionTv = itemView.findViewById(R.id.consult_opinion_tv);
                    TextView treatmentAdviceTv = itemView.findViewById(R.id.treatment_advice_tv);
                    TextView writeDateTv = itemView.findViewById(R.id.write_date_tv);
                    TextView hospitalNameTv = itemView.findViewById(R.id.hospital_name_tv);
                    // Glide loads the avatar asynchronously and shows the default doctor drawable
                    // if loading fails.
                    GlideApp.with(mActivity)
                            .load(expert.getHeadPicUrl())
                            .error(R.drawable.ic_avatar_doctor_man)
                            .into(doctorHeadPicImg);
                    consultOpinionTv.setText("会诊意见：" + expert.getDiagnsis());
                    treatmentAdviceTv.setText("治疗建议：" + expert.getDiagnsis_memo());
                    writeDateTv.setText(expert.getDiagnsis_time());
                    hospitalNameTv.setText(expert.getService_center_name());
                    // The size check counts all experts, not just those with state 2. With only
                    // one expert, the name is shown without the host suffix.
                    if (experts.size() <= 1) {
                        doctorNameTv.setText(expert.getCustomer_name());
                        conclusionInfoGrid.addView(itemView);
                    } else if (expert.isIs_organizer()) {
                        doctorNameTv.setText(expert.getCustomer_name() + "(主持人)");
                        conclusionInfoGrid.addView(itemView, 0);
                    } else {
                        doctorNameTv.setText(expert.getCustomer_name());
                        conclusionInfoGrid.addView(itemView);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unsubscribing all requests here stops late responses from touching views after the
        // fragment is destroyed.
        if (mComp != null) mComp.unsubscribe();
        cancelCountDown();
        super.onDestroy();
    }

    /**
     * Safe to call repeatedly, because the null check makes a second call do nothing.
     */
    private void cancelCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    private void startCountDown(final int consultTime) {
        // 24小时
        mCountDownTimer = new CountDownTimer(24 * 60 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The elapsed seconds are added to consultTime. For example, with consultTime 120
                // and 86,395,000 ms remaining, 5 seconds have elapsed and 125 is shown.
                int seconds = consultTime + (int) ((24 * 60 * 60 * 1000 - millisUntilFinished) / 1000);
                // Skips the update when the bound view reference is null.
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
     * Replaces any earlier callback; passing null stops notifications.
     */
    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Called once per successful details response, including each refresh, on whatever thread
     * delivers onNext.
     */
    public interface CallBack {
        void onConsultDetailsLoaded(ConsultDetailsResp detailsResp);
    }
}
