/*
 * Shows an imaging report's findings and diagnosis in two editable fields and highlights the
 * characters that an AI correction service flags. initViewsAndEvents reads both texts, their
 * titles, the service id and the exam type from the Intent, maps the exam type to a report type,
 * fills the views and sends two independent correction requests, one for each text. Each response
 * marks the flagged characters red and bold in its own field. The cover button returns the edited
 * texts as the activity result, and onDestroy unsubscribes both requests through one shared
 * CompositeSubscription.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_remote_collaboration.entity.DiagnosisAIReportEntity;
import com.selsatra.model_remote_collaboration.manager.image_diagnosis.ImageDiagnosisManager;
import com.selsatra.model_remote_collaboration.request.image_diagnosis.AIReportCorrectReq;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.AIReportCorrentResp;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class AICorrectErrorReportActivity extends BaseActivity {
    public static final int RC_AI = 2;

    /**
     * Key under which the returned Intent carries the DiagnosisAIReportEntity.
     */
    public static final String AI_REPORT = "AI_REPORT";

    /**
     * Intent extra keys that are read in initViewsAndEvents.
     */
    public static final String IMAGE_DIAGNOSIS = "IMAGE_DIAGNOSIS";
    public static final String IMAGE_SIGHT = "IMAGE_SIGHT";
    public static final String DIAGNOSIS_TITLE = "ARG_DIAGNOSIS_TITLE";
    public static final String SIGHT_TITLE = "ARG_SIGHT_TITLE";
    public static final String SERVICE_ID = "SERVICE_ID";
    public static final String EXAM_TYPE = "EXAM_TYPE";

    @BindView(R.id.note_tv)
    TextView mNoteTv;
    @BindView(R.id.image_diagnosis_title_tv)
    TextView mDiagnosisTitleTv;
    @BindView(R.id.image_sight_title_tv)
    TextView mSightTitleTv;
    @BindView(R.id.image_sight_et)
    EditText mImgSightEt;
    @BindView(R.id.image_diagnosis_et)
    EditText mImgDiagnosisEt;

    String mImageDiagnosis;
    String mImageSight;
    String mServiceID;
    String mExamType;
    /**
     * Derived from mExamType and sent with both correction requests.
     */
    String mReportType;

    private String mSightTitle, mDiagnosisTitle;
    private CompositeSubscription mCompositeSub;
    private ImageDiagnosisManager mManager;
    /**
     * Holds whichever request was started last; both requests are also kept in mCompositeSub,
     * which is what onDestroy unsubscribes.
     */
    private Subscription mSubscription;

    public AICorrectErrorReportActivity() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_ai_correct_error_report;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        mImageDiagnosis = getIntent().getStringExtra(IMAGE_DIAGNOSIS);
        mImageSight = getIntent().getStringExtra(IMAGE_SIGHT);
        mServiceID = getIntent().getStringExtra(SERVICE_ID);
        mExamType = getIntent().getStringExtra(EXAM_TYPE);
        mSightTitle = getIntent().getStringExtra(SIGHT_TITLE);
        mDiagnosisTitle = getIntent().getStringExtra(DIAGNOSIS_TITLE);
        mCompositeSub = new CompositeSubscription();
        mManager = new ImageDiagnosisManager();

        // mExamType must be non-null here. Matching ignores case, so "US" maps to UIS, and any
        // unmatched value such as "CT" falls through to RIS.
        if (mExamType.equalsIgnoreCase("es") || mExamType.equalsIgnoreCase("eis"))
            mReportType = "EIS";
        else if (mExamType.equalsIgnoreCase("us") || mExamType.equalsIgnoreCase("uis"))
            mReportType = "UIS";
        else if (mExamType.equalsIgnoreCase("ps") || mExamType.equalsIgnoreCase("pis"))
            mReportType = "PIS";
        else if (mExamType.equalsIgnoreCase("ecg"))
            mReportType = "ECG";
        else
            mReportType = "RIS";

        // Html.fromHtml renders the opening words in red to explain the highlighting that follows.
        mNoteTv.setText(Html.fromHtml("<font color='#FF0000'>红色文字</font>为报告纠错系统检测出的可能存在错误的地方"));

        mSightTitleTv.setText(mSightTitle);
        mDiagnosisTitleTv.setText(mDiagnosisTitle);
        mImgDiagnosisEt.setText(mImageDiagnosis);
        mImgSightEt.setText(mImageSight);
        // The two requests run concurrently and each writes only to its own field, so their order
        // of completion does not matter.
        requestAISight();
        requestAIDiagnosis();
    }

    /**
     * Wired up by the generated view binding; it reads the current field contents, including any
     * edits the user made.
     */
    @OnClick(R.id.cover_tv)
    void onClickCover() {
        DiagnosisAIReportEntity entity = new DiagnosisAIReportEntity();
        entity.setImageSight(mImgSightEt.getText().toString());
        entity.setImageDiagnosis(mImgDiagnosisEt.getText().toString());
        setResult(RESULT_OK,
                new Intent().putExtra(AI_REPORT, entity));
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mCompositeSub != null) {
            mCompositeSub.unsubscribe();
        }
        super.onDestroy();
    }

    private void requestAISight() {
        AIReportCorrectReq req = new AIReportCorrectReq();
        req.setStudyId(mServiceID);
        req.setText(mImageSight);
        req.setReportType(mReportType);
        req.setResulttype("1");

        // The subscriber is raw, so onNext receives Object and casts it to AIReportCorrentResp.
        mSubscription = mManager.submitAiReportCorrection(req)
                .compose(new UITransformer<>())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only shows its message, and the field keeps the
                        // unhighlighted text.
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        showResult((AIReportCorrentResp) o);
                    }

                    public void showResult(AIReportCorrentResp response) {
                        // Spans are built on the text from the Intent, not on the field's current
                        // contents, so the highlighted result replaces whatever is in the field
                        // when the response arrives.
                        ConvertFont(mImgSightEt, mImageSight, response.getResult());
                    }
                });
        mCompositeSub.add(mSubscription);
    }

    private void requestAIDiagnosis() {
        AIReportCorrectReq req = new AIReportCorrectReq();
        req.setStudyId(mServiceID);
        req.setText(mImageDiagnosis);
        req.setReportType(mReportType);
        req.setResulttype("1");

        mSubscription = mManager.submitAiReportCorrection(req)
                .compose(new UITransformer<>())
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
                        showResult((AIReportCorrentResp) o);
                    }

                    public void showResult(AIReportCorrentResp response) {
                        ConvertFont(mImgDiagnosisEt, mImageDiagnosis, response.getResult());
                    }
                });
        mCompositeSub.add(mSubscription);
    }

    /**
     * Each flagged index marks exactly one character, [index, index + 1), so index 3 styles the
     * fourth character. An index outside the text makes setSpan throw. A null or empty list sets
     * the plain text unchanged.
     */
    private void ConvertFont(EditText view, String allText, List<AIReportCorrentResp.ResultBean> list) {
        SpannableString spannableString = new SpannableString(allText);
        if (CollectionVerify.isNotEmpty(list))
            for (AIReportCorrentResp.ResultBean bean : list) {
                // Colour and bold are two separate spans over the same character;
                // INCLUSIVE_EXCLUSIVE lets text inserted at the span's start take on the style.
                spannableString.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#fe5353")),
                        bean.getIndex(),
                        bean.getIndex() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(
                        new StyleSpan(Typeface.BOLD),
                        bean.getIndex(),
                        bean.getIndex() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        view.setText(spannableString);
    }
}
