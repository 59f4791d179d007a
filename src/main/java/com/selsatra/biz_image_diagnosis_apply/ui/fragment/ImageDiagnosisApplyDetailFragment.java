/*
 * Shows the detail of one image diagnosis application, identified by a service id: patient and
 * examination data, the diagnosis text, the doctors who wrote, reviewed and revised it, counts of
 * related exams and work-flow tips, and an optional electronic application form image. Setup reads
 * the service id from the arguments, then starts the detail load and the form request. The detail
 * result is stored, passed to an optional CallBack and rendered, and only then starts the
 * related-exam and work-flow requests. The detail, related-exam and work-flow subscriptions are
 * collected in one CompositeSubscription, which is released when the view is destroyed.
 */
package com.selsatra.biz_image_diagnosis_apply.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selsatra.biz_image_diagnosis_apply.R;
import com.selsatra.biz_image_diagnosis_apply.R2;
import com.selsatra.biz_image_diagnosis_apply.ui.activity.ImageDiagnosisApplyTipActivity;
import com.selsatra.common.ui.fragment.BaseFragment;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ImageDiagnosisRelationExamListActivity;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.ImageDiagnosisRelationExamListAdapter;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_remote_collaboration.manager.image_diagnosis.ImageDiagnosisManager;
import com.selsatra.model_remote_collaboration.request.image_diagnosis.RelationExamListReq;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.ApplicationFormResp;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.ImageDiagnosisApplyDetailResp;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.RelationExamListResp;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.WorkFlowListResp;
import com.selsatra.model_remote_collaboration.utils.ImageDiagnosisUtils;
import com.selsatra.widget_circle_imageview.CircleImageView;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Host screens create it through newInstance so the service id travels in the fragment arguments.
 * Views are bound from R2 ids through ButterKnife annotations, and mBundle, mActivity and showMsg
 * come from BaseFragment.
 */
public class ImageDiagnosisApplyDetailFragment extends BaseFragment
{
    /**
     * Key under which newInstance stores the service id and initViewsAndEvents looks it up, so
     * both sides must use this same constant.
     */
    private static final String ARG_SERVICE_ID = "ARG_SERVICE_ID";
    @BindView(R2.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R2.id.patient_name_tv)
    TextView mPatientNameTv;
    @BindView(R2.id.patient_sex_tv)
    TextView mPatientSexTv;
    @BindView(R2.id.patient_age_tv)
    TextView mPatientAgeTv;
    @BindView(R2.id.state_tv)
    TextView mStateTv;
    @BindView(R2.id.stay_insu_tv)
    TextView mStayInsuTv;
    @BindView(R2.id.critical_value_tv)
    TextView mCriticalValueTv;
    @BindView(R2.id.positive_tv)
    TextView mPositiveTv;
    @BindView(R2.id.phone_num_tv)
    TextView mPhoneNumTv;
    @BindView(R2.id.accession_number_tv)
    TextView mAccessionNumberTv;
    @BindView(R2.id.med_rec_no_tv)
    TextView mMedRecNoTv;
    @BindView(R2.id.exam_type_tv)
    TextView mExamTypeTv;
    @BindView(R2.id.exam_item_tv)
    TextView mExamItemTv;
    @BindView(R2.id.service_center_name_tv)
    TextView mServiceCenterNameTv;
    @BindView(R2.id.apply_data_tv)
    TextView mApplyDataTv;
    @BindView(R2.id.apply_dept_tv)
    TextView mApplyDeptTv;
    @BindView(R2.id.apply_doctor_tv)
    TextView mApplyDoctorTv;
    @BindView(R2.id.main_complaint_tv)
    TextView mMainComplaintTv;
    @BindView(R2.id.cur_med_history_tv)
    TextView mCurMedHistoryTv;
    @BindView(R2.id.past_history_tv)
    TextView mPastHistoryTv;
    @BindView(R2.id.allergy_history_tv)
    TextView mAllergyHistoryTv;
    /**
     * Filled from getClinic_diagnose by showPatientInfo, or hidden when that value is empty.
     */
    @BindView(R2.id.clinic_diagnosis_tv)
    TextView mivoLiaDiagnosisTv;
    @BindView(R2.id.image_sight_tv)
    TextView mImageSightTv;
    @BindView(R2.id.image_diagnosis_tv)
    TextView mImageDiagnosisTv;
    @BindView(R2.id.diagnosis_server_center_tv)
    TextView mDiagnosisServerCenterTv;
    @BindView(R2.id.write_doctor_name_tv)
    TextView mWriteDoctorNameTv;
    @BindView(R2.id.write_data_tv)
    TextView mWriteDataTv;
    @BindView(R2.id.review_doctor_name_tv)
    TextView mReviewDoctorNameTv;
    @BindView(R2.id.review_data_tv)
    TextView mReviewDataTv;
    @BindView(R2.id.revision_doctor_name_tv)
    TextView mRevisionDoctorNameTv;
    @BindView(R2.id.revision_data_tv)
    TextView mRevisionDataTv;
    @BindView(R2.id.suggest_layout)
    LinearLayout mSuggestLayout;
    @BindView(R2.id.doctor_ll)
    LinearLayout mDoctorLl;
    @BindView(R2.id.write_doctor_ll)
    LinearLayout mWriteDoctorLl;
    @BindView(R2.id.review_doctor_ll)
    LinearLayout mReviewDoctorLl;
    @BindView(R2.id.revision_doctor_ll)
    LinearLayout mRevisionDoctorLl;
    @BindView(R2.id.tip_num_tv)
    TextView mTipNumTv;
    @BindView(R2.id.tip_content_tv)
    TextView mTipContentTv;
    @BindView(R2.id.tip_title_tv)
    TextView mTipTitleTv;
    @BindView(R2.id.tip_llayout)
    LinearLayout mTipLlayout;
    @BindView(R2.id.relation_exam_num_tv)
    TextView mRelationExamNumTv;
    @BindView(R2.id.relation_exam_llayout)
    LinearLayout mRelationExamLlayout;
    @BindView(R2.id.avatar_img)
    CircleImageView mAvatarImg;
    @BindView(R2.id.electronic_application_form_cl)
    ConstraintLayout mElectronicApplicationFormCl;
    @BindView(R2.id.electronic_application_form_img)
    ImageView mElectronicApplicationFormImg;
    /**
     * Set once in initViewsAndEvents and used by every request, the tip screen and the
     * related-exam request; stays null when the arguments lack the key.
     */
    private String mServiceId;
    /**
     * Optional listener set by the host through setCallBack; it only hears about detail responses
     * that arrive after it is set.
     */
    private CallBack mCallBack;
    /**
     * Created in initViewsAndEvents and the source of all four requests, so loadData and reload
     * must not run before setup has completed.
     */
    ImageDiagnosisManager mManager;
    /**
     * Latest detail response, null until the first load delivers; the tip click reads its service
     * state from here.
     */
    private ImageDiagnosisApplyDetailResp mImageDiagnosisApplyDetailResp;
    /**
     * Holds only the most recently started subscription; the detail, related-exam and work-flow
     * subscriptions are also added to mCompositeSub, which onDestroyView releases.
     */
    Subscription mSub;
    CompositeSubscription mCompositeSub;
    /**
     * Built from the detail response only when it carries an id number; it is both the
     * related-exam request body and the extra handed to the related-exam list screen.
     */
    private RelationExamListReq mRelationExamListReq;
    /**
     * Kept from the last form response with a non-empty url; in this class it is only used to load
     * the image.
     */
    private String mElectronicApplicationFormUrl;

    /**
     * Puts the service id into a fresh argument Bundle rather than a field, so the value is still
     * available when the fragment is recreated from its arguments.
     */
    public static ImageDiagnosisApplyDetailFragment newInstance(String serviceId)
    {
        ImageDiagnosisApplyDetailFragment fragment = new ImageDiagnosisApplyDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_SERVICE_ID, serviceId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_image_diagnosis_apply_detail;
    }

    /**
     * Reads the service id, creates the subscription container and manager, wires pull-to-refresh
     * and starts the first loads.
     */
    @Override
    protected void initViewsAndEvents(View view, @Nullable Bundle savedInstanceState)
    {
        // Without the service id argument nothing is set up: no manager, no refresh listener and
        // no requests, so the screen stays empty.
        if (mBundle == null || !mBundle.containsKey(ARG_SERVICE_ID))
        {
            return;
        }
        mServiceId = mBundle.getString(ARG_SERVICE_ID);
        mCompositeSub = new CompositeSubscription();
        mManager = new ImageDiagnosisManager();
        mSwipeRefreshLayout.setColorSchemeResources(R.color.comui_swipe_refresh_color1,
                R.color.comui_swipe_refresh_color2, R.color.comui_swipe_refresh_color3,
                R.color.comui_swipe_refresh_color4);
        // A pull repeats only the detail chain; the application form request is not repeated here.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                loadData(mServiceId);
            }
        });
        // The detail load and the form request start together and finish independently; neither
        // waits for the other.
        loadData(mServiceId);
        requestFormUrl(mServiceId);
    }

    /**
     * Opens the tip screen with the service id and the current service state.
     * mImageDiagnosisApplyDetailResp is set in handleDetail before the work-flow request whose
     * result makes this layout visible is started.
     */
    @OnClick(R2.id.tip_llayout)
    void onClickTipLLayout()
    {
        Intent intent = new Intent(mActivity, ImageDiagnosisApplyTipActivity.class);
        intent.putExtra("SERVICE_ID", mServiceId);
        intent.putExtra("SERVICE_STATE", mImageDiagnosisApplyDetailResp.getServiceState());
        startActivity(intent);
    }

    /**
     * Hands the patient request built in loadRetationExamList to the related-exam list screen
     * under "patient_info"; that request is built before the call whose result makes this layout
     * visible.
     */
    @OnClick(R2.id.relation_exam_llayout)
    void onClickRelationExamLayout()
    {
        Intent intent = new Intent(mActivity, ImageDiagnosisRelationExamListActivity.class);
        intent.putExtra("patient_info", mRelationExamListReq);
        startActivity(intent);
    }

    /**
     * Public entry for the host to refresh the detail chain, for example after returning from
     * another screen.
     */
    public void reload()
    {
        loadData(mServiceId);
    }

    /**
     * Turns the refresh spinner on, then onCompleted or onError turns it off; on error the
     * exception message is shown through showMsg.
     */
    private void loadData(final String serviceId)
    {
        mSwipeRefreshLayout.setRefreshing(true);
        mSub = mManager.getApplyDetail(serviceId)
                .compose(new UITransformer<ImageDiagnosisApplyDetailResp>())
                .subscribe(new Subscriber<ImageDiagnosisApplyDetailResp>()
                {
                    @Override
                    public void onCompleted()
                    {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        mSwipeRefreshLayout.setRefreshing(false);
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(ImageDiagnosisApplyDetailResp detailResp)
                    {
                        handleDetail(detailResp);
                    }

                    // Order matters: the response is stored first so clicks and the callback see
                    // it, then views are filled, and only then are the dependent related-exam and
                    // work-flow requests started with data from this response.
                    public void handleDetail(ImageDiagnosisApplyDetailResp resp)
                    {
                        mImageDiagnosisApplyDetailResp = resp;
                        if (mCallBack != null)
                        {
                            mCallBack.onDetailLoaded(mImageDiagnosisApplyDetailResp);
                        }
                        showPatientInfo(resp);
                        showDiagnosisInfo(resp);
                        loadRetationExamList(resp);
                        requestWorkFlow(serviceId);
                    }
                });
        mCompositeSub.add(mSub);
    }

    /**
     * Returns without any request when the id number is empty, leaving the related-exam layout as
     * it was. The age is sent as the age followed by its unit, matching what the header shows.
     */
    private void loadRetationExamList(ImageDiagnosisApplyDetailResp detailResp)
    {
        if (StringUtil.isEmpty(detailResp.getId_number()))
        {
            return;
        }
        mRelationExamListReq = new RelationExamListReq();
        mRelationExamListReq.setIdNumber(detailResp.getId_number());
        mRelationExamListReq.setPatientBirthDay(detailResp.getPatient_birth_day());
        mRelationExamListReq.setPatientID(detailResp.getPatient_id());
        mRelationExamListReq.setPatientName(detailResp.getPatientName());
        mRelationExamListReq.setPatientSex(detailResp.getPatientSex());
        mRelationExamListReq.setServiceId(mServiceId);
        mRelationExamListReq.setPhoneCode(detailResp.getPhoneCode());
        mRelationExamListReq.setAge(detailResp.getAge() + detailResp.getAgeUnit());
        mSub = mManager.getRelationExams(mRelationExamListReq)
                .compose(new UITransformer<List<RelationExamListResp>>())
                .subscribe(new Subscriber<List<RelationExamListResp>>()
                {
                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(List<RelationExamListResp> relationExamListResps)
                    {
                        handleRelationExams(relationExamListResps);
                    }

                    // A list that CollectionVerify reports as empty leaves the layout untouched;
                    // otherwise the layout is shown with the count in parentheses, so four exams
                    // give "(4)".
                    public void handleRelationExams(List<RelationExamListResp> list)
                    {
                        if (!CollectionVerify.isNotEmpty(list))
                        {
                            return;
                        }
                        mRelationExamLlayout.setVisibility(View.VISIBLE);
                        mRelationExamNumTv.setText("(" + list.size() + ")");
                    }
                });
        mCompositeSub.add(mSub);
    }

    /**
     * Fetches the work-flow entries for the service; errors are shown through showMsg and leave
     * the tip layout as it was.
     */
    private void requestWorkFlow(String serviceId)
    {
        mSub = mManager.getWorkFlowList(serviceId)
                .compose(new UITransformer<List<WorkFlowListResp>>())
                .subscribe(new Subscriber<List<WorkFlowListResp>>()
                {
                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(List<WorkFlowListResp> workFlowListResps)
                    {
                        handleWorkFlows(workFlowListResps);
                    }

                    // Shows the first entry's name and description plus the total count; with
                    // three entries the first one is shown and the count reads "(3)".
                    public void handleWorkFlows(List<WorkFlowListResp> list)
                    {
                        if (!CollectionVerify.isNotEmpty(list))
                        {
                            return;
                        }
                        mTipLlayout.setVisibility(View.VISIBLE);
                        mTipTitleTv.setText(list.get(0).getWork_flow_name());
                        mTipContentTv.setText(list.get(0).getWork_flow_desc());
                        mTipNumTv.setText("(" + list.size() + ")");
                    }
                });
        mCompositeSub.add(mSub);
    }

    /**
     * Copies patient, examination and application fields into the header views; optional values
     * hide their view when empty.
     */
    private void showPatientInfo(ImageDiagnosisApplyDetailResp resp)
    {
        mStateTv.setText(ImageDiagnosisUtils.getStateText(resp.getServiceState()));
        mPatientNameTv.setText(resp.getPatientName());
        mPatientSexTv.setText(resp.getPatientSex());
        // A zero or negative age hides the age view instead of showing a number.
        if (resp.getAge() <= 0)
        {
            mPatientAgeTv.setVisibility(View.GONE);
        } else
        {
            mPatientAgeTv.setText(resp.getAge() + resp.getAgeUnit());
        }
        // One color, looked up from the stay-insurance text through the related-exam adapter, is
        // used for both the 1-pixel border and the text. The view's background must be a
        // GradientDrawable, or the cast throws.
        int stayInsuColor = ImageDiagnosisRelationExamListAdapter.converColor(resp.getStayInsu());
        ((GradientDrawable) mStayInsuTv.getBackground()).setStroke(1, stayInsuColor);
        mStayInsuTv.setText(resp.getStayInsu());
        mStayInsuTv.setTextColor(stayInsuColor);
        // The badge only shows whether a critical value exists; the value text itself is not
        // displayed.
        if (!TextUtils.isEmpty(resp.getCritical_values()))
        {
            mCriticalValueTv.setVisibility(View.VISIBLE);
        } else
        {
            mCriticalValueTv.setVisibility(View.GONE);
        }
        mPositiveTv.setVisibility(resp.isMasculine() ? View.VISIBLE : View.GONE);
        if (!StringUtil.isEmpty(resp.getPhoneCode()))
        {
            mPhoneNumTv.setText("手机号：" + resp.getPhoneCode());
        } else
        {
            mPhoneNumTv.setVisibility(View.GONE);
        }
        mAccessionNumberTv.setText("检  查  号：" + resp.getAccessionNumber());
        mMedRecNoTv.setText("病  历  号：" + resp.getMedRecNo());
        mExamTypeTv.setText(resp.getExamineType());
        mExamItemTv.setText(resp.getCheckItem());
        mServiceCenterNameTv.setText("诊断中心：" + resp.getService_center_name());
        mApplyDataTv.setText(resp.getRequestDate());
        mApplyDeptTv.setText("申请科室：" + resp.getRequestDeptName());
        // Only the doctor name after the label prefix is recolored: the prefix is five characters,
        // so a three-character name gets a span from 5 to 8.
        SpannableString ss = new SpannableString("申请医生：" + resp.getCustomerName());
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#2B354A")), "申请医生：".length(), ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mApplyDoctorTv.setText(ss);
        // Each of the following history fields is shown as raw text or hidden when empty.
        if (StringUtil.isEmpty(resp.getPatient_desc()))
        {
            mMainComplaintTv.setVisibility(View.GONE);
        } else
        {
            mMainComplaintTv.setText(resp.getPatient_desc());
        }
        if (StringUtil.isEmpty(resp.getMedical_record()))
        {
            mCurMedHistoryTv.setVisibility(View.GONE);
        } else
        {
            mCurMedHistoryTv.setText(resp.getMedical_record());
        }
        if (StringUtil.isEmpty(resp.getPast_history()))
        {
            mPastHistoryTv.setVisibility(View.GONE);
        } else
        {
            mPastHistoryTv.setText(resp.getPast_history());
        }
        if (StringUtil.isEmpty(resp.getAllergy()))
        {
            mAllergyHistoryTv.setVisibility(View.GONE);
        } else
        {
            mAllergyHistoryTv.setText(resp.getAllergy());
        }
        if (StringUtil.isEmpty(resp.getClinic_diagnose()))
        {
            mivoLiaDiagnosisTv.setVisibility(View.GONE);
        } else
        {
            mivoLiaDiagnosisTv.setText(resp.getClinic_diagnose());
        }
    }

    /**
     * Fills the report section and chooses which doctor rows to show from the service state.
     */
    private void showDiagnosisInfo(ImageDiagnosisApplyDetailResp resp)
    {
        // State 1030 returns before anything is touched, so the report and doctor views keep
        // whatever the layout or an earlier load left in them.
        if (resp.getServiceState() == 1030)
        {
           return;
        }
        String imageSight = resp.getImage_sight();
        String imageDiagnosis = resp.getImage_diagnosis();
        // The report section is hidden only when both texts are empty; if just one is present,
        // both lines are still set.
        if (TextUtils.isEmpty(imageSight) && TextUtils.isEmpty(imageDiagnosis))
        {
            mSuggestLayout.setVisibility(View.GONE);
        } else
        {
            mSuggestLayout.setVisibility(View.VISIBLE);
            // Here the span covers the label prefix, from 0 to 5, rather than the value that
            // follows it.
            SpannableString imageSightText = new SpannableString("影像所见：" + resp.getImage_sight());
            imageSightText.setSpan(new ForegroundColorSpan(Color.parseColor("#2A2A2A")), 0, "影像所见：".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            SpannableString imageDiagnosisText = new SpannableString("影像诊断：" + resp.getImage_diagnosis());
            imageDiagnosisText.setSpan(new ForegroundColorSpan(Color.parseColor("#2A2A2A")), 0, "影像诊断：".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mImageSightTv.setText(imageSightText);
            mImageDiagnosisTv.setText(imageDiagnosisText);
            mDiagnosisServerCenterTv.setText(resp.getService_center_name());
        }
        int state = resp.getServiceState();
        // Each later pair of states reveals one more doctor row: 2020/2030 show only the writer,
        // 3020/3030 add the reviewer, 4020/4030 add the reviser, and any other state hides the
        // whole doctor block.
        if (state == 2020
                || state == 2030)
        {
            mDoctorLl.setVisibility(View.VISIBLE);
            mWriteDoctorLl.setVisibility(View.VISIBLE);
            mReviewDoctorLl.setVisibility(View.GONE);
            mRevisionDoctorLl.setVisibility(View.GONE);
            SpannableString writeDoctorName = new SpannableString("书写医生：" + resp.getWrite_customer_name());
            writeDoctorName.setSpan(new ForegroundColorSpan(Color.parseColor("#2B354A")), "书写医生：".length(), writeDoctorName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mWriteDoctorNameTv.setText(writeDoctorName);
            mWriteDataTv.setText(resp.getWrite_time());
        } else if (state == 3020
                || state == 3030)
        {
            mDoctorLl.setVisibility(View.VISIBLE);
            mWriteDoctorLl.setVisibility(View.VISIBLE);
            mReviewDoctorLl.setVisibility(View.VISIBLE);
            mRevisionDoctorLl.setVisibility(View.GONE);
            SpannableString writeDoctorName = new SpannableString("书写医生：" + resp.getWrite_customer_name());
            writeDoctorName.setSpan(new ForegroundColorSpan(Color.parseColor("#2B354A")), "书写医生：".length(), writeDoctorName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mWriteDoctorNameTv.setText(writeDoctorName);
            mWriteDataTv.setText(resp.getWrite_time());
            SpannableString reviewDoctorName = new SpannableString("审核医生：" + resp.getAudit_customer_name());
            reviewDoctorName.setSpan(new ForegroundColorSpan(Color.parseColor("#2B354A")), "审核医生：".length(), reviewDoctorName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mReviewDoctorNameTv.setText(reviewDoctorName);
            mReviewDataTv.setText(resp.getAudit_time());
        } else if (state == 4020
                || state == 4030)
        {
            mDoctorLl.setVisibility(View.VISIBLE);
            mWriteDoctorLl.setVisibility(View.VISIBLE);
            mReviewDoctorLl.setVisibility(View.VISIBLE);
            mRevisionDoctorLl.setVisibility(View.VISIBLE);
            SpannableString writeDoctorName = new SpannableString("书写医生：" + resp.getWrite_customer_name());
            writeDoctorName.setSpan(new ForegroundColorSpan(Color.parseColor("#2B354A")), "书写医生：".length(), writeDoctorName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mWriteDoctorNameTv.setText(writeDoctorName);
            mWriteDataTv.setText(resp.getWrite_time());
            SpannableString reviewDoctorName = new SpannableString("审核医生：" + resp.getAudit_customer_name());
            reviewDoctorName.setSpan(new ForegroundColorSpan(Color.parseColor("#2B354A")), "审核医生：".length(), reviewDoctorName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mReviewDoctorNameTv.setText(reviewDoctorName);
            mReviewDataTv.setText(resp.getAudit_time());
            SpannableString revisionDoctorName = new SpannableString("修订医生：" + resp.getRevise_customer_name());
            revisionDoctorName.setSpan(new ForegroundColorSpan(Color.parseColor("#2B354A")), "修订医生：".length(), revisionDoctorName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mRevisionDoctorNameTv.setText(revisionDoctorName);
            mRevisionDataTv.setText(resp.getRevise_time());
        } else
        {
            mDoctorLl.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the electronic application form once per setup; success shows the image, while a
     * failure or an empty url hides the form block.
     */
    private void requestFormUrl(final String serviceId)
    {
        Action1<ApplicationFormResp> actionSub = new Action1<ApplicationFormResp>()
        {
            @Override
            public void call(ApplicationFormResp applicationFormResp)
            {
                handleFormUrl(applicationFormResp);
            }

            public void handleFormUrl(ApplicationFormResp resp)
            {
                // An empty url hides the block and leaves mElectronicApplicationFormUrl unchanged.
                if (StringUtil.isEmpty(resp.getUrl()))
                {
                    mElectronicApplicationFormCl.setVisibility(View.GONE);
                } else
                {
                    mElectronicApplicationFormCl.setVisibility(View.VISIBLE);
                    mElectronicApplicationFormUrl = resp.getUrl();
                    // Glide is bound to mActivity, so the image load follows the activity's
                    // lifecycle rather than this fragment's.
                    Glide.with(mActivity).load(mElectronicApplicationFormUrl).into(mElectronicApplicationFormImg);
                }
            }
        };
        // Failures only hide the form block; no message is shown, unlike the other requests.
        Action1<Throwable> errorSub = new Action1<Throwable>()
        {
            @Override
            public void call(Throwable throwable)
            {
                handleFormError(throwable);
            }

            public void handleFormError(Throwable error)
            {
                mElectronicApplicationFormCl.setVisibility(View.GONE);
            }
        };
        // Subscribed with separate success and error actions rather than a Subscriber, and the
        // result is not stored in mSub.
        mManager.getApplicationForm(serviceId)
                .compose(new UITransformer<ApplicationFormResp>())
                .subscribe(actionSub, errorSub);
    }

    /**
     * Unsubscribing the composite stops pending detail, related-exam and work-flow callbacks from
     * touching views after they are unbound.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        if (mCompositeSub != null)
        {
            mCompositeSub.unsubscribe();
        }
    }

    /**
     * Stores the listener that handleDetail notifies on each detail response.
     */
    public void setCallBack(CallBack mCallBack)
    {
        this.mCallBack = mCallBack;
    }

    /**
     * Lets the host react to each loaded detail; it is called before the views are filled.
     */
    public interface CallBack
    {
        void onDetailLoaded(ImageDiagnosisApplyDetailResp applyDetailResp);
    }
}
