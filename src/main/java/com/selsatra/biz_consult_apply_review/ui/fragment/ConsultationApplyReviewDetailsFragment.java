/*
 * Shows the details of one consultation application, identified by a service id, by loading them
 * through ConsultationManager and filling a long scrolling form. On creation and on each
 * swipe-to-refresh, pullLoad starts two requests. The details response fills the patient and
 * application fields, then branches on the numeric service state to reveal the schedule, rejection
 * or cancellation, elapsed-time and conclusion panels. The history response only reveals a count
 * row. The details handler writes mState, which the schedule toggle later reads, and the
 * elapsed-time timer is cancelled on each new details response and in onDestroy.
 */
package com.selsatra.biz_consult_apply_review.ui.fragment;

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

import com.selsatra.biz_consult_apply_review.R;
import com.selsatra.biz_consult_apply_review.R2;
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

public class ConsultationApplyReviewDetailsFragment extends BaseFragment {

    /**
     * Argument key written by newInstance and read by initBundle; onClickHistory passes the same
     * literal text as the extra key for the history screen.
     */
    protected static final String ARG_SERVICE_ID = "ARG_SERVICE_ID";

    @BindView(R2.id.stateTv)
    TextView stateTv;

    //申请信息
    @BindView(R2.id.shrinkFLayout)
    FrameLayout shrinkFLayout;
    @BindView(R2.id.shrinkTv)
    TextView shrinkTv;
    @BindView(R2.id.consultApplyInfoClayout)
    ConstraintLayout consultApplyInfoClayout;
    @BindView(R2.id.patientHeadPicImg)
    ImageView patientHeadPicImg;
    @BindView(R2.id.patientNameTv)
    TextView patientNameTv;
    @BindView(R2.id.patientSexTv)
    TextView patientSexTv;
    @BindView(R2.id.patientAgeTv)
    TextView patientAgeTv;
    @BindView(R2.id.typeTv)
    TextView typeTv;
    @BindView(R2.id.patientPhoneTv)
    TextView patientPhoneTv;
    @BindView(R2.id.consultExpectDateTitleTv)
    TextView consultExpectDateTitleTv;
    @BindView(R2.id.consultExpectDateTv)
    TextView consultExpectDateTv;
    @BindView(R2.id.consultApplyDateTv)
    TextView consultApplyDateTv;
    @BindView(R2.id.consultPurposeTv)
    TextView consultPurposeTv;
    @BindView(R2.id.isCallTv)
    TextView isCallTv;
    @BindView(R2.id.serviceCenterNameTv)
    TextView serviceCenterNameTv;
    @BindView(R2.id.currentMedHistoryTv)
    TextView currentMedHistoryTv;
    @BindView(R2.id.initDiagnosisTv)
    TextView initDiagnosisTv;
    @BindView(R2.id.pastHistoryTitleTv)
    TextView pastHistoryTitleTv;
    @BindView(R2.id.pastHistoryTv)
    TextView pastHistoryTv;
    @BindView(R2.id.allergyHistoryTitleTv)
    TextView allergyHistoryTitleTv;
    @BindView(R2.id.allergyHistoryTv)
    TextView allergyHistoryTv;
    @BindView(R2.id.physicalExamTitleTv)
    TextView physicalExamTitleTv;
    @BindView(R2.id.physicalExamTv)
    TextView physicalExamTv;
    @BindView(R2.id.auxiliaryExamTitleTv)
    TextView auxiliaryExamTitleTv;
    @BindView(R2.id.auxiliaryExamTv)
    TextView auxiliaryExamTv;
    @BindView(R2.id.treatmentTitleTv)
    TextView treatmentTitleTv;
    @BindView(R2.id.treatmentTv)
    TextView treatmentTv;
    @BindView(R2.id.consultHistoryClayout)
    ConstraintLayout consultHistoryClayout;
    @BindView(R2.id.consultHistoryNumTv)
    TextView consultHistoryNumTv;

    //会诊信息
    @BindView(R2.id.consultScheduleClayout)
    ConstraintLayout consultScheduleClayout;
    @BindView(R2.id.scheduleShrinkFLayout)
    FrameLayout scheduleShrinkFLayout;
    @BindView(R2.id.consultScheduleSuccessInfoClayout)
    ConstraintLayout consultScheduleSuccessInfoClayout;
    @BindView(R2.id.consultDateTv)
    TextView consultDateTv;
    @BindView(R2.id.consultHostTv)
    TextView consultHostTv;
    @BindView(R2.id.consultLocationTv)
    TextView consultLocationTv;
    @BindView(R2.id.expertInfoGrid)
    GridLayout expertInfoGrid;
    @BindView(R2.id.consultScheduleFailInfoClayout)
    ConstraintLayout consultScheduleFailInfoClayout;
    @BindView(R2.id.consultScheduleFailInfoTv)
    TextView consultScheduleFailInfoTv;

    //拒绝/取消信息
    @BindView(R2.id.consultFailClayout)
    ConstraintLayout consultFailClayout;
    @BindView(R2.id.failTitleTv)
    TextView failTitleTv;
    @BindView(R2.id.failInfoTitleTv)
    TextView failInfoTitleTv;
    @BindView(R2.id.failInfoTv)
    TextView failInfoTv;

    //会诊倒计时
    @BindView(R2.id.consultCountdownClayout)
    ConstraintLayout consultCountdownClayout;
    @BindView(R2.id.consultCountdownTv)
    TextView consultCountdownTv;

    //会诊结论
    @BindView(R2.id.consultConclusionClayout)
    ConstraintLayout consultConclusionClayout;
    @BindView(R2.id.conclusionInfoGrid)
    GridLayout conclusionInfoGrid;

    @BindView(R2.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Holds only the most recent subscription, because each request overwrites it. Every
     * subscription is also added to mComp, and onDestroy unsubscribes mComp.
     */
    private Subscription       mSub;
    private CompositeSubscription mComp;
    /**
     * Stays null when the arguments lack the key; it is then passed unchanged to both requests.
     */
    private String mServiceId;
    private ConsultationManager mManager;
    /**
     * Service state from the latest details response, and 0 until the first one arrives.
     * onClickScheduleInfo reads it to decide which schedule sub-panel to reopen.
     */
    private int                mState;
    /**
     * Non-null only between startCountDown and the next cancelCountDown.
     */
    private CountDownTimer     mCountDownTimer;

    /**
     * Optional listener; while it is null, details are only shown and no one is notified.
     */
    private CallBack mCallBack;

    public ConsultationApplyReviewDetailsFragment() {
    }

    /**
     * Stores the id in the arguments bundle instead of a field, so that Android keeps it when it
     * recreates the fragment; initBundle reads it back.
     */
    public static ConsultationApplyReviewDetailsFragment newInstance(String serviceId) {
        ConsultationApplyReviewDetailsFragment fragment = new ConsultationApplyReviewDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SERVICE_ID, serviceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        // A missing bundle or key returns early and leaves mServiceId null.
        if (bundle == null || !bundle.containsKey(ARG_SERVICE_ID))
            return;
        mServiceId = bundle.getString(ARG_SERVICE_ID);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_consultation_apply_review_details;
    }

    @Override
    protected void initViewsAndEvents(View view, @Nullable Bundle savedInstanceState) {
        // Both objects must exist before pullLoad runs below, because each request uses mManager
        // and adds its subscription to mComp.
        mManager = new ConsultationManager();
        mComp = new CompositeSubscription();

        swipeRefreshLayout.setColorSchemeResources(R.color.comui_swipe_refresh_color1, R.color.comui_swipe_refresh_color2,
                R.color.comui_swipe_refresh_color3, R.color.comui_swipe_refresh_color4);
        // Each pull gesture runs the same two requests as the first load.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullLoad();
            }
        });
        pullLoad();
    }

    /**
     * Public so the host can force a reload. The two requests run independently, and only the
     * details request turns the refresh spinner off, on completion or on error.
     */
    public void pullLoad() {
        requestConsultDetails(mServiceId);
        requestHistoryList(mServiceId);
    }

    /**
     * The view's selected flag records whether the schedule section is collapsed. If the view is
     * not selected, the handler hides both sub-panels and marks the view selected. If it is
     * selected, the handler reopens the failure panel for state -2 and the success panel for any
     * other state. For example, state 40 leaves the view selected with both panels hidden, so the
     * first tap shows the success panel.
     */
    @OnClick(R2.id.scheduleShrinkFLayout)
    void onClickScheduleInfo(View view) {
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

    /**
     * Same toggle pattern for the application section. An unselected view collapses the section
     * and shows the 展开更多 label; a selected view expands it and shows 收起更多. The state 40 branch of
     * showApplicationInfo triggers this handler through performClick.
     */
    @OnClick(R2.id.shrinkFLayout)
    void onClickShrink(View view) {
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

    @OnClick(R2.id.consultHistoryClayout)
    void onClickHistory(View view) {
        // Patient name, sex and age are taken from the text currently shown in the views, as
        // CharSequence extras. A tap before the details arrive therefore passes whatever those
        // views hold.
        Intent intent = new Intent(mActivity, ConsultationHistoryActivity.class);
        intent.putExtra("ARG_SERVICE_ID", mServiceId);
        intent.putExtra("ARG_PATIENT_NAME", patientNameTv.getText());
        intent.putExtra("ARG_PATIENT_SEX", patientSexTv.getText());
        intent.putExtra("ARG_PATIENT_AGE", patientAgeTv.getText());
        startActivity(intent);
    }

    private void requestHistoryList(String serviceId) {
        // UITransformer is composed onto the request before subscribing, for both this list and
        // the details call.
        mSub = mManager.listConsultHistory(new ConsultHistoryListReq(serviceId)).compose(new UITransformer<List<ConsultHistoryListResp>>())
                .subscribe(new Subscriber<List<ConsultHistoryListResp>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows only the error message. The refresh spinner is left to the details
                        // request.
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(List<ConsultHistoryListResp> resp) {
                        showHistoryCount(resp);
                    }

                    // A non-empty list reveals the row and shows its size in full-width
                    // parentheses, so three items show as （3）. A null or empty list leaves the
                    // row's visibility and text unchanged.
                    public void showHistoryCount(List<ConsultHistoryListResp> data) {
                        if (CollectionVerify.isNotEmpty(data)) {
                            consultHistoryClayout.setVisibility(View.VISIBLE);
                            consultHistoryNumTv.setText("（" + data.size() + "）");
                        }
                    }
                });
        mComp.add(mSub);
    }

    private void requestConsultDetails(String serviceId) {
        // Each details response goes through handleConsultDetails, which notifies the callback
        // first and then fills the views.
        mSub = mManager.getConsultDetails(serviceId).compose(new UITransformer<ConsultDetailsResp>())
                .subscribe(new Subscriber<ConsultDetailsResp>() {
                    @Override
                    public void onCompleted() {
                        // The spinner is stopped on both the completed and the error path, so a
                        // failed refresh does not leave it spinning.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeRefreshLayout.setRefreshing(false);
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(ConsultDetailsResp consultApplyDetailsResp) {
                        handleConsultDetails(consultApplyDetailsResp);
                    }

                    public void handleConsultDetails(ConsultDetailsResp consultDetailsResp) {
                        // The listener gets the raw response before any view is changed.
                        if (mCallBack != null)
                            mCallBack.onDetailsLoaded(consultDetailsResp);
                        showApplicationInfo(consultDetailsResp);
                    }
                });
        mComp.add(mSub);
    }

    /**
     * Fills every section from one details response. The running timer is cancelled first, so a
     * new response never leaves a stale timer ticking and a running state never stacks a second
     * timer.
     */
    private void showApplicationInfo(ConsultDetailsResp consultDetailsResp) {
        cancelCountDown();

        // stateTv first gets the shared label for the state. The 21, 22, 25 and 30 branches
        // further down overwrite that text with their own wording.
        mState = consultDetailsResp.getService_state();
        stateTv.setText(SpecialistConsultationUtils.getServiceStateText(mState));

        patientNameTv.setText(consultDetailsResp.getPatient_name());
        patientSexTv.setText(consultDetailsResp.getPatient_sex());
        // Age and unit are joined with no separator.
        patientAgeTv.setText(consultDetailsResp.getAge()+consultDetailsResp.getAge_unit());
        // The type label is visible only for consult mode 1.
        typeTv.setVisibility(consultDetailsResp.getConsult_mode() == 1 ? View.VISIBLE : View.GONE);
        if (!StringUtil.isEmpty(consultDetailsResp.getPatient_phone())) {
            patientPhoneTv.setText("手机号：" + consultDetailsResp.getPatient_phone());
        } else {
            patientPhoneTv.setVisibility(View.GONE);
        }
        // States of 10 and above hide the expected-date title and value. Lower states, including
        // every negative one, show the expected date.
        if (mState >= 10) {
            consultExpectDateTitleTv.setVisibility(View.GONE);
            consultExpectDateTv.setVisibility(View.GONE);
        } else {
            consultExpectDateTv.setText(consultDetailsResp.getCosult_pre_date());
        }
        consultApplyDateTv.setText(consultDetailsResp.getRequest_date());
        consultPurposeTv.setText(consultDetailsResp.getPurpose());
        // When the call flag is set and experts exist, their names are joined with 、. The trailing
        // separator is then removed, so names A and B build A、B、 and display A、B. The non-empty
        // check guarantees the buffer has a character to delete.
        if (consultDetailsResp.isIs_call() && CollectionVerify.isNotEmpty(consultDetailsResp.getConsult_experts())) {
            isCallTv.setVisibility(View.VISIBLE);
            StringBuffer buffer = new StringBuffer();
            for (ConsultDetailsResp.ConsultExpertBean bean : consultDetailsResp.getConsult_experts()) {
                buffer.append(bean.getCustomer_name());
                buffer.append("、");
            }
            buffer.deleteCharAt(buffer.length() - 1);
            serviceCenterNameTv.setText("会诊专家：" + buffer);
        } else if (CollectionVerify.isNotEmpty(consultDetailsResp.getConsult_offices())) {
            StringBuffer buffer = new StringBuffer();
            for (ConsultDetailsResp.ConsultOfficeBean bean : consultDetailsResp.getConsult_offices()) {
                if (!StringUtil.isEmpty(bean.getSubject_second_name()))
                    buffer.append(consultDetailsResp.getService_center_name() + " - " + bean.getSubject_second_name());
                else
                    buffer.append(consultDetailsResp.getService_center_name() + " - " + bean.getSubject_first_name());
                buffer.append("\n");
            }
            buffer.deleteCharAt(buffer.length() - 1);
            serviceCenterNameTv.setText(buffer);
        } else {
            // With no experts to call and no offices, only the service center name is shown.
            serviceCenterNameTv.setText(consultDetailsResp.getService_center_name());
        }
        // Text fields arrive with "<br />" tags, which are turned into newlines before display.
        currentMedHistoryTv.setText(consultDetailsResp.getMed_summary().replace("<br />", "\n"));
        initDiagnosisTv.setText(consultDetailsResp.getFirst_diagnosis().replace("<br />", "\n"));

        // Each optional section below follows the same rule: null or empty text hides both its
        // title and its value, and otherwise the converted text is shown.
        if (TextUtils.isEmpty(consultDetailsResp.getPast_history())) {
            pastHistoryTitleTv.setVisibility(View.GONE);
            pastHistoryTv.setVisibility(View.GONE);
        } else {
            pastHistoryTv.setText(consultDetailsResp.getPast_history().replace("<br />", "\n"));
        }

        if (TextUtils.isEmpty(consultDetailsResp.getAllergy_history())) {
            allergyHistoryTitleTv.setVisibility(View.GONE);
            allergyHistoryTv.setVisibility(View.GONE);
        } else {
            allergyHistoryTv.setText(consultDetailsResp.getAllergy_history().replace("<br />", "\n"));
        }

        if (TextUtils.isEmpty(consultDetailsResp.getPhysical_examination())) {
            physicalExamTitleTv.setVisibility(View.GONE);
            physicalExamTv.setVisibility(View.GONE);
        } else {
            physicalExamTv.setText(consultDetailsResp.getPhysical_examination().replace("<br />", "\n"));
        }

        if (TextUtils.isEmpty(consultDetailsResp.getAssist_examination())) {
            auxiliaryExamTitleTv.setVisibility(View.GONE);
            auxiliaryExamTv.setVisibility(View.GONE);
        } else {
            auxiliaryExamTv.setText(consultDetailsResp.getAssist_examination().replace("<br />", "\n"));
        }

        if (TextUtils.isEmpty(consultDetailsResp.getTreat_process())) {
            treatmentTitleTv.setVisibility(View.GONE);
            treatmentTv.setVisibility(View.GONE);
        } else {
            treatmentTv.setText(consultDetailsResp.getTreat_process().replace("<br />", "\n"));
        }

        // State 40 shows the recorded consult time once, formatted and without a timer, together
        // with the schedule and the expert conclusions. The application section is then toggled
        // through its click handler. The schedule section is marked selected with both sub-panels
        // hidden, so it starts collapsed.
        if (mState == 40) {
            consultCountdownClayout.setVisibility(View.VISIBLE);
            consultCountdownTv.setText(DateUtil.formatDuration(consultDetailsResp.getConsult_time()));

            consultScheduleClayout.setVisibility(View.VISIBLE);
            showConsultSchedule(consultDetailsResp);

            showConsultConclusion(consultDetailsResp.getConsult_experts());

            shrinkFLayout.performClick();
            scheduleShrinkFLayout.setSelected(true);
            consultScheduleSuccessInfoClayout.setVisibility(View.GONE);
            consultScheduleFailInfoClayout.setVisibility(View.GONE);
        } else if (mState == -14) {
            consultFailClayout.setVisibility(View.VISIBLE);
            failTitleTv.setText("审核信息");
            failInfoTitleTv.setText("驳回原因：");
            failInfoTv.setText(consultDetailsResp.getReject_reason());
        } else if (mState == -1) {
            consultFailClayout.setVisibility(View.VISIBLE);
            failTitleTv.setText("取消信息");
            failInfoTitleTv.setText("取消原因：");
            failInfoTv.setText(consultDetailsResp.getReject_reason());
        } else if (mState == 10 || mState == 20) {
            consultScheduleClayout.setVisibility(View.VISIBLE);
            consultScheduleSuccessInfoClayout.setVisibility(View.VISIBLE);
            consultScheduleFailInfoClayout.setVisibility(View.GONE);
            showConsultSchedule(consultDetailsResp);
        } else if (mState == -2) {
            consultScheduleClayout.setVisibility(View.VISIBLE);
            consultScheduleSuccessInfoClayout.setVisibility(View.GONE);
            consultScheduleFailInfoClayout.setVisibility(View.VISIBLE);
            consultScheduleFailInfoTv.setText(consultDetailsResp.getReject_reason());
        } else if (mState == 21
                || mState == 22
                || mState == 25
                || mState == 30) {
            consultCountdownClayout.setVisibility(View.VISIBLE);
            if (mState == 21
                    || mState == 25) {
                stateTv.setText("会诊中");
                startCountDown(consultDetailsResp.getConsult_time());
            } else if (mState == 22) {
                stateTv.setText("会诊挂起");
                consultCountdownTv.setText(DateUtil.formatDuration(consultDetailsResp.getConsult_time()));
            } else if (mState == 30) {
                stateTv.setText("视频结束");
                consultCountdownTv.setText(DateUtil.formatDuration(consultDetailsResp.getConsult_time()));
            }

            consultScheduleClayout.setVisibility(View.VISIBLE);
            consultScheduleSuccessInfoClayout.setVisibility(View.VISIBLE);
            consultScheduleFailInfoClayout.setVisibility(View.GONE);
            showConsultSchedule(consultDetailsResp);
        }

    }

    /**
     * Fills the consult date, the place and one row per expert. The host name comes from the
     * organizer expert; if several experts are organizers, the last one wins. A null or empty
     * expert list leaves the grid and the host text as they were.
     */
    private void showConsultSchedule(ConsultDetailsResp consultDetailsResp) {
        consultDateTv.setText(consultDetailsResp.getConsult_date());
        consultLocationTv.setText(consultDetailsResp.getPlace());
        if (CollectionVerify.isNotEmpty(consultDetailsResp.getConsult_experts())) {
            // The grid is cleared before rows are added, so a refresh replaces the rows instead of
            // appending duplicates.
            expertInfoGrid.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            for (ConsultDetailsResp.ConsultExpertBean bean : consultDetailsResp.getConsult_experts()) {
                // The row is inflated with attachToRoot false, so the grid supplies its layout
                // params, and addView attaches it below.
                View itemView = inflater.inflate(R.layout.item_consult_expert, expertInfoGrid, false);
                TextView departmentDoctorTv = itemView.findViewById(R.id.expert_name_And_department_tv);
                TextView doctorTelTv = itemView.findViewById(R.id.phone_tv);

                if (bean.isIs_organizer()) {
                    consultHostTv.setText(bean.getCustomer_name());
                }

                // Each row reads name-dept1 dept2 with a trailing space. For example, expert A
                // with departments X and Y gives "A-X Y ". An expert with no departments shows the
                // name alone.
                StringBuffer buffer = new StringBuffer(bean.getCustomer_name());
                if (CollectionVerify.isNotEmpty(bean.getDepartment())) {
                    buffer.append("-");
                    for (ConsultDetailsResp.ConsultExpertBean.DepartmentBean departmentBean : bean.getDepartment()) {
                        buffer.append(departmentBean.getDepartment_name());
                        buffer.append(" ");
                    }
                }
                departmentDoctorTv.setText(buffer);
                doctorTelTv.setText(bean.getPhone());

                expertInfoGrid.addView(itemView);
            }
        }
    }

    /**
     * Builds one card per expert whose state is 2; other experts are skipped. A null or empty list
     * returns early and keeps the conclusion panel hidden.
     */
    private void showConsultConclusion(List<ConsultDetailsResp.ConsultExpertBean> consultExpertBeanList) {
        if (!CollectionVerify.isNotEmpty(consultExpertBeanList))
            return;
        consultConclusionClayout.setVisibility(View.VISIBLE);
        conclusionInfoGrid.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        for (ConsultDetailsResp.ConsultExpertBean bean : consultExpertBeanList) {
            if (bean.getState() != 2)
                continue;
            View itemView = inflater.inflate(R.layout.item_consult_conclusion, conclusionInfoGrid, false);
            ImageView headPicImg = itemView.findViewById(R.id.doctor_head_pic_img);
            TextView doctorNameTv = itemView.findViewById(R.id.doctor_name_tv);
            TextView consultOpinionTv = itemView.findViewById(R.id.consult_opinion_tv);
            TextView treatmentAdviceTv = itemView.findViewById(R.id.treatment_advice_tv);
            TextView writeDateTv = itemView.findViewById(R.id.write_date_tv);
            TextView hospitalNameTv = itemView.findViewById(R.id.hospital_name_tv);

            // Glide loads the avatar into the card and falls back to the default doctor drawable
            // on error.
            GlideApp.with(mActivity).load(bean.getHeadPicUrl()).error(R.drawable.ic_avatar_doctor_man).into(headPicImg);
            consultOpinionTv.setText(bean.getDiagnsis());
            treatmentAdviceTv.setText(bean.getDiagnsis_memo());
            writeDateTv.setText(bean.getDiagnsis_time());
            hospitalNameTv.setText(bean.getService_center_name());
            // The check uses the size of the whole list, not the number of state-2 experts. With
            // two experts of which only one has state 2, that expert still goes through the
            // multi-expert branch.
            if (consultExpertBeanList.size() <= 1) {
                doctorNameTv.setText(bean.getCustomer_name());
                conclusionInfoGrid.addView(itemView);
            } else {
                // In a multi-expert list the organizer's card is inserted at index 0 with the
                // (主持人) suffix, so it sits above the other cards, which are appended in list
                // order.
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

    @Override
    public void onDestroy() {
        // Unsubscribing the composite stops every pending request started by this fragment. This
        // keeps a response from touching views after destruction. mComp is null only if
        // initViewsAndEvents never ran.
        if (mComp != null)
            mComp.unsubscribe();
        cancelCountDown();
        super.onDestroy();
    }

    /**
     * Cancels and nulls the timer so that repeated calls do nothing. showApplicationInfo calls it
     * before any branch can start a new timer.
     */
    private void cancelCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * The timer runs for at most 24 hours (86,400,000 ms) and ticks once per second. The
     * consult_time argument is the starting value in seconds.
     */
    private void startCountDown(final int consult_time) {
        final long time = 24 * 3600 * 1000;
        mCountDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int seconds = consult_time;
                // This counts up. The displayed seconds are consult_time plus the whole seconds
                // elapsed since start. For example, consult_time 120 and
                // millisUntilFinished 86395000 gives 120 + (86400000 - 86395000) / 1000 = 125.
                seconds += (int) ((time - millisUntilFinished) / 1000);
                // The null check skips the update when the view is no longer bound.
                if (consultCountdownTv != null)
                    consultCountdownTv.setText(DateUtil.formatDuration(seconds));
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }


    /**
     * Registering after a details response has arrived misses that response; the listener hears
     * only later loads, such as refreshes.
     */
    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Implemented by the host to receive each successful details response on every load and
     * refresh.
     */
    public interface CallBack {
        void onDetailsLoaded(ConsultDetailsResp consultDetailsResp);
    }
}
