/*
 * Loads one consultation request by its service id and shows its patient data, application
 * details, schedule, expert conclusions and history count. pullLoad runs two independent requests
 * through ConsultationManager, on first view setup and on each swipe refresh. The details result
 * goes first to the optional CallBack and then to showApplicationInfo. showApplicationInfo stores
 * the service state in mState and shows or hides sections by that state and by the consultation
 * class. Request subscriptions collect in mComp, and both mComp and the count-up timer are
 * released in onDestroy.
 */
package cn.selsatra.biz_consultation_ecg_apply.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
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

import cn.selsatra.biz_consultation_ecg_apply.R;
import cn.selsatra.biz_consultation_ecg_apply.R2;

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

public class EcgConsultationApplyDetailsFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the service id and from which initBundle reads it
     * back.
     */
    protected static final String ARG_SERVICE_ID = "ARG_SERVICE_ID";
    @BindView(R2.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R2.id.nested_scroll_view)
    NestedScrollView mNestedScrollView;

    /*.......header..........*/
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
    @BindView(R2.id.type_tv)
    TextView typeTv;
    @BindView(R2.id.exam_item_tv)
    TextView examItemTv;
    @BindView(R2.id.service_center_name_tv)
    TextView serviceCenterNameTv;

    /*.......申请信息..........*/
    @BindView(R2.id.state_tv)
    TextView stateTv;
    @BindView(R2.id.is_call_tv)
    TextView isCallTv;
    @BindView(R2.id.exam_type_tv)
    TextView examTypeTv;
    @BindView(R2.id.consult_apply_date_tv)
    TextView consultApplyDateTv;
    @BindView(R2.id.consult_purpose_tv)
    TextView consultPurposeTv;

    /*.......折叠 shrinkTv..........*/
    @BindView(R2.id.shrink_fLayout)
    FrameLayout shrinkFLayout;
    @BindView(R2.id.shrink_tv)
    TextView shrinkTv;

    /*.......开展病历摘要信息..........*/
    @BindView(R2.id.med_history_summary_clayout)
    ConstraintLayout medHistorySummaryClayout;
    @BindView(R2.id.med_history_summary_tv)
    TextView medHistorySummaryTv;

    /*.......初步诊断..........*/
    @BindView(R2.id.first_diagnosis_clayout)
    ConstraintLayout firstDiagnosisClayout;
    @BindView(R2.id.first_diagnosis_tv)
    TextView firstDiagnosisTv;

    /*.......临床诊断..........*/
    @BindView(R2.id.clinical_diagnosis_clayout)
    ConstraintLayout clinicalDiagnosisClayout;
    @BindView(R2.id.clinical_diagnosis_tv)
    TextView clinicalDiagnosisTv;

    /*.......拒绝和取消后的信息..........*/
    @BindView(R2.id.consult_fail_clayout)
    ConstraintLayout consultFailClayout;
    @BindView(R2.id.fail_title_tv)
    TextView failTitleTv;
    @BindView(R2.id.fail_info_title_tv)
    TextView failInfoTitleTv;
    @BindView(R2.id.fail_info_tv)
    TextView failInfoTv;

    /*.......倒计时..........*/
    @BindView(R2.id.consult_countdown_clayout)
    ConstraintLayout consultCountdownClayout;
    @BindView(R2.id.consult_countdown_tv)
    TextView consultCountdownTv;

    /*.......会诊安排..........*/
    @BindView(R2.id.consult_schedule_clayout)
    ConstraintLayout consultScheduleClayout;
    @BindView(R2.id.schedule_shrink_fLayout)
    FrameLayout scheduleShrinkFLayout;
    @BindView(R2.id.consult_schedule_success_info_clayout)
    ConstraintLayout consultScheduleSuccessInfoClayout;

    @BindView(R2.id.consult_date_tv)
    TextView consultDateTv;
    @BindView(R2.id.consult_location_tv)
    TextView consultLocationTv;
    @BindView(R2.id.consult_host_tv)
    TextView consultHostTv;
    @BindView(R2.id.expert_info_grid)
    GridLayout expertInfoGrid;

    @BindView(R2.id.consult_schedule_fail_info_clayout)
    ConstraintLayout consultScheduleFailInfoClayout;
    @BindView(R2.id.consult_schedule_fail_info_tv)
    TextView consultScheduleFailInfoTv;

    /* 会诊方式 start */
    @BindView(R2.id.consult_class_tv)
    TextView consultClassTv;
    @BindView(R2.id.consult_expect_date_title_tv)
    TextView consultExpectDateTitleTv;
    @BindView(R2.id.consult_expect_date_tv)
    TextView consultExpectDateTv;
    /* 会诊方式 end */

    /*.......会诊结论..........*/
    @BindView(R2.id.consult_conclusion_title_tv)
    TextView consultConclusionTitleTv;
    @BindView(R2.id.consult_conclusion_clayout)
    ConstraintLayout consultConclusionClayout;
    @BindView(R2.id.conclusion_info_grid)
    GridLayout conclusionInfoGrid;

    /*.......历史会诊申请..........*/
    @BindView(R2.id.consult_history_clayout)
    ConstraintLayout consultHistoryClayout;
    @BindView(R2.id.consult_history_num_tv)
    TextView consultHistoryNumTv;

    /**
     * Holds only the most recently started request, because each request method overwrites it.
     * Cancelling a request relies on mComp, not on this field.
     */
    private Subscription mSub;
    /**
     * Created in initViewsAndEvents before the first pullLoad, because both request methods add
     * their subscriptions to it. Unsubscribed as a whole in onDestroy.
     */
    private CompositeSubscription mComp;

    private ConsultationManager mManager;

    /**
     * Service state from the latest details response, and 0 until one arrives. showApplicationInfo
     * branches on it, and onClickScheduleInfo reads it to choose between the failure panel (-2)
     * and the success panel.
     */
    private int mState;
    /**
     * Stays null when the arguments lack ARG_SERVICE_ID, and the requests are then sent with null.
     */
    private String mServiceId;

    /**
     * Non-null only while a count-up started by startCountDown is running. cancelCountDown cancels
     * it and sets it back to null.
     */
    private CountDownTimer mCountDownTimer;

    public static EcgConsultationApplyDetailsFragment newInstance(String serviceId) {
        EcgConsultationApplyDetailsFragment fragment = new EcgConsultationApplyDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SERVICE_ID, serviceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        // A missing bundle or key returns early and leaves mServiceId unset rather than failing.
        if ((bundle == null) || !bundle.containsKey(ARG_SERVICE_ID)) return;
        mServiceId = bundle.getString(ARG_SERVICE_ID);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ecg_consultation_apply_details;
    }

    @Override
    protected void initViewsAndEvents(View view, @Nullable Bundle savedInstanceState) {
        // Must come before pullLoad below, since the requests use mManager and register with
        // mComp.
        mManager = new ConsultationManager();
        mComp = new CompositeSubscription();

        swipeRefreshLayout.setColorSchemeResources(R.color.comui_swipe_refresh_color1, R.color.comui_swipe_refresh_color2, R.color.comui_swipe_refresh_color3, R.color.comui_swipe_refresh_color4);
        // Each pull reloads both the details and the history count. Only the details request turns
        // the spinner off, in onCompleted or onError.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullLoad();
            }
        });
        pullLoad();

        // Fixed title for the conclusion section, set once here and never changed by the state
        // handling.
        consultConclusionTitleTv.setText("会诊意见");
    }

    /**
     * The view's selected flag records whether the schedule panels are currently hidden. An
     * unselected tap hides both panels. A selected tap shows the failure panel when mState is -2
     * and otherwise the success panel. The flag is then flipped. For state 40, showApplicationInfo
     * sets it to selected with both panels hidden, so the first tap reveals them.
     */
    @OnClick(R2.id.schedule_shrink_fLayout)
    void onClickScheduleInfo(View v) {
        boolean selected = v.isSelected();
        if (!selected) {
            consultScheduleSuccessInfoClayout.setVisibility(View.GONE);
            consultScheduleFailInfoClayout.setVisibility(View.GONE);
        } else if (mState == -2) {
            consultScheduleSuccessInfoClayout.setVisibility(View.GONE);
            consultScheduleFailInfoClayout.setVisibility(View.VISIBLE);
        } else {
            consultScheduleSuccessInfoClayout.setVisibility(View.VISIBLE);
            consultScheduleFailInfoClayout.setVisibility(View.GONE);
            // The 500 ms delay gives the newly visible panel time to be laid out, so getBottom
            // returns its real position before the scroll view scrolls down to it.
            consultScheduleSuccessInfoClayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int bottom = consultScheduleSuccessInfoClayout.getBottom();
                    mNestedScrollView.smoothScrollTo(0, bottom);
                }
            }, 500);
        }
        v.setSelected(!selected);
    }

    /**
     * Same toggle convention: an unselected tap collapses the summary, first diagnosis and
     * clinical diagnosis sections and sets the "展开更多" label. A selected tap expands them again.
     * showApplicationInfo uses this through performClick to collapse them for state 40.
     */
    @OnClick(R2.id.shrink_fLayout)
    void onClickShrink(View v) {
        boolean selected = v.isSelected();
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
        v.setSelected(!selected);
    }

    /**
     * Passes the service id and the header texts currently shown, as CharSequence extras, so the
     * history screen can show the same patient name, sex and age.
     */
    @OnClick(R2.id.consult_history_clayout)
    void onClickHistory(View v) {
        Intent intent = new Intent(mActivity, ConsultationHistoryActivity.class);
        intent.putExtra("ARG_SERVICE_ID", mServiceId);
        intent.putExtra("ARG_PATIENT_NAME", patientNameTv.getText());
        intent.putExtra("ARG_PATIENT_SEX", patientSexTv.getText());
        intent.putExtra("ARG_PATIENT_AGE", patientAgeTv.getText());
        startActivity(intent);
    }


    /**
     * Starts both requests at once with no ordering between them. Each one replaces mSub, and both
     * are kept in mComp.
     */
    public void pullLoad() {
        requestConsultDetails(mServiceId);
        requestHistoryList(mServiceId);
    }


    /**
     * An error only shows its message. onCompleted does nothing, and the refresh spinner is left
     * to the details request.
     */
    private void requestHistoryList(String serviceId) {
        mSub = mManager.listConsultHistory(new ConsultHistoryListReq(serviceId))
                .compose(new UITransformer<List<ConsultHistoryListResp>>())
                .subscribe(new Subscriber<List<ConsultHistoryListResp>>() {
                    @Override
                    public void onCompleted() {

                    }

                    public void onError(Throwable e) {
                        showMsg(e.getMessage());
                    }

                    public void onNext(List<ConsultHistoryListResp> data) {
                        showHistoryCount(data);
                    }
                });
        mComp.add(mSub);
    }

    /**
     * Both onCompleted and onError stop the refresh indicator, so a failed pull does not leave it
     * spinning.
     */
    private void requestConsultDetails(String serviceId) {
        mSub = mManager.getConsultDetails(serviceId)
                .compose(new UITransformer<ConsultDetailsResp>())
                .subscribe(new Subscriber<ConsultDetailsResp>() {
                    @Override
                    public void onCompleted() {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    public void onError(Throwable e) {
                        swipeRefreshLayout.setRefreshing(false);
                        showMsg(e.getMessage());
                    }

                    public void onNext(ConsultDetailsResp data) {
                        showConsultDetails(data);
                    }
                });
        mComp.add(mSub);
    }

    /**
     * Shows the history row with the count in full-width brackets, for example three items give
     * "（3）". A null or empty list changes nothing, so a row made visible by an earlier load stays
     * visible.
     */
    private void showHistoryCount(List<ConsultHistoryListResp> data) {
        if (CollectionVerify.isNotEmpty(data)) {
            consultHistoryClayout.setVisibility(View.VISIBLE);
            consultHistoryNumTv.setText("（" + data.size() + "）");
        }
    }

    /**
     * The callback receives the raw response before any view is updated.
     */
    private void showConsultDetails(ConsultDetailsResp data) {
        if (mCallBack != null) {
            mCallBack.onConsultDetailsLoaded(data);
        }
        showApplicationInfo(data);
    }

    private void showApplicationInfo(ConsultDetailsResp data) {
        // Any timer from an earlier load is stopped first, so repeated refreshes never leave two
        // timers writing to the countdown text.
        cancelCountDown();
        mState = data.getService_state();
        stateTv.setText(SpecialistConsultationUtils.getServiceStateText(mState));
        patientNameTv.setText(data.getPatient_name());
        patientSexTv.setText(data.getPatient_sex());
        patientAgeTv.setText(data.getAge() + data.getAge_unit());

        // The type label shows only when consult_mode is 1.
        typeTv.setVisibility(data.getConsult_mode() == 1 ? View.VISIBLE : View.GONE);

        // An empty phone hides the view. The non-empty branch only sets the text and does not
        // change visibility.
        if (!StringUtil.isEmpty(data.getPatient_phone())) {
            patientPhoneTv.setText("手机号：" + data.getPatient_phone());
        } else {
            patientPhoneTv.setVisibility(View.GONE);
        }
        examTypeTv.setText(data.getExamine_type());
        examItemTv.setText(data.getExamine_item());
        consultApplyDateTv.setText(data.getRequest_date());
        consultPurposeTv.setText(data.getPurpose());

        // Expert names are joined with "、", and deleteCharAt drops the trailing separator. The
        // non-empty check makes sure at least one separator was added. Two experts A and B give
        // "A、B、", trimmed to "A、B", shown after the "会诊专家：" label. Otherwise the service center
        // name is shown.
        if (data.isIs_call() && CollectionVerify.isNotEmpty(data.getConsult_experts())) {
            isCallTv.setVisibility(View.VISIBLE);
            StringBuffer buffer = new StringBuffer();
            for (ConsultDetailsResp.ConsultExpertBean bean : data.getConsult_experts()) {
                buffer.append(bean.getCustomer_name());
                buffer.append("、");
            }
            buffer.deleteCharAt(buffer.length() - 1);
            serviceCenterNameTv.setText("会诊专家：" + buffer);
        } else {
            serviceCenterNameTv.setText(data.getService_center_name());
        }

        // Each text section is hidden when its value is empty. Otherwise every "<br />" in the
        // value becomes a line break.
        if (StringUtil.isEmpty(data.getMed_summary())) {
            medHistorySummaryTv.setVisibility(View.GONE);
        } else {
            medHistorySummaryTv.setText(data.getMed_summary().replace("<br />", "\n"));
        }

        if (StringUtil.isEmpty(data.getFirst_diagnosis())) {
            firstDiagnosisTv.setVisibility(View.GONE);
        } else {
            firstDiagnosisTv.setText(data.getFirst_diagnosis().replace("<br />", "\n"));
        }

        if (StringUtil.isEmpty(data.getClinic_diagnosis())) {
            clinicalDiagnosisTv.setVisibility(View.GONE);
        } else {
            clinicalDiagnosisTv.setText(data.getClinic_diagnosis().replace("<br />", "\n"));
        }

        // The rejection/cancellation panel is reset to hidden on each load. Only the -14 and -1
        // branches below show it again, with titles for rejection and cancellation respectively,
        // both using reject_reason.
        consultFailClayout.setVisibility(View.GONE);
        // State 40 shows a fixed duration instead of a running timer and fills the schedule and
        // expert conclusions. It collapses the summary sections by clearing the flag and clicking.
        // It marks the schedule toggle as selected with both panels hidden, so they stay folded
        // until tapped.
        if (mState == 40) {
            consultCountdownClayout.setVisibility(View.VISIBLE);
            consultCountdownTv.setText(DateUtil.formatDuration(data.getConsult_time()));
            consultScheduleClayout.setVisibility(View.VISIBLE);

            showConsultSchedule(data);
            showConsultConclusion(data.getConsult_experts());
            shrinkFLayout.setSelected(false);
            shrinkFLayout.performClick();
            scheduleShrinkFLayout.setSelected(true);
            consultScheduleSuccessInfoClayout.setVisibility(View.GONE);
            consultScheduleFailInfoClayout.setVisibility(View.GONE);
        } else if (mState == -14) {
            consultFailClayout.setVisibility(View.VISIBLE);
            failTitleTv.setText("审核信息");
            failInfoTitleTv.setText("驳回原因：");
            failInfoTv.setText(data.getReject_reason());
        } else if (mState == -1) {
            consultFailClayout.setVisibility(View.VISIBLE);
            failTitleTv.setText("取消信息");
            failInfoTitleTv.setText("取消原因：");
            failInfoTv.setText(data.getReject_reason());
        } else if (mState == 10 || mState == 20) {
            consultScheduleClayout.setVisibility(View.VISIBLE);
            consultScheduleSuccessInfoClayout.setVisibility(View.VISIBLE);
            consultScheduleFailInfoClayout.setVisibility(View.GONE);

            showConsultSchedule(data);
        } else if (mState == -2) {
            consultScheduleClayout.setVisibility(View.VISIBLE);
            consultScheduleSuccessInfoClayout.setVisibility(View.GONE);
            consultScheduleFailInfoClayout.setVisibility(View.VISIBLE);
            consultScheduleFailInfoTv.setText(data.getReject_reason());
        } else if (mState == 21 || mState == 22 || mState == 25 || mState == 30) {
            if ("InteractiveConsultation".equalsIgnoreCase(data.getConsult_class_code())) {
                consultCountdownClayout.setVisibility(View.VISIBLE);
                stateTv.setText(SpecialistConsultationUtils.getServiceStateText(mState));
                if (mState == 21 || mState == 25) {
                    startCountDown(data.getConsult_time());
                } else {
                    consultCountdownTv.setText(DateUtil.formatDuration(data.getConsult_time()));
                }
            } else {
                consultCountdownClayout.setVisibility(View.GONE);
                stateTv.setText(SpecialistConsultationUtils.getServiceStateText(mState));
            }
            consultScheduleClayout.setVisibility(View.VISIBLE);
            consultScheduleSuccessInfoClayout.setVisibility(View.VISIBLE);
            consultScheduleFailInfoClayout.setVisibility(View.GONE);
        }

        // Runs after the state branches and can override them. A non-interactive class hides the
        // countdown and schedule sections even when a state branch above just showed them, for
        // example state 10 or 40. An interactive class shows the expected date only while mState
        // is below 10, as in the negative states. It also fills the schedule again, and
        // removeAllViews there keeps the expert rows from being duplicated.
        if ("InteractiveConsultation".equalsIgnoreCase(data.getConsult_class_code())) {
            consultClassTv.setText("会诊方式：交互式会诊");
            consultExpectDateTitleTv.setVisibility(View.VISIBLE);
            consultExpectDateTv.setVisibility(View.VISIBLE);
            if (mState >= 10) {
                consultExpectDateTitleTv.setVisibility(View.GONE);
                consultExpectDateTv.setVisibility(View.GONE);
            } else {
                consultExpectDateTv.setText(data.getCosult_pre_date());
            }

            showConsultSchedule(data);
        } else {
            consultClassTv.setText("会诊方式：非交互式会诊");
            consultCountdownClayout.setVisibility(View.GONE);
            consultScheduleClayout.setVisibility(View.GONE);
            consultExpectDateTitleTv.setVisibility(View.GONE);
            consultExpectDateTv.setVisibility(View.GONE);
        }
    }

    /**
     * The host text is set only when some expert is flagged as organizer, so without one it keeps
     * whatever it showed before. An expert row reads name, "-", then each department followed by a
     * space: a name "Li" with departments "ECG" and "Cardio" gives "Li-ECG Cardio ".
     */
    private void showConsultSchedule(ConsultDetailsResp data) {
        consultDateTv.setText(data.getConsult_date());
        consultLocationTv.setText(data.getPlace());
        // With no experts the grid is not cleared and keeps any rows from an earlier load.
        if (CollectionVerify.isNotEmpty(data.getConsult_experts())) {
            expertInfoGrid.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            for (ConsultDetailsResp.ConsultExpertBean expert : data.getConsult_experts()) {
                View inflate = inflater.inflate(R.layout.item_consult_expert, expertInfoGrid, false);
                TextView expertNameTv = inflate.findViewById(R.id.expert_name_And_department_tv);
                TextView phoneTv = inflate.findViewById(R.id.phone_tv);

                if (expert.isIs_organizer()) {
                    consultHostTv.setText(expert.getCustomer_name());
                }
                StringBuffer buffer = new StringBuffer(expert.getCustomer_name());
                if (CollectionVerify.isNotEmpty(expert.getDepartment())) {
                    buffer.append("-");
                    for (ConsultDetailsResp.ConsultExpertBean.DepartmentBean department : expert.getDepartment()) {
                        buffer.append(department.getDepartment_name());
                        buffer.append(" ");
                    }
                }
                expertNameTv.setText(buffer);
                phoneTv.setText(expert.getPhone());

                expertInfoGrid.addView(inflate);
            }
        }
    }

    /**
     * Only experts whose state is 2 get a conclusion card. Cards are added in list order, but with
     * more than one expert an organizer's card is put at index 0 and its name gets the "(主持人)"
     * suffix. data.size() counts all experts, not only those with state 2. So with two experts of
     * which one has state 2, the organizer rule still applies to that single card.
     */
    private void showConsultConclusion(List<ConsultDetailsResp.ConsultExpertBean> data) {
        if (CollectionVerify.isNotEmpty(data)) {
            consultConclusionClayout.setVisibility(View.VISIBLE);
            conclusionInfoGrid.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            for (ConsultDetailsResp.ConsultExpertBean expert : data) {
                if (expert.getState() == 2) {
                    View inflate = inflater.inflate(R.layout.item_consult_conclusion, conclusionInfoGrid, false);
                    ImageView doctorHeadPicImg = inflate.findViewById(R.id.doctor_head_pic_img);
                    TextView doctorNameTv = inflate.findViewById(R.id.doctor_name_tv);
                    TextView consultOpinionTv = inflate.findViewById(R.id.consult_opinion_tv);
                    TextView treatmentAdviceTv = inflate.findViewById(R.id.treatment_advice_tv);
                    TextView writeDateTv = inflate.findViewById(R.id.write_date_tv);
                    TextView hospitalNameTv = inflate.findViewById(R.id.hospital_name_tv);

                    // Loads the expert's head picture into the card, falling back to the default
                    // doctor avatar when loading fails.
                    GlideApp.with(mActivity)
                            .load(expert.getHeadPicUrl())
                            .error(R.drawable.ic_avatar_doctor_man)
                            .into(doctorHeadPicImg);

                    String sightLabel = "心电所见：";
                    // Only the label part, from index 0 to the label length, is colored. The
                    // expert text after it keeps the view's default color.
                    SpannableString opinionStr = new SpannableString(sightLabel + expert.getSight());
                    opinionStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1C8BE4")), 0, sightLabel.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    String diagnosisLabel = "诊断意见：";
                    SpannableString adviceStr = new SpannableString(diagnosisLabel + expert.getDiagnsis());
                    adviceStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1C8BE4")), 0, diagnosisLabel.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    consultOpinionTv.setText(opinionStr);
                    treatmentAdviceTv.setText(adviceStr);
                    writeDateTv.setText(expert.getDiagnsis_time());
                    hospitalNameTv.setText(expert.getService_center_name());

                    if (data.size() <= 1) {
                        doctorNameTv.setText(expert.getCustomer_name());
                        conclusionInfoGrid.addView(inflate);
                    } else {
                        if (expert.isIs_organizer()) {
                            doctorNameTv.setText(expert.getCustomer_name() + "(主持人)");
                            conclusionInfoGrid.addView(inflate, 0);
                        } else {
                            doctorNameTv.setText(expert.getCustomer_name());
                            conclusionInfoGrid.addView(inflate);
                        }
                    }
                }
            }
        }
    }

    /**
     * Unsubscribing mComp stops any request still in flight from updating views, and the timer is
     * cancelled so no further ticks run after the fragment is gone.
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
     * Can be called any number of times, because the null check and reset make later calls do
     * nothing.
     */
    private void cancelCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Counts up, not down. The parameter is the starting value, and one is added per elapsed tick
     * of 1000 ms. For example, with a start of 120, the tick about 3 s in has millisUntilFinished
     * near 86397000, so elapsedSeconds is 3 and 123 is formatted. After 86400000 ms (24 h) the
     * ticks stop, onFinish does nothing, and the last text stays.
     */
    private void startCountDown(int startSeconds) {
        final long MILLIS_IN_FUTURE = 86400000L;
        mCountDownTimer = new CountDownTimer(MILLIS_IN_FUTURE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int elapsedSeconds = (int) ((MILLIS_IN_FUTURE - millisUntilFinished) / 1000);
                int duration = startSeconds + elapsedSeconds;
                if (consultCountdownTv != null) {
                    consultCountdownTv.setText(DateUtil.formatDuration(duration));
                }
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    /**
     * Optional listener, null unless setCallBack was called. When null, loaded details only update
     * this fragment's views.
     */
    private CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Lets a host receive each details response as soon as it arrives, once per successful load or
     * refresh.
     */
    public interface CallBack {

        void onConsultDetailsLoaded(ConsultDetailsResp data);

    }
}
