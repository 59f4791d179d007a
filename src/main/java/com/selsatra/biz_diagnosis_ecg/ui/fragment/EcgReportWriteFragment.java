/*
 * Drives the screen for writing an ECG report. It fills ten measurement fields and the sight and
 * diagnosis text boxes from the result entity passed through newInstance, and it writes edits back
 * into that same entity when getEcgResultEntity is called. While an IDateDistribute is set through
 * bindView, each change to either text box sends the current sight and diagnosis pair to it.
 * Template text comes back through onActivityResult, and character buttons and onResult insert
 * text at the cursor. Two RxJava requests, one asking whether AI detection is enabled and one
 * running it, are held in a CompositeSubscription that onDestroyView unsubscribes.
 */
package com.selsatra.biz_diagnosis_ecg.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selsatra.biz_diagnosis_ecg.R;
import com.selsatra.biz_diagnosis_ecg.entity.EcgResultEntity;
import com.selsatra.biz_diagnosis_ecg.ui.activity.IDateDistribute;
import com.selsatra.common.ui.fragment.BaseFragment;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui_remote_collaboration.ui.activity.WriteTemplateActivity;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.EcgCheckAIDialogFragment;
import com.selsatra.common_ui_remote_collaboration.ui.widget.SelectEditText;
import com.selsatra.common_ui_remote_collaboration.ui.widget.SoftKeyBoardListener;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_remote_collaboration.entity.DiagnosisTemplateEntity;
import com.selsatra.model_remote_collaboration.manager.image_diagnosis.ImageDiagnosisManager;
import com.selsatra.model_remote_collaboration.request.image_diagnosis.SubmitAIDetectionReq;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.EcgCheckValueListResp;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.AIDetectionResultResp;

import java.lang.reflect.Type;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * The arguments must come from newInstance: initViewsAndEvents reads the parcelled entity and its
 * check values directly, so a fragment built without that parcel has nothing to show.
 */
public class EcgReportWriteFragment extends BaseFragment {
    private static final String ARG_INSTITUTION_ID = "ARG_INSTITUTION_ID";
    private static final String ARG_PARAM = "ARG_PARAM";
    /**
     * The same key string is also passed as an extra name when onClickWriteTemplate starts
     * WriteTemplateActivity.
     */
    public static final String ARG_SERVICE_CENTER_ID = "ARG_SERVICE_CENTER_ID";
    private static final String ARG_SERVICE_ID = "ARG_SERVICE_ID";

    /**
     * Packs the service id, service center id, institution GUID and result entity under the four
     * keys that initBundle reads back.
     */
    public static EcgReportWriteFragment newInstance(String sid,
                                                     int serviceCenterId,
                                                     String institutionGuid,
                                                     EcgResultEntity resultEntity) {
        EcgReportWriteFragment fragment = new EcgReportWriteFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM, resultEntity);
        args.putString(ARG_SERVICE_ID, sid);
        args.putString(ARG_INSTITUTION_ID, institutionGuid);
        args.putInt(ARG_SERVICE_CENTER_ID, serviceCenterId);
        fragment.setArguments(args);

        return fragment;
    }

    @BindView(2131427553)
    EditText mEcgSightEdt;
    @BindView(2131427525)
    SelectEditText mDiagnosisEdt;
    @BindView(2131427526)
    LinearLayout mDiagnosisLl;
    @BindView(2131427916)
    LinearLayout mImageSightL1;
    @BindView(2131427912)
    LinearLayout mShortcutCharacterLl;
    /**
     * The same view is the click target of onClickAI, and requestAIIsOpen sets its visibility from
     * the server's answer.
     */
    @BindView(2131427374)
    TextView mAiEcgDetectionTv;
    @BindView(2131427873)
    ScrollView mScrollView;
    /**
     * The ten measurement fields from here on are filled by showEcgCheckValue and read back by
     * getEcgCheckValue. RSValue holds the combined RV5 plus SV1 figure.
     */
    @BindView(2131427332)
    EditText HRValue;
    @BindView(2131427336)
    EditText PQRSTValue;
    @BindView(2131427338)
    EditText PValue;
    @BindView(2131427339)
    EditText QRSValue;
    @BindView(2131427337)
    EditText PRValue;
    @BindView(2131427340)
    EditText QTValue;
    @BindView(2131427341)
    EditText QTcValue;
    @BindView(2131427343)
    EditText RSValue;
    @BindView(2131427344)
    EditText RV5Value;
    @BindView(2131427346)
    EditText SV1Value;

    private SoftKeyBoardListener mSoftKeyBoardListener;
    private EcgResultEntity mEcgResultEntity;
    /**
     * Stays null until bindView runs. Every caller checks for null, so text changes before binding
     * are simply not reported.
     */
    IDateDistribute mDateDistribute;
    private ImageDiagnosisManager mImageManager;
    private String mServiceId;
    private int mServiceCenterId;
    private String mInstitutionGuid;
    /**
     * Holds only the latest subscription. Each one is also added to mComp, and onDestroyView
     * cancels the requests through mComp.
     */
    private Subscription mSub;
    private CompositeSubscription mComp;

    public void bindView(IDateDistribute iDateDistribute) {
        mDateDistribute = iDateDistribute;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        // Bundle.getInt gives 0 when the key is absent. A missing string or parcel reads as null.
        mServiceId = bundle.getString(ARG_SERVICE_ID);
        mServiceCenterId = bundle.getInt(ARG_SERVICE_CENTER_ID);
        mInstitutionGuid = bundle.getString(ARG_INSTITUTION_ID);
        mEcgResultEntity = bundle.getParcelable(ARG_PARAM);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ecg_report_write;
    }


    @Override
    protected void initViewsAndEvents(View rootView, @Nullable Bundle savedInstanceState) {
        // Both objects must exist before requestAIIsOpen at the end of this method subscribes and
        // adds to mComp.
        mImageManager = new ImageDiagnosisManager();
        mComp = new CompositeSubscription();

        // The fields are filled before the text watchers are attached, so loading the stored text
        // does not notify mDateDistribute.
        showEcgCheckValue(mEcgResultEntity.getEcgCheckValue());
        mEcgSightEdt.setText(mEcgResultEntity.getSight());
        mDiagnosisEdt.setText(mEcgResultEntity.getDiagnosis());


        mEcgSightEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both watchers send both texts, so the receiver always gets the full current
                // pair, whichever box changed.
                if (mDateDistribute != null) {
                    mDateDistribute.distributeDate(EcgReportWriteFragment.this
                            , mEcgSightEdt.getText().toString()
                            , mDiagnosisEdt.getText().toString());
                }
            }
        });

        mDiagnosisEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mDateDistribute != null) {
                    mDateDistribute.distributeDate(EcgReportWriteFragment.this
                            , mEcgSightEdt.getText().toString()
                            , mDiagnosisEdt.getText().toString());
                }
            }
        });


        // When the keyboard opens, the view scrolls to the section of the focused report box. When
        // it closes, it scrolls to the y offset given by mScrollView.getTop().
        mSoftKeyBoardListener = new SoftKeyBoardListener(mActivity);
        mSoftKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void onSoftKeyBoardShown(int height) {
                if (mDiagnosisEdt.isFocused()) {
                    mScrollView.smoothScrollTo(0, mDiagnosisLl.getTop());
                } else if (mEcgSightEdt.isFocused()) {
                    mScrollView.smoothScrollTo(0, mImageSightL1.getTop());
                }
            }

            @Override
            public void onSoftKeyBoardHidden(int height) {
                mScrollView.smoothScrollTo(0, mScrollView.getTop());
            }
        });

        // The AI button's visibility is set only once this request answers.
        requestAIIsOpen();
    }

    @OnClick(2131428097)
    void onClickWriteTemplate() {

        // The picked template comes back in onActivityResult under RC_TEMPLATE. The extras carry
        // the exam type, the service center and the titles for the two sections.
        Intent intent = new Intent(mActivity, WriteTemplateActivity.class);
        intent.putExtra("ARG_EXAM_TYPE", "ECG");
        intent.putExtra("ARG_SERVICE_CENTER_ID", mServiceCenterId);
        intent.putExtra("ARG_SIGHT_TITLE", "心电所见");
        intent.putExtra("ARG_DIAGNOSIS_TITLE", "诊断意见");
        startActivityForResult(intent, WriteTemplateActivity.RC_TEMPLATE);
    }

    @OnClick(2131427374)
    void onClickAI() {
        // The loading indicator is cleared in onCompleted or onError, so a stream that ends either
        // way hides it.
        showLoading(true, "AI检测中...");
        SubmitAIDetectionReq request = new SubmitAIDetectionReq(mServiceId
                , mEcgResultEntity.getEcgDownloadUrl()
                , mInstitutionGuid);
        request.setAccession_number(mEcgResultEntity.getAccessionNumber());
        request.setPatient_id(mEcgResultEntity.getPatientId());
        mSub = mImageManager.submitAiDetectionAndGetResult(request)
                .compose(new UITransformer<AIDetectionResultResp>())
                .subscribe(new Subscriber<AIDetectionResultResp>() {
                    @Override
                    public void onNext(AIDetectionResultResp aiDetectionResultResp) {
                        handleAiDetectionResult(aiDetectionResultResp);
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

                    // Parses result_desc_list as a JSON array of ResultDescListBean. It picks the
                    // bean whose ECG_FILE_ID matches the entity's file GUID and shows it in a
                    // dialog together with result_value. Malformed JSON ends in the catch, which
                    // shows the parser's message.
                    public void handleAiDetectionResult(AIDetectionResultResp value) {
                        String result = value.getResult_desc_list();
                        result = result.replace("\\", "");
                        try {
                            Gson gson = new Gson();
                            Type type = TypeToken.getParameterized(List.class, AIDetectionResultResp.ResultDescListBean.class).getType();
                            List<AIDetectionResultResp.ResultDescListBean> resultDescListBeans = gson.fromJson(value.getResult_desc_list(), type);
                            AIDetectionResultResp.ResultDescListBean desc = null;
                            // When the list check fails and when no bean matches, the same
                            // no-value message is shown.
                            if (value != null && CollectionVerify.isNotEmpty(resultDescListBeans)) {
                                for (AIDetectionResultResp.ResultDescListBean bean : resultDescListBeans) {
                                    // The match ignores case, so an ECG_FILE_ID of "AB12" matches
                                    // a file GUID of "ab12". The loop stops at the first match.
                                    if (bean.getECG_FILE_ID().equalsIgnoreCase(mEcgResultEntity.getFileGuid())) {
                                        desc = bean;
                                        // The bean's file name is overwritten from the local check
                                        // values, or set to the empty string when the entity has
                                        // none.
                                        if (mEcgResultEntity.getEcgCheckValue() != null) {
                                            desc.setECG_FILE_NAME(mEcgResultEntity.getEcgCheckValue().getEcg_file_name());
                                        } else {
                                            desc.setECG_FILE_NAME("");
                                        }
                                        break;
                                    }
                                }
                                if (desc != null) {
                                    EcgCheckAIDialogFragment dialogFragment = new EcgCheckAIDialogFragment();
                                    dialogFragment.setPositiveValue(value.getResult_value());
                                    dialogFragment.setResultDesc(desc);
                                    dialogFragment.show(getFragmentManager());
                                } else {
                                    showMsg("无心电检测值");
                                }
                            } else {
                                showMsg("无心电检测值");
                            }
                        } catch (JsonSyntaxException e) {
                            showMsg(e.getMessage());
                        }
                    }
                });
        // Added to mComp so that onDestroyView cancels an unfinished detection.
        mComp.add(mSub);
    }

    @OnClick({2131427925
            , 2131427936
            , 2131427938
            , 2131427939
            , 2131427940
            , 2131427941
            , 2131427942
            , 2131427943
            , 2131427944
            , 2131427926
            , 2131427927
            , 2131427928
            , 2131427929
            , 2131427930
            , 2131427931
            , 2131427932
            , 2131427933
            , 2131427934
            , 2131427935
            , 2131427937})
    void clickSpecialChar(View view) {
        // The text inserted is the label of the button that was tapped.
        TextView tv = (TextView) view;
        CharSequence text = tv.getText();
        // Focus is taken from the whole activity, so any focused EditText gets the character,
        // including the measurement fields. When no EditText has focus, nothing happens.
        View currentFocusView = mActivity.getCurrentFocus();
        if (currentFocusView != null && currentFocusView instanceof EditText) {
            EditText et = (EditText) currentFocusView;
            int index = et.getSelectionStart();
            Editable editable = et.getEditableText();
            // getSelectionStart gives -1 when there is no cursor, and then the text is appended.
            // For example, in "QRS" with the cursor at 1 the label goes in after "Q". With the
            // cursor at 3, the index equals the length and append gives the same end position.
            if (index >= 0 && index < editable.length()) {
                editable.insert(index, text);
            } else {
                editable.append(text);
            }
        }
    }

    @OnClick(2131427913)
    void onClickShortcutCharacter() {
        // Any state other than GONE, INVISIBLE included, is changed to GONE.
        if (mShortcutCharacterLl.getVisibility() == View.GONE) {
            mShortcutCharacterLl.setVisibility(View.VISIBLE);
        } else {
            mShortcutCharacterLl.setVisibility(View.GONE);
        }
    }

    //  设置report text
    public void setReportText(String sight, String diagnosis) {
        // The watchers are attached by now, so each setText here also notifies mDateDistribute,
        // which gives two updates.
        mEcgSightEdt.setText(sight);
        mDiagnosisEdt.setText(diagnosis);
    }

    /**
     * Sends the current pair without waiting for a text change, for callers that need the latest
     * values on demand.
     */
    public void distributeDate() {
        if (mDateDistribute != null) {
            mDateDistribute.distributeDate(EcgReportWriteFragment.this
                    , mEcgSightEdt.getText().toString()
                    , mDiagnosisEdt.getText().toString());
        }
    }

    //  获取report text
    public String getSight() {
        return mEcgSightEdt.getText().toString();
    }

    public String getDiagnosis() {
        return mDiagnosisEdt.getText().toString();
    }

    /**
     * Writes into and returns the same entity instance that initBundle read. A field shown as "/"
     * is stored back as the text "/".
     */
    public EcgResultEntity getEcgResultEntity() {
        mEcgResultEntity.setEcgCheckValue(getEcgCheckValue());
        mEcgResultEntity.setSight(mEcgSightEdt.getText().toString());
        mEcgResultEntity.setDiagnosis(mDiagnosisEdt.getText().toString());
        return mEcgResultEntity;
    }


    /**
     * Only the two report boxes take this text. If neither has focus, the content is dropped.
     */
    public void onResult(String content) {
        if (mEcgSightEdt.isFocused()) {
            printResult(mEcgSightEdt, content);
        } else if (mDiagnosisEdt.isFocused()) {
            printResult(mDiagnosisEdt, content);
        }
    }


    /**
     * Each raw value passes through checkValueWrap, while the RS field is built from the stored
     * sum and the two parts it combines.
     */
    private void showEcgCheckValue(EcgCheckValueListResp resp) {
        HRValue.setText(checkValueWrap(resp.getHr()));
        PQRSTValue.setText(checkValueWrap(resp.getPqrst()));
        PValue.setText(checkValueWrap(resp.getP()));
        QRSValue.setText(checkValueWrap(resp.getQrs()));
        PRValue.setText(checkValueWrap(resp.getPr()));
        QTValue.setText(checkValueWrap(resp.getQt()));
        QTcValue.setText(checkValueWrap(resp.getQtc()));
        RV5Value.setText(checkValueWrap(resp.getRv5()));
        SV1Value.setText(checkValueWrap(resp.getSv1()));
        RSValue.setText(checkRv5sv1ValueWrap(resp.getRv5sv1(), resp.getSv1(), resp.getRv5()));
    }

    /**
     * Changes the entity's existing check-value object in place rather than building a new one, so
     * the entity and the returned object hold the same values.
     */
    public EcgCheckValueListResp getEcgCheckValue() {
        EcgCheckValueListResp resp = mEcgResultEntity.getEcgCheckValue();
        resp.setHr(HRValue.getText().toString());
        resp.setPqrst(PQRSTValue.getText().toString());
        resp.setP(PValue.getText().toString());
        resp.setQrs(QRSValue.getText().toString());
        resp.setPr(PRValue.getText().toString());
        resp.setQt(QTValue.getText().toString());
        resp.setQtc(QTcValue.getText().toString());
        resp.setRv5(RV5Value.getText().toString());
        resp.setSv1(SV1Value.getText().toString());
        resp.setRv5sv1(RSValue.getText().toString());
        return resp;
    }

    /**
     * An empty value and "29999" both show as "/". For example, "" gives "/" and "72" gives "72".
     */
    private String checkValueWrap(String value) {
        if (TextUtils.isEmpty(value) || TextUtils.equals(value, "29999")) {
            return "/";
        }
        return value;
    }

    /**
     * value is the stored sum. If either of sv1 or rv5 is empty, the other is shown alone, or "/"
     * when it is empty or "29999". The stored sum wins unless it is empty or "29999". Otherwise
     * sv1 and rv5 are added as floats, so both must parse as numbers or Float.valueOf throws
     * NumberFormatException. For example, sv1 "1.5" and rv5 "2.0" give "3.5".
     */
    private String checkRv5sv1ValueWrap(String value, String sv1, String rv5) {
        if (TextUtils.isEmpty(sv1)) {
            if (TextUtils.isEmpty(rv5) || TextUtils.equals(rv5, "29999")) {
                return "/";
            }
            return rv5;
        }
        if (TextUtils.isEmpty(rv5)) {
            if (TextUtils.isEmpty(sv1) || TextUtils.equals(sv1, "29999")) {
                return "/";
            }
            return sv1;
        }
        // Float formatting keeps a decimal place, so sv1 "1" and rv5 "2" give "3.0".
        String rs_data = String.valueOf(Float.valueOf(sv1) + Float.valueOf(rv5));
        if (TextUtils.isEmpty(value) || TextUtils.equals(value, "29999")) {
            return rs_data;
        } else {
            return value;
        }
    }
    private void printResult(EditText edt, String content) {
        // The text goes in at the box's cursor. Null or empty content leaves the box unchanged.
        int index = edt.getSelectionStart();
        //设置内容到输入框
        if (!TextUtils.isEmpty(content)&&content.length()>0){
            Editable editable = edt.getText();
            editable.insert(index, content);//光标所在位置插入文字
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the template screen is handled. Other request codes pass
        // only through the super call.
        if (requestCode == WriteTemplateActivity.RC_TEMPLATE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                DiagnosisTemplateEntity templateResult = data.getParcelableExtra("TEMPLATE");
                if (templateResult != null) {
                    // Status 1 appends the template's sight and diagnosis to the current text, and
                    // status 2 replaces it. Any other status changes nothing.
                    if (templateResult.getStatus() == 1) {
                        // Each setText fires the watchers, so the receiver first gets the new
                        // sight with the old diagnosis and then the full new pair.
                        mEcgSightEdt.setText(mEcgSightEdt.getText().toString()
                                + templateResult.getImageSight());
                        mDiagnosisEdt.setText(mDiagnosisEdt.getText().toString()
                                + templateResult.getImageDiagnosis());
                    } else if (templateResult.getStatus() == 2) {
                        mEcgSightEdt.setText(templateResult.getImageSight());
                        mDiagnosisEdt.setText(templateResult.getImageDiagnosis());
                    }

                }
            }
        }
    }

    /**
     * Asks the server whether AI diagnosis is enabled. True shows the AI button, and false or an
     * error hides it.
     */
    private void requestAIIsOpen() {
        mSub = mImageManager.isSmartDiagnosisEnabled()
                .compose(new UITransformer<Boolean>())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mAiEcgDetectionTv.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(Boolean isOpen) {
                        handleAiOpenState(isOpen);
                    }

                    public void handleAiOpenState(Boolean isOpen) {
                        mAiEcgDetectionTv.setVisibility(isOpen ? View.VISIBLE : View.GONE);
                    }
                });
        mComp.add(mSub);
    }

    @Override
    public void onDestroyView() {
        // The AI requests and the keyboard callback touch the views unbound here; both are made
        // again in initViewsAndEvents.
        mComp.unsubscribe();
        mSoftKeyBoardListener.setListener(null);
        super.onDestroyView();
    }
}
