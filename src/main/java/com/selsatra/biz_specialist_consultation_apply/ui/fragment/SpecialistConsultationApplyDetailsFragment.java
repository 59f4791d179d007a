/*
 * Shows one consultation application. The id from the fragment arguments drives two requests, one
 * for the application details and one for its history list; both run when the views are set up and
 * again on every pull-to-refresh. Details go first to an optional CallBack and then to
 * showApplicationInfo, which fills the patient and application fields and uses the numeric service
 * state in mState to reveal schedule, conclusion, rejection/cancellation or elapsed-time sections.
 * For states 21 and 25 a CountDownTimer updates the elapsed time every second; it is cancelled
 * before each re-render and in onDestroy, which also unsubscribes every request held in the
 * CompositeSubscription.
 */
package com.selsatra.biz_specialist_consultation_apply.ui.fragment;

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

import com.selsatra.biz_specialist_consultation_apply.R;
import com.selsatra.biz_specialist_consultation_apply.R2;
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
 * 申请单详情
 */
public class SpecialistConsultationApplyDetailsFragment extends BaseFragment {

    /**
     * Key under which newInstance stores the application id and initBundle reads it back;
     * onClickHistory passes the id to the history screen under an extra whose literal text is the
     * same.
     */
    protected static final String ARG_SERVICE_ID = "ARG_SERVICE_ID";  //会诊申请单ID

    @BindView(R2.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R2.id.state_tv)
    TextView stateTv;
    @BindView(R2.id.patient_head_pic_img)
    ImageView patientHeadPicImg;
    @BindView(R2.id.type_tv)
    TextView typeTv;
    @BindView(R2.id.patient_name_tv)
    TextView patientNameTv;
    @BindView(R2.id.patient_sex_tv)
    TextView patientSexTv;
    @BindView(R2.id.patient_age_tv)
    TextView patientAgeTv;
    @BindView(R2.id.patient_phone_tv)
    TextView patientPhoneTv;
    @BindView(R2.id.shrink_tv)
    TextView shrinkTv;
    @BindView(R2.id.shrink_FLayout)
    FrameLayout shrinkFLayout;
    @BindView(R2.id.consult_history_clayout)
    ConstraintLayout consultHistoryClayout;
    @BindView(R2.id.consult_history_num_tv)
    TextView consultHistoryNumTv;
    @BindView(R2.id.consult_apply_info_clayout)
    ConstraintLayout consultApplyInfoClayout; //申请信息布局
    @BindView(R2.id.consult_expect_date_title_tv)
    TextView consultExpectDateTitleTv;  //期望会诊日期标题
    @BindView(R2.id.consult_expect_date_tv)
    TextView consultExpectDateTv;
    @BindView(R2.id.consult_apply_date_tv)
    TextView consultApplyDateTv;
    @BindView(R2.id.consult_purpose_tv)
    TextView consultPurposeTv;
    @BindView(R2.id.is_call_tv)
    TextView isCallTv;
    @BindView(R2.id.service_center_name_tv)
    TextView serviceCenterNameTv;
    @BindView(R2.id.current_med_history_tv)
    TextView currentMedHistoryTv;
    @BindView(R2.id.initial_diagnosis_tv)
    TextView initDiagnosisTv;
    @BindView(R2.id.past_history_title_tv)
    TextView pastHistoryTitleTv;
    @BindView(R2.id.past_history_tv)
    TextView pastHistoryTv;
    @BindView(R2.id.allergy_history_title_tv)
    TextView allergyHistoryTitleTv;
    @BindView(R2.id.allergy_history_tv)
    TextView allergyHistoryTv;
    @BindView(R2.id.physical_exam_title_tv)
    TextView physicalExamTitleTv;
    @BindView(R2.id.physical_exam_tv)
    TextView physicalExamTv;
    @BindView(R2.id.auxiliary_exam_title_tv)
    TextView auxiliaryExamTitleTv;
    @BindView(R2.id.auxiliary_exam_tv)
    TextView auxiliaryExamTv;
    @BindView(R2.id.treatment_title_tv)
    TextView treatmentTitleTv;
    @BindView(R2.id.treatment_tv)
    TextView treatmentTv;
    @BindView(R2.id.consult_countdown_clayout)
    ConstraintLayout consultCountdownClayout;  //会诊倒计时布局
    @BindView(R2.id.consult_countdown_tv)
    TextView consultCountdownTv;
    @BindView(R2.id.schedule_shrink_FLayout)
    FrameLayout scheduleShrinkFLayout;
    @BindView(R2.id.consult_schedule_clayout)
    ConstraintLayout consultScheduleClayout;  //会诊安排布局
    @BindView(R2.id.consult_schedule_success_info_clayout)
    ConstraintLayout consultScheduleSuccessInfoClayout; //会诊成功信息布局
    @BindView(R2.id.consult_date_tv)
    TextView consultDateTv;
    @BindView(R2.id.consult_location_tv)
    TextView consultLocationTv;
    @BindView(R2.id.expert_info_grid)
    GridLayout expertInfoGrid;
    @BindView(R2.id.consult_host_tv)
    TextView consultHostTv;
    @BindView(R2.id.consult_schedule_fail_info_clayout)
    ConstraintLayout consultScheduleFailInfoClayout; //未发起/会诊失败信息布局
    @BindView(R2.id.consult_schedule_fail_info_tv)
    TextView consultScheduleFailInfoTv;  //未发起/会诊失败信息
    @BindView(R2.id.consult_conclusion_clayout)
    ConstraintLayout consultConclusionClayout;  //会诊结论布局
    @BindView(R2.id.conclusion_info_grid)
    GridLayout conclusionInfoGrid;
    @BindView(R2.id.consult_fail_clayout)
    ConstraintLayout consultFailClayout;  //审核/取消信息布局
    @BindView(R2.id.fail_title_tv)
    TextView failTitleTv;
    @BindView(R2.id.fail_info_title_tv)
    TextView failInfoTitleTv;
    @BindView(R2.id.fail_info_tv)
    TextView failInfoTv;

    private ConsultationManager mManager;
    private String mServiceId;
    /**
     * Holds only the most recently started request, because each request method overwrites it;
     * every request is also added to mComp, and onDestroy unsubscribes through mComp.
     */
    private Subscription mSub;
    private CompositeSubscription mComp;
    /**
     * Non-null only while the live elapsed-time display runs; cancelCountDown stops it and sets it
     * back to null.
     */
    private CountDownTimer mCountDownTimer; //会诊计时
    /**
     * Service state code from the last rendered details. showApplicationInfo sets it, and
     * onClickScheduleInfo reads it to choose between the success and the failure schedule panel.
     */
    private int mState;

    /**
     * Optional listener set through setCallBack. It receives each details response before the
     * fragment renders it, so a listener registered after a load only sees the next refresh.
     */
    private CallBack mCallBack;

    public interface CallBack {
        void onDetailsLoaded(ConsultDetailsResp detailsResp);
    }

    /**
     * Puts the id in the arguments bundle so that initBundle can restore it under ARG_SERVICE_ID;
     * a null id is stored as is and later passed to both requests.
     */
    public static SpecialistConsultationApplyDetailsFragment newInstance(String id) {
        SpecialistConsultationApplyDetailsFragment fragment = new SpecialistConsultationApplyDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SERVICE_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        // Without a bundle or without the key, mServiceId stays null and both requests are made
        // with null.
        if (bundle != null) {
            if (bundle.containsKey(ARG_SERVICE_ID)) {
                mServiceId = bundle.getString(ARG_SERVICE_ID);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_specialist_consultation_apply_details;
    }

    @Override
    protected void initViewsAndEvents(View view, @Nullable Bundle savedInstanceState) {

        // The manager and the composite must exist before the first request, because both request
        // methods dereference them; calling either method before this point would throw a
        // NullPointerException.
        mManager = new ConsultationManager();
        mComp = new CompositeSubscription();

        //加载进度颜色
        swipeRefreshLayout.setColorSchemeResources(R.color.comui_swipe_refresh_color1,
                R.color.comui_swipe_refresh_color2,
                R.color.comui_swipe_refresh_color3,
                R.color.comui_swipe_refresh_color4);
        // Pull-to-refresh repeats the same pair of requests as the first load. Only the details
        // request stops the spinner, in its onCompleted or onError.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestConsultDetails(mServiceId); //获取申请单信息
                requestHistoryList(mServiceId); //获取会诊历史
            }
        });

        // First load. The two requests are independent and nothing here orders their results.
        requestConsultDetails(mServiceId); //获取申请单信息
        requestHistoryList(mServiceId); //获取会诊历史
    }

    /**
     * The header's selected flag marks the schedule details as collapsed. An unselected header
     * hides both panels and becomes selected; a selected header reveals one panel and becomes
     * unselected.
     */
    @OnClick(R2.id.schedule_shrink_FLayout)
    void onClickScheduleInfo(View v) {
        boolean isSelect = v.isSelected(); //是否被选中
        if (!isSelect) {
            consultScheduleSuccessInfoClayout.setVisibility(View.GONE);
            consultScheduleFailInfoClayout.setVisibility(View.GONE);
        } else {
            // State -2 reveals the failure text panel instead of the success panel, matching what
            // showApplicationInfo shows for that state.
            if (mState == -2) {
                consultScheduleSuccessInfoClayout.setVisibility(View.GONE);
                consultScheduleFailInfoClayout.setVisibility(View.VISIBLE);
            } else {
                consultScheduleSuccessInfoClayout.setVisibility(View.VISIBLE);
                consultScheduleFailInfoClayout.setVisibility(View.GONE);
            }
        }
        // The flag is flipped after the panels change, so the next tap does the opposite.
        v.setSelected(!isSelect);
    }

    /**
     * Uses the same convention as the schedule toggle. An unselected header collapses the
     * application info and switches the label to the expand text; a selected one expands it and
     * switches to the collapse text. showApplicationInfo calls performClick on this view to
     * collapse it for state 40.
     */
    @OnClick(R2.id.shrink_FLayout)
    void onClickShrink(View v) {
        boolean isSelect = v.isSelected(); //是否被选中
        if (!isSelect) {
            consultApplyInfoClayout.setVisibility(View.GONE);
            shrinkTv.setText("展开更多");
        } else {
            consultApplyInfoClayout.setVisibility(View.VISIBLE);
            shrinkTv.setText("收起更多");
        }
        v.setSelected(!isSelect);
    }

    @OnClick(R2.id.consult_history_clayout)
    void onClickHistory(View v) {
        // Name, sex and age are read from the text views, so they carry whatever the last rendered
        // details put there, or whatever the views held if no details have loaded yet.
        Intent intent = new Intent(mActivity, ConsultationHistoryActivity.class);
        intent.putExtra("ARG_SERVICE_ID", mServiceId);
        //患者姓名性别、年龄
        intent.putExtra("ARG_PATIENT_NAME", patientNameTv.getText());
        intent.putExtra("ARG_PATIENT_SEX", patientSexTv.getText());
        intent.putExtra("ARG_PATIENT_AGE", patientAgeTv.getText());
        startActivity(intent);
    }

    /**
     * 获取会诊申请历史
     */
    private void requestHistoryList(String id) {
        // The history list is used only for its size. The subscription is kept in mSub and added
        // to mComp so that onDestroy can drop it.
        mSub = mManager.listConsultHistory(new ConsultHistoryListReq(id))
                .compose(new UITransformer<List<ConsultHistoryListResp>>())
                .subscribe(new Subscriber<List<ConsultHistoryListResp>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only show a message; unlike the details request, this one does
                        // not touch the refresh spinner.
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(List<ConsultHistoryListResp> resp) {
                        showHistoryCount(resp);
                    }
                });
        mComp.add(mSub);
    }

    /**
     * Only a list that passes CollectionVerify.isNotEmpty reveals the history row. An empty or
     * null result leaves the row's visibility as it was, so a row shown after an earlier load
     * stays shown. Example: three entries give "（3）" in full-width parentheses.
     */
    private void showHistoryCount(List<ConsultHistoryListResp> listResp) {
        if (CollectionVerify.isNotEmpty(listResp)) {
            consultHistoryClayout.setVisibility(View.VISIBLE);
            consultHistoryNumTv.setText("（" + listResp.size() + "）");
        }
    }


    /**
     * 获取会诊申请单信息
     */
    private void requestConsultDetails(String id) {
        mSub = mManager.getConsultDetails(id)
                .compose(new UITransformer<ConsultDetailsResp>())
                .subscribe(new Subscriber<ConsultDetailsResp>() {
                    @Override
                    public void onCompleted() {
                        // The spinner is stopped on both completion and error, so a
                        // pull-to-refresh spinner ends whichever way the details request finishes.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeRefreshLayout.setRefreshing(false);
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(ConsultDetailsResp resp) {
                        // The callback runs before rendering, so a host sees the response even
                        // though showApplicationInfo fills the views afterwards.
                        if (mCallBack != null) {
                            mCallBack.onDetailsLoaded(resp);
                        }
                        showApplicationInfo(resp);
                    }
                });
        mComp.add(mSub);
    }

    /**
     * Fills every section from one response. Most visibility changes here go only one way (for
     * example, a hidden phone row is never shown again, and the fail panel is never hidden again),
     * so a refresh builds on what earlier responses left visible.
     */
    private void showApplicationInfo(ConsultDetailsResp resp) {
        // Any running timer is stopped first, so a refresh in state 21 or 25 does not leave an
        // earlier timer writing to the same text view beside the one started below.
        cancelCountDown();
        mState = resp.getService_state();
        //申请单状态
        stateTv.setText(SpecialistConsultationUtils.getServiceStateText(mState));
        //患者信息
        patientNameTv.setText(resp.getPatient_name());
        patientSexTv.setText(resp.getPatient_sex());
        // Age and its unit are concatenated with no separator between them.
        patientAgeTv.setText(resp.getAge() + resp.getAge_unit());
        //会诊模式
        typeTv.setVisibility(resp.getConsult_mode() == 1 ? View.VISIBLE : View.GONE);
        //电话
        if (!StringUtil.isEmpty(resp.getPatient_phone())) {
            patientPhoneTv.setText("手机号：" + resp.getPatient_phone());
        } else {
            patientPhoneTv.setVisibility(View.GONE);
        }
        // Codes of 10 and above hide both the expected date title and its value; codes below 10,
        // negative ones included, show the expected date.
        if (mState >= 10) {
            consultExpectDateTitleTv.setVisibility(View.GONE);
            consultExpectDateTv.setVisibility(View.GONE);
        } else {
            consultExpectDateTv.setText(resp.getCosult_pre_date());
        }
        consultApplyDateTv.setText(resp.getRequest_date());
        consultPurposeTv.setText(resp.getPurpose());

        //是否点名专家会诊
        if (resp.isIs_call() && CollectionVerify.isNotEmpty(resp.getConsult_experts())) {
            isCallTv.setVisibility(View.VISIBLE);
            // Expert names are joined, each followed by "、", and the last separator is then
            // removed. Example: names A and B build "A、B、", which becomes "A、B". The non-empty
            // check above guarantees there is a character to delete.
            StringBuffer experts = new StringBuffer();
            for (ConsultDetailsResp.ConsultExpertBean expert : resp.getConsult_experts()) {
                experts.append(expert.getCustomer_name());
                experts.append("、");
            }
            experts.deleteCharAt(experts.length() - 1);
            serviceCenterNameTv.setText("点名专家：" + experts);
        } else if (CollectionVerify.isNotEmpty(resp.getConsult_offices())) { //点名科室
            StringBuffer buffer = new StringBuffer();
            for (ConsultDetailsResp.ConsultOfficeBean office : resp.getConsult_offices()) {
                if (!StringUtil.isEmpty(office.getSubject_second_name())) {
                    buffer.append(resp.getService_center_name() + " - " + office.getSubject_second_name());
                } else {
                    buffer.append(resp.getService_center_name() + " - " + office.getSubject_first_name());
                }
                buffer.append("\n");
            }
            // Removes the final newline. Example: two offices give "C - X\nC - Y".
            buffer.deleteCharAt(buffer.length() - 1);
            serviceCenterNameTv.setText(buffer);
        } else {
            serviceCenterNameTv.setText(resp.getService_center_name());
        }
        //病情摘要
        currentMedHistoryTv.setText(resp.getMed_summary().replace("<br />", "\n"));
        //初步诊断
        initDiagnosisTv.setText(resp.getFirst_diagnosis().replace("<br />", "\n"));

        //外院既往相关情况
        if (TextUtils.isEmpty(resp.getPast_history())) {
            pastHistoryTitleTv.setVisibility(View.GONE);
            pastHistoryTv.setVisibility(View.GONE);
        } else {
            // "<br />" markers are replaced with newlines so that the text breaks into lines in a
            // plain TextView; the summary and the diagnosis above get the same replacement.
            pastHistoryTv.setText(resp.getPast_history().replace("<br />", "\n"));
        }

        //过敏史
        if (TextUtils.isEmpty(resp.getAllergy_history())) {
            allergyHistoryTitleTv.setVisibility(View.GONE);
            allergyHistoryTv.setVisibility(View.GONE);
        } else {
            allergyHistoryTv.setText(resp.getAllergy_history().replace("<br />", "\n"));
        }

        //查体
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

        //治疗过程
        if (TextUtils.isEmpty(resp.getTreat_process())) {
            treatmentTitleTv.setVisibility(View.GONE);
            treatmentTv.setVisibility(View.GONE);
        } else {
            treatmentTv.setText(resp.getTreat_process().replace("<br />", "\n"));
        }

        // State 40 shows a static duration, the schedule collapsed, and the conclusions. States
        // -14 and -1 share the fail panel with different titles, and both read reject_reason.
        // States 10 and 20 show the schedule, -2 shows the failure text, and 21, 22, 25 and 30
        // show the elapsed time plus the schedule. Any other code leaves these sections as they
        // were.
        if (mState == 40) {
            //会诊结束
            //会诊倒计时
            consultCountdownClayout.setVisibility(View.VISIBLE);
            // The duration is formatted once from consult_time; no timer runs in this state.
            consultCountdownTv.setText(DateUtil.formatDuration(resp.getConsult_time()));
            //会诊安排
            consultScheduleClayout.setVisibility(View.VISIBLE);
            showConsultSchedule(resp);
            //会诊结论
            showConsultConclusion(resp.getConsult_experts());

            //隐藏申请信息布局
            shrinkFLayout.setSelected(false);
            // The flag is set to false first, so performClick runs the collapsing branch of
            // onClickShrink: the application info is hidden, the label switches to the expand
            // text, and the flag ends up true. A flag left true would expand the section instead.
            shrinkFLayout.performClick();

            //默认隐藏时间地点和医生信息
            scheduleShrinkFLayout.setSelected(true);
            // The selected flag set just above, with both panels hidden, puts the schedule in its
            // collapsed state. The next tap runs the selected branch of onClickScheduleInfo and,
            // because the state is not -2, reveals the success panel.
            consultScheduleSuccessInfoClayout.setVisibility(View.GONE);
            consultScheduleFailInfoClayout.setVisibility(View.GONE);

        } else if (mState == -14) {
            //驳回
            consultFailClayout.setVisibility(View.VISIBLE);
            failTitleTv.setText("审核信息");
            failInfoTitleTv.setText("驳回原因：");
            failInfoTv.setText(resp.getReject_reason());
        } else if (mState == -1) {
            //取消
            consultFailClayout.setVisibility(View.VISIBLE);
            failTitleTv.setText("取消信息");
            failInfoTitleTv.setText("取消原因：");
            failInfoTv.setText(resp.getReject_reason());
        } else if (mState == 10 || mState == 20) {
            //安排信息
            consultScheduleClayout.setVisibility(View.VISIBLE);
            consultScheduleSuccessInfoClayout.setVisibility(View.VISIBLE);
            consultScheduleFailInfoClayout.setVisibility(View.GONE);
            showConsultSchedule(resp);
        } else if (mState == -2) {
            //未发起
            consultScheduleClayout.setVisibility(View.VISIBLE);
            consultScheduleSuccessInfoClayout.setVisibility(View.GONE);
            consultScheduleFailInfoClayout.setVisibility(View.VISIBLE);
            // For this state the failure text comes from reject_reason, the same field the
            // rejection and cancellation branches use.
            consultScheduleFailInfoTv.setText(resp.getReject_reason());
        } else if (mState == 21 || mState == 22 || mState == 25 || mState == 30) {
            //会诊倒计时
            consultCountdownClayout.setVisibility(View.VISIBLE);
            // States 21 and 25 get a live timer starting from consult_time; 22 and 30 show
            // consult_time statically. Each branch overrides the state label set at the top of the
            // method.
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
            //安排信息
            consultScheduleClayout.setVisibility(View.VISIBLE);
            consultScheduleSuccessInfoClayout.setVisibility(View.VISIBLE);
            consultScheduleFailInfoClayout.setVisibility(View.GONE);
            showConsultSchedule(resp);

        }

    }

    /**
     * 会诊安排信息
     */
    private void showConsultSchedule(ConsultDetailsResp resp) {
        // Date and place are always set. The expert grid is rebuilt only when the list is
        // non-empty; otherwise any rows from an earlier response stay in place.
        consultDateTv.setText(resp.getConsult_date());
        consultLocationTv.setText(resp.getPlace());
        if (CollectionVerify.isNotEmpty(resp.getConsult_experts())) {
            // Clearing the grid first keeps a refresh from adding a second copy of every row.
            expertInfoGrid.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            for (ConsultDetailsResp.ConsultExpertBean expert : resp.getConsult_experts()) {

                View execute_drug_template_view = inflater.inflate(R.layout.item_consult_expert, expertInfoGrid, false);
                TextView expert_info_container = execute_drug_template_view.findViewById(R.id.expert_name_And_department_tv);
                TextView expert_phone_container = execute_drug_template_view.findViewById(R.id.phone_tv);

                // The host text is set for each organizer, so with several organizers the last one
                // wins, and with none the host text is not touched.
                if (expert.isIs_organizer()) {
                    consultHostTv.setText(expert.getCustomer_name());
                }
                // Example: name "Li" with departments "A" and "B" gives "Li-A B ", with a trailing
                // space. An expert without departments shows the name alone.
                StringBuffer expertName = new StringBuffer(expert.getCustomer_name());
                //科室
                if (CollectionVerify.isNotEmpty(expert.getDepartment())) {
                    expertName.append("-");
                    for (ConsultDetailsResp.ConsultExpertBean.DepartmentBean departmentBean : expert.getDepartment()) {
                        expertName.append(departmentBean.getDepartment_name());
                        expertName.append(" ");
                    }
                }
                expert_info_container.setText(expertName);
                //手机号
                expert_phone_container.setText(expert.getPhone());
                //添加
                expertInfoGrid.addView(execute_drug_template_view);
            }
        }
    }

    /**
     * 会诊结论
     */
    private void showConsultConclusion(List<ConsultDetailsResp.ConsultExpertBean> consult_experts) {
        // The grid is cleared and the section revealed only for a non-empty list; a null or empty
        // list leaves both unchanged.
        if (CollectionVerify.isNotEmpty(consult_experts)) {
            consultConclusionClayout.setVisibility(View.VISIBLE);
            conclusionInfoGrid.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            for (ConsultDetailsResp.ConsultExpertBean expert : consult_experts) {
                // Only experts whose state is 2 get a conclusion card; all others are skipped.
                if (expert.getState() == 2) { //有诊断的专家结论
                    View execute_drug_template_view = inflater.inflate(R.layout.item_consult_conclusion, conclusionInfoGrid, false);
                    ImageView headPicImg = execute_drug_template_view.findViewById(R.id.doctor_head_pic_img);
                    TextView expertNameTv = execute_drug_template_view.findViewById(R.id.doctor_name_tv);
                    TextView treatmentOpinionTv = execute_drug_template_view.findViewById(R.id.consult_opinion_tv);
                    TextView treatmentAdviceTv = execute_drug_template_view.findViewById(R.id.treatment_advice_tv);
                    TextView writeDateTv = execute_drug_template_view.findViewById(R.id.write_date_tv);
                    TextView hospitalNameTv = execute_drug_template_view.findViewById(R.id.hospital_name_tv);

                    // Glide shows the default doctor avatar when the image fails to load.
                    GlideApp.with(mActivity)
                            .load(expert.getHeadPicUrl())
                            .error(R.drawable.ic_avatar_doctor_man)
                            .into(headPicImg);
                    treatmentOpinionTv.setText("会诊意见：" + expert.getDiagnsis());
                    treatmentAdviceTv.setText("治疗建议：" + expert.getDiagnsis_memo());
                    writeDateTv.setText(expert.getDiagnsis_time());
                    hospitalNameTv.setText(expert.getService_center_name());

                    // With at most one expert there is no host suffix and no reordering. The size
                    // check counts the whole list, including experts the state filter skipped.
                    if (consult_experts.size() <= 1) {
                        expertNameTv.setText(expert.getCustomer_name());
                        conclusionInfoGrid.addView(execute_drug_template_view);
                    } else {
                        //主持人添加在第一条
                        if (expert.isIs_organizer()) {
                            expertNameTv.setText(expert.getCustomer_name() + "(主持人)");
                            // The organizer is inserted at index 0 and the others are appended, so
                            // the organizer comes first wherever it appears in the list. Example:
                            // X, H (organizer), Y give the order H, X, Y.
                            conclusionInfoGrid.addView(execute_drug_template_view, 0);
                        } else {
                            expertNameTv.setText(expert.getCustomer_name());
                            //添加
                            conclusionInfoGrid.addView(execute_drug_template_view);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unsubscribing drops the pending requests, so late responses no longer reach this
        // fragment's views. The timer is cancelled next so that it stops ticking.
        if (mComp != null) {
            mComp.unsubscribe();
        }
        cancelCountDown();
        super.onDestroy();
    }

    /**
     * Safe to call repeatedly: the field is nulled after cancelling, so a second call does
     * nothing.
     */
    private void cancelCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Runs for 86,400,000 ms with ticks every 1,000 ms. Each tick adds the whole seconds elapsed
     * since start to consult_time. Example: consult_time 120 with 86,395,000 ms left gives 120 + 5
     * = 125 seconds. After a day onFinish does nothing, so the display stops advancing.
     */
    private void startCountDown(int consult_time) {
        //计时一天
        mCountDownTimer = new CountDownTimer(24 * 60 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                //已进行时长（秒）
                int seconds = consult_time + (int) ((24 * 60 * 60 * 1000 - millisUntilFinished) / 1000);
                // A null view field skips the update instead of throwing.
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
     * Register this before the details arrive to receive the first load.
     */
    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }
}
