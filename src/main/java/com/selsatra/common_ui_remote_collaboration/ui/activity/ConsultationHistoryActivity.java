/*
 * Shows a patient's consultation history. The header is filled from four intent string extras,
 * then one list request is made with the service id, and each returned record is inflated into a
 * card in the history grid. Records whose kind code is "cis" (any case) get the clinical card, and
 * all others get the imaging card. Each card hides empty sections, folds its apply-info block
 * behind a toggle, opens a web page for the record's file URL when there is one, and lists the
 * experts' conclusions. The imaging card stores its exam type in a field that its conclusion
 * builder reads next, so those two calls must stay in that order.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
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

import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_remote_collaboration.manager.specialist_consultation.ConsultationManager;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.ConsultHistoryListReq;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ConsultHistoryListResp;
import com.mibevo.browse.web.ConsultationInfoWebActivity;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ConsultationHistoryActivity extends BaseActivity {

    /**
     * Intent extra keys a caller should set. Each is read with getStringExtra, so a missing key
     * yields null and leaves the matching header text or request id null.
     */
    public static final String ARG_SERVICE_ID = "ARG_SERVICE_ID";
    public static final String ARG_PATIENT_NAME = "ARG_PATIENT_NAME";
    public static final String ARG_PATIENT_SEX = "ARG_PATIENT_SEX";
    public static final String ARG_PATIENT_AGE = "ARG_PATIENT_AGE";

    /**
     * Header and list container views. They must be bound before initViewsAndEvents runs, since it
     * writes to them directly.
     */
    @BindView(R2.id.patient_head_pic_img)
    ImageView patientHeadPicImg;
    @BindView(R2.id.patient_name_tv)
    TextView patientNameTv;
    @BindView(R2.id.patient_sex_tv)
    TextView patientSexTv;
    @BindView(R2.id.patient_age_tv)
    TextView patientAgeTv;
    @BindView(R2.id.history_grid)
    GridLayout historyGrid;

    private ConsultationManager mManager;
    /**
     * Holds each request subscription so onDestroy can cancel them together; mSub only keeps the
     * latest one.
     */
    private CompositeSubscription mComp;
    private Subscription mSub;
    private String mServiceId;
    private String mPatientName;
    private String mPatientSex;
    private String mPatientAge;
    /**
     * Exam type of the imaging record being built. showMedicalConsultation sets it just before
     * showMedicalConsultConclusion reads it to choose the findings label, so it only reflects the
     * record currently being inflated.
     */
    private String mExamType;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_consult_history;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // All extras are read first and none is checked, so an absent service id is still sent
        // with the request.
        mServiceId = getIntent().getStringExtra(ARG_SERVICE_ID);
        mPatientName = getIntent().getStringExtra(ARG_PATIENT_NAME);
        mPatientSex = getIntent().getStringExtra(ARG_PATIENT_SEX);
        mPatientAge = getIntent().getStringExtra(ARG_PATIENT_AGE);

        patientNameTv.setText(mPatientName);
        patientSexTv.setText(mPatientSex);
        patientAgeTv.setText(mPatientAge);

        mManager = new ConsultationManager();
        // The composite must exist before requestHistoryList runs, because that method adds its
        // subscription to it.
        mComp = new CompositeSubscription();
        requestHistoryList(mServiceId);
    }

    /**
     * Shows a loading dialog, asks the manager for the history list of one service id, and routes
     * the result to showConsultHistory. The parameter shadows the field of the same name.
     */
    private void requestHistoryList(String mServiceId) {
        showLoading(true, "请求中...");
        mSub = mManager.listConsultHistory(new ConsultHistoryListReq(mServiceId))
                .compose(new UITransformer<>())
                .subscribe(new Subscriber<List<ConsultHistoryListResp>>() {

                    @Override
                    public void onCompleted() {
                        // Loading is turned off on both completion and error, so the dialog closes
                        // whatever the outcome.
                        showLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showLoading(false);
                        // The throwable's message is shown as it is; a throwable without a message
                        // passes null.
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(List<ConsultHistoryListResp> list) {
                        deliverHistoryList(list);
                    }

                    // Forwards to showConsultHistory, so each onNext rebuilds the whole grid from
                    // the list it carries.
                    public void deliverHistoryList(List<ConsultHistoryListResp> list) {
                        showConsultHistory(list);
                    }
                });
        // Registered so onDestroy can cancel the request if the activity goes away first.
        mComp.add(mSub);
    }

    /**
     * Rebuilds the history grid from scratch: old cards are removed and one card per record is
     * appended in list order. For a null or empty list nothing happens, so any cards already on
     * screen stay.
     */
    private void showConsultHistory(List<ConsultHistoryListResp> list) {
        if (CollectionVerify.isNotEmpty(list)) {
            historyGrid.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(this);
            for (ConsultHistoryListResp consultHistoryListResp : list) {
                final String consultKindCode = consultHistoryListResp.getConsult_kind_code();
                // The literal comes first, so a null kind code falls through to the imaging card
                // instead of throwing; "CIS" and "cis" both pick the clinical card.
                if ("cis".equalsIgnoreCase(consultKindCode)) {
                    showClinicalConsultation(inflater, consultHistoryListResp);
                } else {
                    showMedicalConsultation(inflater, consultHistoryListResp);
                }
            }
        }
    }

    /**
     * Inflates one clinical card with attachToRoot false so it is added only once, by the addView
     * at the end. It then fills the text fields from the record and hides each optional section
     * whose text is empty.
     */
    private void showClinicalConsultation(LayoutInflater inflater, ConsultHistoryListResp historyListResp) {
        View rootView = inflater.inflate(R.layout.item_specialist_consult_history, historyGrid, false);
        TextView consultDateTv = (TextView) rootView.findViewById(R.id.consult_date_tv);
        TextView serviceNameTv = (TextView) rootView.findViewById(R.id.service_name_tv);
        TextView purposeTv = (TextView) rootView.findViewById(R.id.purpose_tv);
        GridLayout conclusionInfoGrid = (GridLayout) rootView.findViewById(R.id.conclusion_info_grid);

        TextView currentMedHistoryTv = (TextView) rootView.findViewById(R.id.current_med_history_tv);
        TextView initDiagnosisTv = (TextView) rootView.findViewById(R.id.init_diagnosis_tv);
        TextView pastHistoryTv = (TextView) rootView.findViewById(R.id.past_history_tv);
        TextView allergyHistoryTv = (TextView) rootView.findViewById(R.id.allergy_history_tv);
        TextView physicalExamTv = (TextView) rootView.findViewById(R.id.physical_exam_tv);
        TextView auxiliaryExamTv = (TextView) rootView.findViewById(R.id.auxiliary_exam_tv);
        TextView treatmentTv = (TextView) rootView.findViewById(R.id.treatment_tv);
        TextView pastHistoryTitleTv = (TextView) rootView.findViewById(R.id.past_history_title_tv);
        TextView allergyHistoryTitleTv = (TextView) rootView.findViewById(R.id.allergy_history_title_tv);
        TextView physicalExamTitleTv = (TextView) rootView.findViewById(R.id.physical_exam_title_tv);
        TextView auxiliaryExamTitleTv = (TextView) rootView.findViewById(R.id.auxiliary_exam_title_tv);
        TextView treatmentTitleTv = (TextView) rootView.findViewById(R.id.treatment_title_tv);

        final ConstraintLayout consultApplyInfoClayout = (ConstraintLayout) rootView.findViewById(R.id.consult_apply_info_clayout);
        final TextView shrinkTv = (TextView) rootView.findViewById(R.id.shrink_tv);
        // The toggle state lives in the frame's selected flag. The frame starts selected with the
        // block hidden; a click while selected shows the block, and then the flag flips. Trace:
        // start selected and hidden, click 1 shows the block and clears the flag, click 2 hides it
        // and sets the flag again.
        FrameLayout shrinkFlayout = (FrameLayout) rootView.findViewById(R.id.shrink_flayout);
        shrinkFlayout.setSelected(true);
        shrinkTv.setText("展开申请信息");
        consultApplyInfoClayout.setVisibility(View.GONE);
        shrinkFlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final boolean isSelected = v.isSelected();
                if (!isSelected) {
                    consultApplyInfoClayout.setVisibility(View.GONE);
                    shrinkTv.setText("展开申请信息");
                } else {
                    consultApplyInfoClayout.setVisibility(View.VISIBLE);
                    shrinkTv.setText("收起申请信息");
                }
                v.setSelected(!isSelected);
            }
        });

        TextView consultDataViewTv = (TextView) rootView.findViewById(R.id.consult_data_view_tv);
        final String mobile_file_view_url = historyListResp.getMobile_file_view_url();
        // The link is shown only for a non-empty URL. The final local is captured by the listener,
        // which passes it under the key "url" to the web activity.
        if (!TextUtils.isEmpty(mobile_file_view_url)) {
            consultDataViewTv.setVisibility(View.VISIBLE);
            consultDataViewTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ConsultationInfoWebActivity.class);
                    intent.putExtra("url", mobile_file_view_url);
                    startActivity(intent);
                }
            });
        } else {
            consultDataViewTv.setVisibility(View.GONE);
        }

        consultDateTv.setText(historyListResp.getConsult_end_date());
        // String concatenation turns a null centre name into the text "null" after the prefix.
        serviceNameTv.setText("服务中心：" + historyListResp.getService_center_name());
        purposeTv.setText(historyListResp.getPurpose());
        currentMedHistoryTv.setText(historyListResp.getMed_summary());
        initDiagnosisTv.setText(historyListResp.getFirst_diagnosis());
        // Each optional section hides both its title and its value when the text is empty, so no
        // heading is left without content.
        if (StringUtil.isEmpty(historyListResp.getPast_history())) {
            pastHistoryTitleTv.setVisibility(View.GONE);
            pastHistoryTv.setVisibility(View.GONE);
        } else {
            pastHistoryTv.setText(historyListResp.getPast_history());
        }
        if (StringUtil.isEmpty(historyListResp.getAllergy_history())) {
            allergyHistoryTitleTv.setVisibility(View.GONE);
            allergyHistoryTv.setVisibility(View.GONE);
        } else {
            // Line-break tags from the server become newlines. Only the exact form "<br />" is
            // replaced.
            allergyHistoryTv.setText(historyListResp.getAllergy_history().replace("<br />", "\n"));
        }
        if (StringUtil.isEmpty(historyListResp.getPhysical_examination())) {
            physicalExamTitleTv.setVisibility(View.GONE);
            physicalExamTv.setVisibility(View.GONE);
        } else {
            physicalExamTv.setText(historyListResp.getPhysical_examination().replace("<br />", "\n"));
        }
        if (StringUtil.isEmpty(historyListResp.getAssist_examination())) {
            auxiliaryExamTitleTv.setVisibility(View.GONE);
            auxiliaryExamTv.setVisibility(View.GONE);
        } else {
            auxiliaryExamTv.setText(historyListResp.getAssist_examination().replace("<br />", "\n"));
        }
        if (StringUtil.isEmpty(historyListResp.getTreat_process())) {
            treatmentTitleTv.setVisibility(View.GONE);
            treatmentTv.setVisibility(View.GONE);
        } else {
            treatmentTv.setText(historyListResp.getTreat_process().replace("<br />", "\n"));
        }

        // Conclusions fill this card's own grid before the card itself is added to the history
        // grid.
        showConsultConclusion(conclusionInfoGrid, historyListResp.getExpert_list());
        historyGrid.addView(rootView);
    }

    /**
     * Builds one conclusion row for each expert whose state is 2 and skips experts in any other
     * state. With a null or empty list, the inner grid keeps whatever children its layout already
     * had.
     */
    private void showConsultConclusion(GridLayout conclusionInfoGrid, List<ConsultHistoryListResp.ExpertListBean> expertList) {
        if (CollectionVerify.isNotEmpty(expertList)) {
            conclusionInfoGrid.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(this);
            for (ConsultHistoryListResp.ExpertListBean expertListBean : expertList) {
                if (expertListBean.getState() == 2) {
                    View rootView = inflater.inflate(R.layout.item_consult_conclusion, conclusionInfoGrid, false);
                    TextView doctorNameTv = (TextView) rootView.findViewById(R.id.doctor_name_tv);
                    TextView consultOpinionTv = (TextView) rootView.findViewById(R.id.consult_opinion_tv);
                    TextView treatmentAdviceTv = (TextView) rootView.findViewById(R.id.treatment_advice_tv);
                    TextView writeDateTv = (TextView) rootView.findViewById(R.id.write_date_tv);
                    TextView hospitalNameTv = (TextView) rootView.findViewById(R.id.hospital_name_tv);

                    // The span covers only the label prefix, from 0 to the prefix length. A null
                    // diagnosis becomes the text "null".
                    SpannableString consultOpinionStyledString = new SpannableString("会诊意见：" + expertListBean.getDiagnosis());
                    consultOpinionStyledString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1C8BE4")), 0, "会诊意见：".length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    SpannableString treatmentAdviceStyledString = new SpannableString("治疗建议：" + expertListBean.getDiagnosis_memo());
                    treatmentAdviceStyledString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1C8BE4")), 0, "治疗建议：".length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    consultOpinionTv.setText(consultOpinionStyledString);
                    treatmentAdviceTv.setText(treatmentAdviceStyledString);

                    // The size counts the whole expert list, not only experts with state 2. With
                    // one expert the name is shown plain. With several, the organizer gets a
                    // suffix and is inserted at index 0 so it sits above the rest. Example: three
                    // experts, all state 2, organizer second: first is appended, organizer goes to
                    // index 0, third is appended, giving organizer, first, third.
                    if (expertList.size() <= 1) { // 只有咨询一个专家的情况
                        doctorNameTv.setText(expertListBean.getCustomer_name());
                        conclusionInfoGrid.addView(rootView);
                    } else { // 会诊多个专家，还要注明主持人
                        if (expertListBean.isIs_organizer()) {
                            doctorNameTv.setText(expertListBean.getCustomer_name() + "(主持人)");
                            conclusionInfoGrid.addView(rootView, 0);
                        } else {
                            doctorNameTv.setText(expertListBean.getCustomer_name());
                            conclusionInfoGrid.addView(rootView);
                        }
                    }
                }
            }
        }
    }

    /**
     * Inflates one imaging card the same way as the clinical card. It shows exam type and item
     * plus the requesting hospital, department and doctor, and uses the imaging conclusion
     * builder.
     */
    private void showMedicalConsultation(LayoutInflater inflater, ConsultHistoryListResp historyListResp) {
        View rootView = inflater.inflate(R.layout.item_image_consult_history, historyGrid, false);
        TextView consultDateTv = (TextView) rootView.findViewById(R.id.consult_date_tv);
        TextView serviceNameTv = (TextView) rootView.findViewById(R.id.service_name_tv);
        TextView examTypeTv = (TextView) rootView.findViewById(R.id.exam_type_tv);
        TextView examItemTv = (TextView) rootView.findViewById(R.id.exam_item_tv);
        TextView purposeTv = (TextView) rootView.findViewById(R.id.purpose_tv);
        TextView applyHospitalTitleTv = (TextView) rootView.findViewById(R.id.apply_hospital_title_tv);
        TextView applyHospitalTv = (TextView) rootView.findViewById(R.id.apply_hospital_tv);
        TextView applyDepartmentTitleTv = (TextView) rootView.findViewById(R.id.apply_department_title_tv);
        TextView applyDepartmentTv = (TextView) rootView.findViewById(R.id.apply_department_tv);
        TextView applyDoctorTitleTv = (TextView) rootView.findViewById(R.id.apply_doctor_title_tv);
        TextView applyDoctorTv = (TextView) rootView.findViewById(R.id.apply_doctor_tv);
        TextView medHistorySummaryTitleTv = (TextView) rootView.findViewById(R.id.med_history_summary_title_tv);
        TextView medHistorySummaryTv = (TextView) rootView.findViewById(R.id.med_history_summary_tv);
        TextView clinicalDiagnosisTitleTv = (TextView) rootView.findViewById(R.id.clinical_diagnosis_title_tv);
        TextView clinicalDiagnosisTv = (TextView) rootView.findViewById(R.id.clinical_diagnosis_tv);
        GridLayout conclusionInfoGrid = (GridLayout) rootView.findViewById(R.id.conclusion_info_grid);

        final ConstraintLayout applyInfoClayout = (ConstraintLayout) rootView.findViewById(R.id.image_consult_apply_info_clayout);
        final TextView shrinkTv = (TextView) rootView.findViewById(R.id.shrink_tv);
        FrameLayout shrinkFlayout = (FrameLayout) rootView.findViewById(R.id.shrink_flayout);
        shrinkFlayout.setSelected(true);
        shrinkTv.setText("展开申请信息");
        applyInfoClayout.setVisibility(View.GONE);
        shrinkFlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final boolean isSelected = v.isSelected();
                if (!isSelected) {
                    applyInfoClayout.setVisibility(View.GONE);
                    shrinkTv.setText("展开申请信息");
                } else {
                    applyInfoClayout.setVisibility(View.VISIBLE);
                    shrinkTv.setText("收起申请信息");
                }
                v.setSelected(!isSelected);
            }
        });

        TextView consultDataViewTv = (TextView) rootView.findViewById(R.id.consult_data_view_tv);
        final String mobile_file_view_url = historyListResp.getMobile_file_view_url();
        if (!TextUtils.isEmpty(mobile_file_view_url)) {
            consultDataViewTv.setVisibility(View.VISIBLE);
            consultDataViewTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ConsultationInfoWebActivity.class);
                    intent.putExtra("url", mobile_file_view_url);
                    startActivity(intent);
                }
            });
        } else {
            consultDataViewTv.setVisibility(View.GONE);
        }

        consultDateTv.setText(historyListResp.getConsult_end_date());
        serviceNameTv.setText("服务中心：" + historyListResp.getService_center_name());
        String examineType = historyListResp.getExamine_type();
        // Stored for showMedicalConsultConclusion, which is called below for this same record.
        // Calling it earlier would label the findings with the previous record's exam type.
        mExamType = examineType;
        examTypeTv.setText(examineType);
        examItemTv.setText(historyListResp.getExamine_item());
        purposeTv.setText(historyListResp.getPurpose());

        // The hospital, department and doctor names are set as they come. Only the summary and
        // diagnosis below convert "<br />" to newlines.
        if (StringUtil.isEmpty(historyListResp.getRequest_hospital_name())) {
            applyHospitalTitleTv.setVisibility(View.GONE);
            applyHospitalTv.setVisibility(View.GONE);
        } else {
            applyHospitalTv.setText(historyListResp.getRequest_hospital_name());
        }

        if (StringUtil.isEmpty(historyListResp.getRequest_office_name())) {
            applyDepartmentTitleTv.setVisibility(View.GONE);
            applyDepartmentTv.setVisibility(View.GONE);
        } else {
            applyDepartmentTv.setText(historyListResp.getRequest_office_name());
        }

        if (StringUtil.isEmpty(historyListResp.getRequest_customer_name())) {
            applyDoctorTitleTv.setVisibility(View.GONE);
            applyDoctorTv.setVisibility(View.GONE);
        } else {
            applyDoctorTv.setText(historyListResp.getRequest_customer_name());
        }

        if (StringUtil.isEmpty(historyListResp.getMed_summary())) {
            medHistorySummaryTitleTv.setVisibility(View.GONE);
            medHistorySummaryTv.setVisibility(View.GONE);
        } else {
            medHistorySummaryTv.setText(historyListResp.getMed_summary().replace("<br />", "\n"));
        }

        if (StringUtil.isEmpty(historyListResp.getClinic_diagnosis())) {
            clinicalDiagnosisTitleTv.setVisibility(View.GONE);
            clinicalDiagnosisTv.setVisibility(View.GONE);
        } else {
            clinicalDiagnosisTv.setText(historyListResp.getClinic_diagnosis().replace("<br />", "\n"));
        }

        showMedicalConsultConclusion(conclusionInfoGrid, historyListResp.getExpert_list());
        historyGrid.addView(rootView);
    }

    /**
     * Uses the same state-2 filter and organizer ordering as showConsultConclusion. The first line
     * shows the expert's findings under a label picked from mExamType, and the second line shows
     * the diagnosis.
     */
    private void showMedicalConsultConclusion(GridLayout conclusionInfoGrid, List<ConsultHistoryListResp.ExpertListBean> expertListBeans) {
        if (CollectionVerify.isNotEmpty(expertListBeans)) {
            conclusionInfoGrid.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(this);
            for (ConsultHistoryListResp.ExpertListBean expertListBean : expertListBeans) {
                if (expertListBean.getState() == 2) {
                    View rootView = inflater.inflate(R.layout.item_consult_conclusion, conclusionInfoGrid, false);
                    TextView doctorNameTv = (TextView) rootView.findViewById(R.id.doctor_name_tv);
                    TextView consultOpinionTv = (TextView) rootView.findViewById(R.id.consult_opinion_tv);
                    TextView treatmentAdviceTv = (TextView) rootView.findViewById(R.id.treatment_advice_tv);
                    TextView writeDateTv = (TextView) rootView.findViewById(R.id.write_date_tv);
                    TextView hospitalNameTv = (TextView) rootView.findViewById(R.id.hospital_name_tv);

                    final String theTypeText;
                    // The label choice ignores case, and the literals come first, so a null type
                    // falls to the last branch. "ecg" picks the ECG label, "us" or "uis" the
                    // ultrasound label, and anything else the imaging label.
                    if ("ecg".equalsIgnoreCase(mExamType)) {
                        theTypeText = "心电所见：";
                    } else if ("us".equalsIgnoreCase(mExamType) || "uis".equalsIgnoreCase(mExamType)) {
                        theTypeText = "超声所见：";
                    } else {
                        theTypeText = "影像所见：";
                    }

                    SpannableString sightStyledString = new SpannableString(theTypeText + expertListBean.getSight());
                    // The span length comes from the chosen label, so the colour covers just the
                    // label whichever branch ran.
                    sightStyledString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1C8BE4")), 0, theTypeText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    consultOpinionTv.setText(sightStyledString);

                    SpannableString diagnosisOpinionStyledString = new SpannableString("诊断意见：" + expertListBean.getDiagnosis());
                    diagnosisOpinionStyledString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1C8BE4")), 0, "诊断意见：".length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    consultOpinionTv.setText(sightStyledString);
                    treatmentAdviceTv.setText(diagnosisOpinionStyledString);

                    if (expertListBeans.size() <= 1) { // 只有咨询一个专家的情况
                        doctorNameTv.setText(expertListBean.getCustomer_name());
                        conclusionInfoGrid.addView(rootView);
                    } else { // 会诊多个专家，还要注明主持人
                        if (expertListBean.isIs_organizer()) {
                            doctorNameTv.setText(expertListBean.getCustomer_name() + "(主持人)");
                            conclusionInfoGrid.addView(rootView, 0);
                        } else {
                            doctorNameTv.setText(expertListBean.getCustomer_name());
                            conclusionInfoGrid.addView(rootView);
                        }
                    }
                }
            }
        }
    }

    /**
     * Cancels every request in the composite before the base class tears down. The null check
     * covers the case where initViewsAndEvents never created it.
     */
    @Override
    public void onDestroy() {
        if (null != mComp) {
            mComp.unsubscribe();
        }
        super.onDestroy();
    }
}
