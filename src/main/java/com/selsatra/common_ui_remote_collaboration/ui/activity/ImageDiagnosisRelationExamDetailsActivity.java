/*
 * Shows the details of one image-diagnosis exam, identified by a service id passed in the
 * launching intent. initViewsAndEvents reads the id and calls loadData, which requests the apply
 * detail through ImageDiagnosisManager. When the detail arrives, showPatientInfo and
 * showDiagnosisInfo fill the header and report views, and only then does requestImageUrl ask for
 * an image viewer URL. That URL is stored in mUrl and read later by onClickImageBrowse, which
 * opens it in WebViewActivity. Both request subscriptions are kept in mCompositeSub, which must
 * exist before loadData runs.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.ImageDiagnosisRelationExamListAdapter;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_remote_collaboration.manager.image_diagnosis.ImageDiagnosisManager;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.ImageDiagnosisApplyDetailResp;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.ImageViewUrlResp;
import com.selsatra.model_remote_collaboration.utils.ImageDiagnosisUtils;
import com.mibevo.browse.web.WebViewActivity;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ImageDiagnosisRelationExamDetailsActivity extends BaseActivity {

    /**
     * Intent extra key under which callers, such as the exam list screen, put the service id
     * string; it is protected so classes in the same package can use it.
     */
    protected static final String ARG_SERVICE_ID = "ARG_SERVICE_ID";
    /**
     * Holds the subscriptions of both network requests, so unsubscribing it cancels whichever of
     * them is still running.
     */
    CompositeSubscription mCompositeSub;
    /**
     * Most recent subscription; loadData and requestImageUrl each overwrite it before adding it to
     * mCompositeSub.
     */
    Subscription mSub;
    @BindView(R2.id.apply_hospital_tv)
    TextView mApplyHospitalTv;
    @BindView(R2.id.check_data_tv)
    TextView checkDataTv;
    @BindView(R2.id.stay_insu_tv)
    TextView mStayInsuTv;
    @BindView(R2.id.state_tv)
    TextView mStateTv;
    @BindView(R2.id.positive_tv)
    TextView mPositiveTv;
    @BindView(R2.id.exam_tv)
    TextView mExamTv;
    @BindView(R2.id.clinical_diagnosis_tv)
    TextView mivoLiaDiagnosisTv;
    @BindView(R2.id.image_sight_tv)
    TextView mImageSightTv;
    @BindView(R2.id.image_diagnosis_tv)
    TextView mImageDiagnosisTv;
    @BindView(R2.id.suggest_layout)
    LinearLayout mSuggestLayout;
    @BindView(R2.id.diagnosis_server_center_tv)
    TextView mDiagnosisServerCenterTv;


    @BindView(R2.id.doctor_llayout)
    LinearLayout mDoctorLl;
    //书写医生
    @BindView(R2.id.write_doctor_ll)
    LinearLayout mWriteDoctorLl;
    @BindView(R2.id.write_doctor_name_tv)
    TextView mWriteDoctorNameTv;
    @BindView(R2.id.write_data_tv)
    TextView mWriteDataTv;
    //审核医生
    @BindView(R2.id.review_doctor_ll)
    LinearLayout mReviewDoctorLl;
    @BindView(R2.id.review_doctor_name_tv)
    TextView mReviewDoctorNameTv;
    @BindView(R2.id.review_data_tv)
    TextView mReviewDataTv;
    //修订医生
    @BindView(R2.id.revision_doctor_ll)
    LinearLayout mRevisionDoctorLl;
    @BindView(R2.id.revision_doctor_name_tv)
    TextView mRevisionDoctorNameTv;
    @BindView(R2.id.revision_data_tv)
    TextView mRevisionDataTv;

    @BindView(R2.id.image_browse_llayout)
    LinearLayout mImageBrowseLlayout;

    /**
     * Service id read from the intent; loadData passes it on to the image URL request as well.
     */
    private String mServiceId;
    ImageDiagnosisManager mManager;
    /**
     * Image viewer URL; it stays null until a URL response carries a non-empty value, and
     * onClickImageBrowse checks it before opening the viewer.
     */
    private String mUrl;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_image_diagnosis_relation_exam_details;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // A missing or empty extra shows a notice and calls finish().
        mServiceId = getIntent().getStringExtra(ARG_SERVICE_ID);
        if (TextUtils.isEmpty(mServiceId)) {
            showMsg("无相关检查详情数据");
            finish();
        }
        // The subscription holder and the manager are created here, before loadData, because
        // loadData uses both.
        mCompositeSub = new CompositeSubscription();
        mManager = new ImageDiagnosisManager();
        loadData(mServiceId);
    }

    @OnClick(R2.id.image_browse_llayout)
    void onClickImageBrowse() {
        // If no URL has been received, or the response carried none, a notice is shown instead of
        // opening the viewer.
        if (!TextUtils.isEmpty(mUrl)) {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("url", mUrl);
            startActivity(intent);
        } else {
            showMsg("暂无影像");
        }
    }

    /**
     * Starts the detail request behind a loading indicator, which is cleared in onCompleted or
     * onError. Each emitted item is cast to ImageDiagnosisApplyDetailResp, so the manager's
     * observable must emit that type.
     */
    private void loadData(final String serviceId) {
        showLoading(true, "请求中...");
        mSub = mManager.getApplyDetail(serviceId)
                .compose(new UITransformer())
                .subscribe(new Subscriber() {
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
                        handleDetailResp((ImageDiagnosisApplyDetailResp) o);
                    }

                    // Fills the patient header first, then the report section, then requests the
                    // image URL. The URL is therefore requested only after a detail response
                    // arrives, and never if the detail request fails.
                    public void handleDetailResp(ImageDiagnosisApplyDetailResp resp) {
                        showPatientInfo(resp);
                        showDiagnosisInfo(resp);
                        requestImageUrl(serviceId);
                    }

                });
        mCompositeSub.add(mSub);
    }

    /**
     * Requests the viewer URL without a loading indicator; an error only shows its message, and
     * completion needs no handling.
     */
    private void requestImageUrl(final String serviceId) {
        mSub = mManager.getViewUrl(serviceId)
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
                        handleViewUrl((ImageViewUrlResp) o);
                    }

                    public void handleViewUrl(ImageViewUrlResp resp) {
                        // An empty URL leaves mUrl and the browse row's visibility unchanged, so
                        // tapping the row shows the no-image notice.
                        if (!TextUtils.isEmpty(resp.getImageViewUrl())) {
                            mUrl = resp.getImageViewUrl();
                            mImageBrowseLlayout.setVisibility(View.VISIBLE);
                        }
                    }

                });
        mCompositeSub.add(mSub);
    }

    private void showPatientInfo(ImageDiagnosisApplyDetailResp resp) {
        checkDataTv.setText(resp.getRequestDate());
        // One color from the list adapter's converColor drives both the badge outline and its text
        // color.
        int backgroundColor = ImageDiagnosisRelationExamListAdapter.converColor(resp.getStayInsu());
        // The cast requires the layout to give this view a GradientDrawable background; any other
        // drawable type throws ClassCastException. The outline stroke is set 1 pixel wide.
        GradientDrawable stayInsuStrokeShape = (GradientDrawable) mStayInsuTv.getBackground();
        stayInsuStrokeShape.setStroke(1, backgroundColor);

        mStayInsuTv.setText(resp.getStayInsu());
        mStayInsuTv.setTextColor(backgroundColor);

        // The positive marker is shown only when isMasculine() is true; otherwise it is removed
        // from the layout with GONE.
        mPositiveTv.setVisibility(resp.isMasculine() ? View.VISIBLE : View.GONE);
        // Two spaces separate exam type and check item, so type "CT" with item "Chest" gives "CT
        // Chest".
        String examText = resp.getExamineType() + "  " + resp.getCheckItem();
        mExamTv.setText(examText);
        mApplyHospitalTv.setText(resp.getRequestHospitalName());
        // ImageDiagnosisUtils turns the state code into display text; the same code selects the
        // doctor rows in showDiagnosisInfo.
        mStateTv.setText(ImageDiagnosisUtils.getStateText(resp.getServiceState()));
    }

    /**
     * Fills the clinical diagnosis, the findings and diagnosis section, and the doctor rows; the
     * doctor rows depend only on the service state code.
     */
    private void showDiagnosisInfo(ImageDiagnosisApplyDetailResp resp) {
        mivoLiaDiagnosisTv.setText(resp.getClinic_diagnose());
        String imageSight = resp.getImage_sight();
        String imageDiagnosis = resp.getImage_diagnosis();

        String sight = "影像所见：";
        String diagnosis = "影像诊断：";

        // The section appears when at least one of the two texts is non-empty, and both lines are
        // then filled even if one of them is empty.
        if (!TextUtils.isEmpty(imageSight) || !TextUtils.isEmpty(imageDiagnosis)) {
            mSuggestLayout.setVisibility(View.VISIBLE);

            SpannableString sightText = new SpannableString(sight + resp.getImage_sight());
            // Only the label gets the dark color, from character 0 up to its length of 5; the
            // appended text keeps the view's own text color.
            sightText.setSpan(new ForegroundColorSpan(Color.parseColor("#2A2A2A")), 0, sight.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            SpannableString diagnosisText = new SpannableString(diagnosis + resp.getImage_diagnosis());
            diagnosisText.setSpan(new ForegroundColorSpan(Color.parseColor("#2A2A2A")), 0, diagnosis.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            mImageSightTv.setText(sightText);
            mImageDiagnosisTv.setText(diagnosisText);
            mDiagnosisServerCenterTv.setText(resp.getService_center_name());
        } else {
            mSuggestLayout.setVisibility(View.GONE);
        }

        //按服务状态显示医生信息
        switch (resp.getServiceState()) {
            case 2020:
            case 2030:
                mDoctorLl.setVisibility(View.VISIBLE);
                mWriteDoctorLl.setVisibility(View.VISIBLE);
                mReviewDoctorLl.setVisibility(View.GONE);
                mRevisionDoctorLl.setVisibility(View.GONE);
                String write = "书写医生：";
                SpannableString soleWriterText = new SpannableString(write + resp.getWrite_customer_name());
                // Here the color span covers the name after the label, not the label itself: with
                // the 5-character label and a 2-character name, the span runs from 5 to 7.
                soleWriterText.setSpan(new ForegroundColorSpan(Color.parseColor("#2B354A")), write.length(), soleWriterText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                mWriteDoctorNameTv.setText(soleWriterText);
                mWriteDataTv.setText(resp.getWrite_time());
                break;
            case 3020:
            case 3030:
                mDoctorLl.setVisibility(View.VISIBLE);
                mWriteDoctorLl.setVisibility(View.VISIBLE);
                mReviewDoctorLl.setVisibility(View.VISIBLE);
                mRevisionDoctorLl.setVisibility(View.GONE);
                String writeLabel = "书写医生：";
                SpannableString reviewedWriterText = new SpannableString(writeLabel + resp.getWrite_customer_name());
                reviewedWriterText.setSpan(new ForegroundColorSpan(Color.parseColor("#2B354A")), writeLabel.length(), reviewedWriterText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                mWriteDoctorNameTv.setText(reviewedWriterText);
                mWriteDataTv.setText(resp.getWrite_time());

                String check = "审核医生：";//审核
                SpannableString reviewerText = new SpannableString(check + resp.getAudit_customer_name());
                reviewerText.setSpan(new ForegroundColorSpan(Color.parseColor("#2B354A")), check.length(), reviewerText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                mReviewDoctorNameTv.setText(reviewerText);
                mReviewDataTv.setText(resp.getAudit_time());
                break;
            case 4020:
            case 4030:
                mDoctorLl.setVisibility(View.VISIBLE);
                mWriteDoctorLl.setVisibility(View.VISIBLE);
                mReviewDoctorLl.setVisibility(View.VISIBLE);
                mRevisionDoctorLl.setVisibility(View.VISIBLE);

                // write was declared under case 2020, and a switch body is one scope in Java, so
                // it is reassigned here; declaring it again would not compile.
                write = "书写医生：";
                SpannableString writerText = new SpannableString(write + resp.getWrite_customer_name());
                writerText.setSpan(new ForegroundColorSpan(Color.parseColor("#2B354A")), write.length(), writerText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                mWriteDoctorNameTv.setText(writerText);
                mWriteDataTv.setText(resp.getWrite_time());

                String approveOne = "审核医生：";//审核
                SpannableString auditorText = new SpannableString(approveOne + resp.getAudit_customer_name());
                auditorText.setSpan(new ForegroundColorSpan(Color.parseColor("#2B354A")), approveOne.length(), auditorText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                mReviewDoctorNameTv.setText(auditorText);
                mReviewDataTv.setText(resp.getAudit_time());

                String finish = "修订医生：";
                SpannableString reviserText = new SpannableString(finish + resp.getRevise_customer_name());
                reviserText.setSpan(new ForegroundColorSpan(Color.parseColor("#2B354A")), finish.length(), reviserText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                mRevisionDoctorNameTv.setText(reviserText);
                mRevisionDataTv.setText(resp.getRevise_time());
                break;
            default:
                // Hiding the parent container is enough to hide the rows; the inner rows keep
                // whatever visibility they had.
                mDoctorLl.setVisibility(View.GONE);
                break;
        }

    }

}
