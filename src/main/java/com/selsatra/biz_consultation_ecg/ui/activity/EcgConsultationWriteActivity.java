/*
 * Screen where an expert writes the ECG findings and diagnosis for one consultation, working on a
 * SaveConsultResultReq received through the intent. initViewsAndEvents checks that request, sets
 * the end button, duration display and save or sign buttons from service_state and sign_type,
 * fills both editors, builds one check-value tab per ECG file, and asks whether AI detection is
 * enabled. The same request object is shared state: saving writes the editor text, sign type and
 * tab values back into it before sending it. Every network call is an Rx subscription added to
 * mComp and dropped in onDestroy. Speech-recognition callbacks insert text into the focused editor
 * and drive a volume dialog.
 */
package com.selsatra.biz_consultation_ecg.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selsatra.biz_consultation_ecg.R;
import com.selsatra.biz_consultation_ecg.R2;
import com.selsatra.biz_consultation_ecg.ui.service.AISubmitService;
import com.selsatra.biz_consultation_ecg.ui.fragment.EcgCheckValueFragment;
import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.DateUtil;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common_ui_remote_collaboration.presenter.SpeechRecognitionPresenter;
import com.selsatra.common_ui_remote_collaboration.ui.activity.AICorrectErrorReportActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.WriteTemplateActivity;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.ConsultConfirmationDialog;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.EcgCheckAIDialogFragment;
import com.selsatra.common_ui_remote_collaboration.ui.widget.SelectEditText;
import com.selsatra.common_ui_remote_collaboration.ui.widget.SoftKeyBoardListener;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_account.manager.AccountSource;
import com.selsatra.model_remote_collaboration.entity.DiagnosisAIReportEntity;
import com.selsatra.model_remote_collaboration.entity.DiagnosisTemplateEntity;
import com.selsatra.model_remote_collaboration.manager.image_diagnosis.ImageDiagnosisManager;
import com.selsatra.model_remote_collaboration.manager.specialist_consultation.ConsultationManager;
import com.selsatra.model_remote_collaboration.request.image_diagnosis.SubmitAIDetectionReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.ControlConsultReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.SaveConsultResultReq;
import com.selsatra.model_remote_collaboration.response.ecg_consultation.ConsultImageListResp;
import com.selsatra.model_remote_collaboration.response.ecg_consultation.EcgCheckValueResp;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.AIDetectionResultResp;
import com.selsatra.widget_dialogs.Builders;
import com.selsatra.widget_tab_layout.CommonTabLayout;
import com.selsatra.widget_tab_layout.entity.TabEntity;
import com.selsatra.widget_tab_layout.listener.CustomTabEntity;
import com.mibevo.browse.web.ConsultationInfoWebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * 心电 - 编写意见 (EX.会诊)
 */
public class EcgConsultationWriteActivity extends BaseActivity implements SpeechRecognitionPresenter.SpeechRecognitionListener {

    /**
     * Intent key for the Parcelable SaveConsultResultReq; the screen closes at once if the extra
     * is missing or has an empty service id.
     */
    public static final String ARG_CONSULT_RESULT = "ARG_Consult_Result";
    public static final String ARG_OTHER_EXPERT = "ARG_OTHER_EXPERT";
    /**
     * Boolean extra; true shows the duration layout and, for states 21 and 25, starts the live
     * duration ticker.
     */
    public static final String ARG_IS_INTERACTIVE_CONSULTATION = "ARG_IS_INTERACTIVE_CONSULTATION";//是实时会诊

    /**
     * Acts as both the screen's input and the payload that saving sends; saveResult overwrites its
     * sight, diagnosis, sign_type and check-value list, and requestEcgCheckValueList may replace
     * that list.
     */
    SaveConsultResultReq mSaveConsultResultReq;
    /**
     * Shows the consultation duration, either fixed from consult_time or updated every second by
     * startCountDown.
     */
    @BindView(R2.id.count_down_tv)
    TextView briroLinCountdownTv;
    @BindView(R2.id.signTv)
    TextView mSignTv;
    /**
     * Its visibility also serves as the flag tryShowSaveWhenQuit reads to decide whether unsaved
     * edits should be offered for saving.
     */
    @BindView(R2.id.temp_save_tv)
    TextView mTemporaryStorageTv;
    @BindView(R2.id.write_diagnosis_tv)
    SelectEditText mDiagnosisEdt;
    @BindView(R2.id.image_sight_edt)
    EditText mImageSightEdt;
    /**
     * Holds the duration display; shown only for interactive consultations, and hiding the
     * keyboard scrolls back to its top.
     */
    @BindView(R2.id.constraintLayout)
    ConstraintLayout mOperaConsultCountdownCLayout;
    @BindView(R2.id.scrollView)
    ScrollView mScrollView;
    @BindView(R2.id.diagnosisLl)
    LinearLayout mDiagnosisLl;
    @BindView(R2.id.imageSightLl1)
    LinearLayout mImageSightL1;
    @BindView(R2.id.shortcut_character_ll)
    LinearLayout mShortcutCharacterLl;
    @BindView(R2.id.end_consult_tv)
    TextView mEndConsultTv;
    @BindView(R2.id.ai_ecg_detection_tv)
    TextView mAiEcgDetectionTv;
    @BindView(R2.id.consultDataViewTV)
    TextView briroLinDataViewTv;
    @BindView(R2.id.tab_layout)
    CommonTabLayout mTabLayout;
    /**
     * Used as an elapsed-time ticker rather than a countdown; null whenever no ticker is running,
     * which cancelCountDown guarantees.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Kept parallel to mTabEntities: entry i here is the fragment for tab i, and both lists are
     * only appended to in initTab.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private ConsultationManager mManager;
    private ImageDiagnosisManager mImageManager;
    /**
     * Gathers every request subscription so onDestroy can cancel them all before views are torn
     * down.
     */
    private CompositeSubscription mComp;
    /**
     * Holds only the latest subscription; each request overwrites it, while mComp keeps all of
     * them.
     */
    private Subscription mSub;

    /**
     * Baseline texts compared on exit to spot unsaved edits; saveResult moves them to the
     * submitted text.
     */
    private String mOldImageSight;
    private String mOldDiagnosis;
    private SoftKeyBoardListener mSoftKeyBoardListener;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_ecg_consult_write;
    }

    @Override
    protected void initViewsAndEvents(Bundle bundle) {
        mSaveConsultResultReq = getIntent().getParcelableExtra(ARG_CONSULT_RESULT);
        // Without a service id no request on this screen can be addressed, so the screen reports
        // it and finishes before any view is set up.
        if (mSaveConsultResultReq == null || TextUtils.isEmpty(mSaveConsultResultReq.getService_id())) {
            showMsg("缺少业务唯一号");
            finish();
            return;
        }
        boolean isInteractiveConsultation = getIntent().getBooleanExtra(ARG_IS_INTERACTIVE_CONSULTATION, false);
        mOperaConsultCountdownCLayout.setVisibility(isInteractiveConsultation ? View.VISIBLE : View.GONE);
        mManager = new ConsultationManager();
        mImageManager = new ImageDiagnosisManager();
        mComp = new CompositeSubscription();

        // 语音识别
        mSpeechRecognitionPresenter = new SpeechRecognitionPresenter(this, this);
        initSoundVolumeDlg(mContext);

        // Drops any existing ticker so that the startCountDown call below leaves exactly one
        // running.
        cancelCountDown();
        int service_state = mSaveConsultResultReq.getService_state();
        // States 21 and 25 show the end button to the organizer and start the live ticker if
        // interactive; 22 shows it to the organizer with a fixed duration; 30 and 40 hide it with
        // a fixed duration; any other state leaves button and text as laid out.
        if (service_state == 21 || service_state == 25) {
            if (mSaveConsultResultReq.isIs_organizer()) {
                mEndConsultTv.setVisibility(View.VISIBLE);
            } else {
                mEndConsultTv.setVisibility(View.GONE);
            }
            if (isInteractiveConsultation) {
                startCountDown(mSaveConsultResultReq.getConsult_time());
            }
        } else if (service_state == 22) {
            if (mSaveConsultResultReq.isIs_organizer()) {
                mEndConsultTv.setVisibility(View.VISIBLE);
            } else {
                mEndConsultTv.setVisibility(View.GONE);
            }
            // consult_time is treated as seconds, matching startCountDown, which adds whole
            // elapsed seconds to it.
            briroLinCountdownTv.setText(DateUtil.formatDuration(mSaveConsultResultReq.getConsult_time()));
        } else if (service_state == 30) {
            mEndConsultTv.setVisibility(View.GONE);
            briroLinCountdownTv.setText(DateUtil.formatDuration(mSaveConsultResultReq.getConsult_time()));
        } else if (service_state == 40) {
            mEndConsultTv.setVisibility(View.GONE);
            briroLinCountdownTv.setText(DateUtil.formatDuration(mSaveConsultResultReq.getConsult_time()));
        }
        // Disabling the button here means onClickConsultDataView is reached only when a URL
        // exists.
        if (TextUtils.isEmpty(mSaveConsultResultReq.getConsultDataViewUrl())) {
            briroLinDataViewTv.setEnabled(false);
        }
        // 是否可修改
        if (mSaveConsultResultReq.getSign_type() < 2) {// 初始化
            if (service_state == 40) {
                mTemporaryStorageTv.setVisibility(View.GONE);
            } else {
                mTemporaryStorageTv.setVisibility(View.VISIBLE);
            }
            mSignTv.setText("签名并提交");
        } else {
            mTemporaryStorageTv.setVisibility(View.GONE);
            mSignTv.setTextColor(Color.parseColor("#ff6f6f"));
            mSignTv.setText("修订签名");
        }
        // Baselines are taken before the editors are filled, so an untouched screen compares equal
        // on exit.
        mOldImageSight = mSaveConsultResultReq.getSight();
        mOldDiagnosis = mSaveConsultResultReq.getDiagnosis();
        // 填入所见和诊断意见
        mImageSightEdt.setText(mOldImageSight);
        mDiagnosisEdt.setText(mOldDiagnosis);

        mSoftKeyBoardListener = new SoftKeyBoardListener(this);
        // When the keyboard opens, the scroll view moves the focused editor's container to the
        // top; diagnosis is checked first, then sight.
        mSoftKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void onSoftKeyBoardShown(int height) {
                if (mDiagnosisEdt.isFocused()) {
                    mScrollView.smoothScrollTo(0, mDiagnosisLl.getTop());
                } else {
                    if (mImageSightEdt.isFocused()) {
                        mScrollView.smoothScrollTo(0, mImageSightL1.getTop());
                    }
                }
            }

            @Override
            public void onSoftKeyBoardHidden(int height) {
                mScrollView.smoothScrollTo(0, mOperaConsultCountdownCLayout.getTop());
            }
        });

        showEcgCheckValueTab();

        // Runs independently of the tab loading above; the two requests may finish in either
        // order.
        requestAIIsOpen();
    }

    @Override
    public void onTitleLeftClick(View v) {
        // The title back arrow goes through the unsaved-changes check instead of closing directly.
        tryShowSaveWhenQuit();
    }

    @OnClick(R2.id.end_consult_tv)
    void onClickEndConsult() {
        // Confirmation is required before ending; on confirm requestControlConsult stops the
        // ticker and hides this button once the server responds.
        final ConsultConfirmationDialog dialog = new ConsultConfirmationDialog();
        dialog.setTipTitle("您确定要结束本次会诊吗？");
        dialog.setSize(ScreenUtil.dp2px(this, 300.0F), ScreenUtil.dp2px(this, 160.0F))
                .show(getSupportFragmentManager());
        dialog.setCallBack(new ConsultConfirmationDialog.CallBack() {
            @Override
            public void onConfirm() {
                // 30: 结束会诊
                requestControlConsult(mSaveConsultResultReq.getService_id(), 30);
                dialog.dismiss();
            }
        });
    }

    @OnClick(R2.id.other_expert_opinion_tv)
    void onClickOtherExpertOpinion(View v) {
        Intent intent = new Intent(this, OtherExpertEcgOpinionActivity.class);
        // The other-expert screen receives only the service id under the key "service_id".
        intent.putExtra("service_id", mSaveConsultResultReq.getService_id());
        startActivity(intent);
    }

    @OnClick(R2.id.consultDataViewTV)
    void onClickConsultDataView() {
        Intent intent = new Intent(this, ConsultationInfoWebActivity.class);
        intent.putExtra("url", mSaveConsultResultReq.getConsultDataViewUrl());
        startActivity(intent);
    }

    @OnClick(R2.id.write_template_tv)
    void onClickWriteTemplate() {
        // Opens the template picker; the picked template comes back to onActivityResult under
        // RC_TEMPLATE, and the two titles label its sight and diagnosis sections.
        Intent intent = new Intent(this, WriteTemplateActivity.class);
        intent.putExtra("ARG_EXAM_TYPE", mSaveConsultResultReq.getExamType());
        intent.putExtra("ARG_SERVICE_CENTER_ID", mSaveConsultResultReq.getServiceCenterID());
        intent.putExtra("ARG_SIGHT_TITLE", "心电所见");
        intent.putExtra("ARG_DIAGNOSIS_TITLE", "诊断意见");
        startActivityForResult(intent, WriteTemplateActivity.RC_TEMPLATE);
    }

    /**
     * 对会诊的心电文件进行AI检测。
     */
    @OnClick(R2.id.ai_ecg_detection_tv)
    void onClickAI() {
        // Lists the consultation's images, submits their download URLs for AI detection, and shows
        // the per-file results in a dialog. resultMap maps file_uid to its image so each result
        // can be labelled with a file name afterwards.
        showLoading(true, "AI检测中...");
        final HashMap resultMap = new HashMap();
        mSub = mManager.listConsultImages(mSaveConsultResultReq.getService_id())
                .flatMap(new Func1<List<ConsultImageListResp>, Observable<AIDetectionResultResp>>() {
                    @Override
                    public Observable<AIDetectionResultResp> call(List<ConsultImageListResp> consultImageListResps) {
                        // Builds a comma-separated URL list: images with URLs a and b give "a,b,"
                        // and the deleteCharAt below trims it to "a,b".
                        StringBuffer fileIds = new StringBuffer();
                        if (CollectionVerify.isNotEmpty(consultImageListResps)) {
                            for (ConsultImageListResp imageListResp : consultImageListResps) {
                                fileIds.append(imageListResp.getFile_download_url()).append(",");
                                resultMap.put(imageListResp.getFile_uid(), imageListResp);
                            }
                        }
                        fileIds.deleteCharAt(fileIds.length() - 1);
                        // Besides the URL list, the request carries service id, institution,
                        // patient id and accession number from the consultation request.
                        SubmitAIDetectionReq submitAIDetectionReq = new SubmitAIDetectionReq(mSaveConsultResultReq.getService_id(), fileIds.toString(), mSaveConsultResultReq.getInstitutionGuid());
                        submitAIDetectionReq.setPatient_id(mSaveConsultResultReq.getPatientId());
                        submitAIDetectionReq.setAccession_number(mSaveConsultResultReq.getAccessionNumber());
                        return mImageManager.submitAiDetectionAndGetResult(submitAIDetectionReq);
                    }
                })
                .compose(new UITransformer<AIDetectionResultResp>())
                .subscribe(new Subscriber<AIDetectionResultResp>() {
                    @Override
                    public void onCompleted() {
                        showLoading(false);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showLoading(false);
                        showMsg(throwable.getMessage());
                    }

                    @Override
                    public void onNext(AIDetectionResultResp aiDetectionResultResp) {
                        showResult(aiDetectionResultResp);
                    }

                    private void showResult(AIDetectionResultResp aiDetectionResultResp) {
                        String clearSlashStr = aiDetectionResultResp.getResult_desc_list().replace("\\", "");
                        try {
                            Gson gson = new Gson();
                            // result_desc_list arrives as a JSON string and is parsed into a list
                            // of ResultDescListBean; malformed JSON is caught below and its
                            // message shown.
                            List<AIDetectionResultResp.ResultDescListBean> resultDescArrayList = gson.fromJson(aiDetectionResultResp.getResult_desc_list(), TypeToken.getParameterized(List.class, AIDetectionResultResp.ResultDescListBean.class).getType());
                            // An empty parsed list ends here with a message, and no dialog opens.
                            if (aiDetectionResultResp == null || !CollectionVerify.isNotEmpty(resultDescArrayList)) {
                                showMsg("无心电检测值");
                                return;
                            }
                            // Each result names its file by ECG_FILE_ID; the matching image from
                            // resultMap supplies the display name.
                            for (AIDetectionResultResp.ResultDescListBean resultDescList : resultDescArrayList) {
                                ConsultImageListResp consultImageListResp = (ConsultImageListResp) resultMap.get(resultDescList.getECG_FILE_ID());
                                resultDescList.setECG_FILE_NAME(consultImageListResp.getEcg_file_name());
                            }
                            // The dialog receives the overall result value plus the per-file list
                            // just labelled.
                            EcgCheckAIDialogFragment fragment = new EcgCheckAIDialogFragment();
                            fragment.setPositiveValue(aiDetectionResultResp.getResult_value());
                            fragment.setResultDescArrayList(resultDescArrayList);
                            fragment.show(getSupportFragmentManager());
                        } catch (JsonSyntaxException e) {
                            showMsg(e.getMessage());
                        }
                    }


                });
        mComp.add(mSub);
    }

    // 点击特殊字符
    @OnClick({2131428047, 2131428058, 2131428060, 2131428061, 2131428062, 2131428063, 2131428064, 2131428065,
            2131428066, 2131428048, 2131428049, 2131428050, 2131428051, 2131428052, 2131428053, 2131428054, 2131428055,
            2131428056, 2131428057, 2131428059})
    void clickSpecialChar(View view) {
        // Inserts the tapped button's text into whichever EditText has focus, not only the two
        // editors on this screen.
        TextView textView = (TextView) view;
        CharSequence text = textView.getText();

        View focus = mContext.getCurrentFocus();

        // With no focused view, or focus on a non-editable view, the tap does nothing.
        if (focus == null || !(focus instanceof EditText)) {
            return;
        }
        EditText editText = (EditText) focus;
        int selectionStart = editText.getSelectionStart();
        Editable editable = editText.getEditableText();
        // 光标位置在字符串内则插入字符到光标处，否则在末尾添加
        if (selectionStart < 0 || selectionStart >= editable.length()) {
            editable.append(text);
        } else {
            editable.insert(selectionStart, text);
        }
    }

    // 暂存
    @OnClick(R2.id.temp_save_tv)
    void onClickTempStorage() {
        // Temporary save sends sign type 1 and keeps the screen open, so the completion handler
        // shows "暂存成功".
        saveResult(mSignTv.getText().toString(), 1, false);
    }

    // 签名
    @OnClick(R2.id.signTv)
    void onClickSign() {
        // Signing sends sign type 2 and closes the screen after a successful save.
        saveResult(mSignTv.getText().toString(), 2, true);
    }

    @OnClick(R2.id.short_cut_tv)
    void onClickShortcutCharacter() {
        // Any state other than GONE, including INVISIBLE, toggles to GONE.
        mShortcutCharacterLl.setVisibility(mShortcutCharacterLl.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Cancelling first stops pending callbacks from reaching views after the activity goes
        // away.
        if (mComp != null) {
            mComp.unsubscribe();
        }
        cancelCountDown();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Template status 1 appends to the current text with no separator ("A" plus "B" gives
        // "AB"); status 2 replaces it; any other status changes nothing.
        if (requestCode == WriteTemplateActivity.RC_TEMPLATE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                DiagnosisTemplateEntity templateEntity = data.getParcelableExtra("TEMPLATE");
                if (templateEntity != null) {
                    if (templateEntity.getStatus() == 1) {
                        mImageSightEdt.setText(mImageSightEdt.getText().toString() + templateEntity.getImageSight());
                        mDiagnosisEdt.setText(mDiagnosisEdt.getText().toString() + templateEntity.getImageDiagnosis());
                    } else if (templateEntity.getStatus() == 2) {
                        mImageSightEdt.setText(templateEntity.getImageSight());
                        mDiagnosisEdt.setText(templateEntity.getImageDiagnosis());
                    }

                }
            }
        } else if (requestCode == AICorrectErrorReportActivity.RC_AI && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                DiagnosisAIReportEntity aiReportEntity = data.getParcelableExtra("AI_REPORT");
                if (aiReportEntity != null) {
                    mImageSightEdt.setText(aiReportEntity.getImageSight());
                    mDiagnosisEdt.setText(aiReportEntity.getImageDiagnosis());
                }
            }
        }
    }

    // 请求控制会诊（如结束会诊）
    private void requestControlConsult(String serviceId, int operate) {
        // operate is the control code sent to the server; the end button passes 30.
        showLoading(true);
        ControlConsultReq controlConsultReq = new ControlConsultReq(serviceId, operate);
        mSub = mManager.controlConsult(controlConsultReq)
                .compose(new UITransformer<Boolean>())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        showLoading(false);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showLoading(false);
                        showMsg(throwable.getMessage());
                    }

                    @Override
                    public void onNext(Boolean success) {
                        onSuccess(success);
                    }

                    // The Boolean is not inspected: any emitted value stops the ticker and hides
                    // the end button.
                    private void onSuccess(Boolean resp) {
                        cancelCountDown();
                        mEndConsultTv.setVisibility(View.GONE);
                    }
                });
        mComp.add(mSub);
    }

    // 暂存/签名
    private void saveResult(final String actionName, final int signType, final boolean finishAfterSave) {
        final String imageSight = mImageSightEdt.getText().toString();
        String diagnosis = mDiagnosisEdt.getText().toString();
        // Only the diagnosis is required; an empty sight is saved as is.
        if (TextUtils.isEmpty(diagnosis)) {
            showMsg("请输入诊断意见");
            return;
        }
        // Rebuilds the check-value list in place from the tab fragments. Because each value is
        // added at index 0, fragments f1, f2, f3 give the list v3, v2, v1.
        final List<EcgCheckValueResp> ecg_check_value_list = mSaveConsultResultReq.getEcg_check_value_list();
        ecg_check_value_list.clear();
        for (Fragment fragment : mFragments) {
            ecg_check_value_list.add(0, ((EcgCheckValueFragment) fragment).getEcgCheckValue());
        }

        // Baselines move to the submitted text as soon as validation passes, before the server
        // replies.
        mOldImageSight = imageSight;
        mOldDiagnosis = diagnosis;

        // The shared request is updated and then sent whole, check values included.
        mSaveConsultResultReq.setSign_type(signType);
        mSaveConsultResultReq.setDiagnosis(diagnosis);
        mSaveConsultResultReq.setSight(imageSight);
        requestSaveConsultResult(actionName, mSaveConsultResultReq, finishAfterSave);
    }

    /**
     * 保存所见/诊断意见
     */
    private void requestSaveConsultResult(final String actionName, final SaveConsultResultReq resultParams, final boolean finishAfterSave) {
        showLoading(true);
        // The success message and closing happen in onCompleted, so an error only shows the
        // message and leaves the screen open for another attempt.
        mSub = mManager.saveConsultResult(resultParams)
                .compose(new UITransformer<Boolean>())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        showLoading(false);
                        // finishAfterSave always closes; otherwise sign type 2 still closes, and
                        // only a plain temporary save stays open.
                        if (finishAfterSave) {
                            showMsg(actionName + "成功");
                            finish();
                        } else {
                            if (resultParams.getSign_type() == 2) {
                                showMsg(actionName + "成功");
                                finish();
                            } else {
                                showMsg("暂存成功");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showLoading(false);
                        showMsg(throwable.getMessage());
                    }

                    @Override
                    public void onNext(Boolean success) {
                        onSuccess(success);
                    }

                    private void onSuccess(Boolean resp) {
                    }
                });
        mComp.add(mSub);
    }

    // 退出检查未保存的修改
    private void tryShowSaveWhenQuit() {
        // The prompt applies only while temporary save is offered, that is, unsigned and not in
        // state 40; otherwise the screen closes directly.
        if (mTemporaryStorageTv.getVisibility() == View.VISIBLE) {
            String imageRes = mImageSightEdt.getText().toString();
            String diagnosis = mDiagnosisEdt.getText().toString();
            // TextUtils.equals compares the editor text with the baselines; both matching means
            // nothing changed, so the screen closes without asking.
            if (TextUtils.equals(imageRes, mOldImageSight) && TextUtils.equals(diagnosis, mOldDiagnosis)) {
                finish();
            } else {
                Builders.alertDialog(this)
                        .setMessage("是否保存修改内容")
                        .setNegativeButton(android.R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                })
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Confirming saves as a temporary save but with
                                        // finishAfterSave true, so the screen closes once the save
                                        // succeeds.
                                        saveResult("暂存", 1, true);
                                    }
                                })
                        .show();
            }
        } else {
            finish();
        }
    }

    private void showEcgCheckValueTab() {
        // Check values already in the request are used as is; only an empty list triggers a fetch
        // per ECG file.
        if (CollectionVerify.isNotEmpty(mSaveConsultResultReq.getEcg_check_value_list())) {
            initTab(mSaveConsultResultReq.getEcg_check_value_list());
        } else {
            requestEcgCheckValueList(mSaveConsultResultReq.getService_id());
        }
    }

    /**
     * 获取心电检测值
     */
    private void requestEcgCheckValueList(final String serviceId) {
        // Lists the images, emits each one, fetches its check value by file path, stamps it with
        // file id, file name, service id and the current account as expert, and then collects
        // everything into one list. Because flatMap merges the inner requests, list order follows
        // their completion order rather than image order.
        mSub = mManager.listConsultImages(serviceId)
                .flatMap(new Func1<List<ConsultImageListResp>, Observable<ConsultImageListResp>>() {
                    @Override
                    public Observable<ConsultImageListResp> call(List<ConsultImageListResp> consultImageListResps) {
                        return Observable.from(consultImageListResps);
                    }
                })
                .flatMap(new Func1<ConsultImageListResp, Observable<EcgCheckValueResp>>() {
                    @Override
                    public Observable<EcgCheckValueResp> call(final ConsultImageListResp consultImageListResp) {
                        return mManager.getEcgCheckValue(consultImageListResp.getFile_path())
                                .flatMap(new Func1<EcgCheckValueResp, Observable<EcgCheckValueResp>>() {
                                    @Override
                                    public Observable<EcgCheckValueResp> call(EcgCheckValueResp ecgCheckValueResp) {
                                        ecgCheckValueResp.setEcg_file_id(consultImageListResp.getEcg_file_id());
                                        ecgCheckValueResp.setEcg_file_name(consultImageListResp.getEcg_file_name());
                                        ecgCheckValueResp.setService_id(serviceId);
                                        ecgCheckValueResp.setExpert_uid(AccountSource.instance.getCustomerGuid());
                                        ecgCheckValueResp.setExpert_name(AccountSource.instance.getCustomerName());
                                        return Observable.just(ecgCheckValueResp);
                                    }
                                });
                    }
                })
                .toList()
                .compose(new UITransformer<List<EcgCheckValueResp>>())
                .subscribe(new Subscriber<List<EcgCheckValueResp>>() {
                    @Override
                    public void onCompleted() {
                        // Tabs are built only on completion, after onNext has stored the list in
                        // the request; an error shows the message and builds no tabs.
                        initTab(mSaveConsultResultReq.getEcg_check_value_list());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showMsg(throwable.getMessage());
                    }

                    @Override
                    public void onNext(List<EcgCheckValueResp> resp) {
                        setCheckValues(resp);
                    }

                    private void setCheckValues(List<EcgCheckValueResp> resp) {
                        mSaveConsultResultReq.setEcg_check_value_list(resp);
                    }

                });
        mComp.add(mSub);
    }


    SpeechRecognitionPresenter mSpeechRecognitionPresenter;

    private void requestAIIsOpen() {
        // Asks the server whether smart diagnosis is enabled; any error simply hides the AI
        // button.
        mSub = mImageManager.isSmartDiagnosisEnabled()
                .compose(new UITransformer<Boolean>())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mAiEcgDetectionTv.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(Boolean isOpen) {
                        showAiEntry(isOpen);
                    }

                    private void showAiEntry(Boolean isOpen) {
                        mAiEcgDetectionTv.setVisibility(isOpen ? View.VISIBLE : View.GONE);
                        if (isOpen) {
                            // The consult's ECG images go to the AI detection in the background.
                            Intent intent = new Intent(mContext, AISubmitService.class);
                            intent.putExtra("service_id", mSaveConsultResultReq.getService_id());
                            intent.putExtra("insititution_guid", mSaveConsultResultReq.getInstitutionGuid());
                            startService(intent);
                        }
                    }

                });
        mComp.add(mSub);
    }

    private void initTab(List<EcgCheckValueResp> data) {
        // Each check value gets a tab titled with its file name and a fragment built from it; both
        // icons are the same drawable.
        for (EcgCheckValueResp ecgCheckValueResp : data) {
            mTabEntities.add(new TabEntity(ecgCheckValueResp.getEcg_file_name(), R.drawable.ic_toolbar_search, R.drawable.ic_toolbar_search));
            EcgCheckValueFragment fragment = EcgCheckValueFragment.newInstance(ecgCheckValueResp);
            mFragments.add(fragment);
        }
        mTabLayout.setVisibility(View.VISIBLE);
        // The layout swaps the fragments inside content_container as tabs are selected.
        mTabLayout.setTabData(mTabEntities, mContext, R.id.content_container, mFragments);
    }

    private void cancelCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    private void startCountDown(final int consultTime) {
        // A 24-hour timer with 1-second ticks is used to count up. Example: consultTime 120 with
        // 5000 ms elapsed gives 120 + 5 = 125 seconds to format; after 24 hours the ticks stop and
        // onFinish does nothing.
        final CountDownTimer timer = new CountDownTimer(1000 * 3600 * 24, 1000) {
            @Override
            public void onTick(long millisUntilFinish) {
                long elapsedMillis = 1000 * 3600 * 24 - millisUntilFinish;
                int total = consultTime + (int) (elapsedMillis / 1000);
                final String totalTimeText = DateUtil.formatDuration(total);
                // A tick can arrive while views are being torn down, so the text view is checked
                // first.
                if (briroLinCountdownTv != null) {
                    briroLinCountdownTv.setText(totalTimeText);
                }
            }

            @Override
            public void onFinish() {
            }
        };
        mCountDownTimer = timer.start();
    }

    /**
     * 语音识别
     */
    @OnClick(R2.id.audio_recognition_tv)
    void onClickSpeech() {
        mSpeechRecognitionPresenter.startRecognition();
    }

    private Dialog soundVolumeDialog;
    private ImageView soundVolumeImg;

    private void initSoundVolumeDlg(Context context) {
        // Built once at startup so the speech callbacks below can show and hide it; it is
        // full-screen, untitled and ignores outside taps.
        soundVolumeDialog = new Dialog(context, R.style.dialog_SoundVolumeStyle);
        soundVolumeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        soundVolumeDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        soundVolumeDialog.setContentView(R.layout.dialog_sound_volume);
        soundVolumeDialog.setCanceledOnTouchOutside(false);
        soundVolumeImg = (ImageView) soundVolumeDialog.findViewById(R.id.sound_volume_img);
    }

    /**
     * 根据语音大小改变图片
     */
    private void onReceiveMaxVolume(ImageView soundVolumeImg, int maxVolume) {
        // Maps the reported volume onto seven images in rising bands: 300 shows image 02, 5000
        // shows image 05, and anything above 28000 shows image 07.
        if (maxVolume < 200.0) {
            soundVolumeImg.setImageResource(R.drawable.sound_volume_01);
        } else if (maxVolume > 200.0 && maxVolume < 600) {
            soundVolumeImg.setImageResource(R.drawable.sound_volume_02);
        } else if (maxVolume > 600.0 && maxVolume < 1200) {
            soundVolumeImg.setImageResource(R.drawable.sound_volume_03);
        } else if (maxVolume > 1200.0 && maxVolume < 2400) {
            soundVolumeImg.setImageResource(R.drawable.sound_volume_04);
        } else if (maxVolume > 2400.0 && maxVolume < 10000) {
            soundVolumeImg.setImageResource(R.drawable.sound_volume_05);
        } else if (maxVolume > 10000.0 && maxVolume < 28000.0) {
            soundVolumeImg.setImageResource(R.drawable.sound_volume_06);
        } else if (maxVolume > 28000.0) {
            soundVolumeImg.setImageResource(R.drawable.sound_volume_07);
        }
    }

    @Override
    public void onVolumeChanged(int volume) {
        onReceiveMaxVolume(soundVolumeImg, volume);
    }

    @Override
    public void onBeginOfSpeech() {
        // Any dialog already showing is dismissed first, so repeated begin events leave a single
        // dialog up.
        if (soundVolumeDialog != null && soundVolumeDialog.isShowing()) {
            soundVolumeDialog.dismiss();
        }
        soundVolumeDialog.show();
    }

    @Override
    public void onEndOfSpeech() {
        if (soundVolumeDialog != null && soundVolumeDialog.isShowing()) {
            soundVolumeDialog.dismiss();
        }
    }

    @Override
    public void onResult(String recognizerResult) {
        // Recognized text goes only to whichever editor has focus, sight checked first; with
        // neither focused it is dropped.
        if (mImageSightEdt != null && mImageSightEdt.isFocused()) {
            printResult(mImageSightEdt, recognizerResult);
        } else if (mDiagnosisEdt != null && mDiagnosisEdt.isFocused()) {
            printResult(mDiagnosisEdt, recognizerResult);
        }
    }

    /**
     * 语音转文字后插入到光标处
     */
    private void printResult(EditText editText, String putWord) {
        // Inserts at the cursor: text "AB" with cursor at 1 and result "x" gives "AxB". Empty
        // results are skipped.
        int mCurSelection = editText.getSelectionStart();// 光标位置
        if (!TextUtils.isEmpty(putWord) && putWord.length() > 0) {
            editText.getText().insert(mCurSelection, putWord);
        }
    }

    @Override
    public void onError(String errorStr) {
        // A recognition error closes the volume dialog and shows the error text.
        if (soundVolumeDialog != null && soundVolumeDialog.isShowing()) {
            soundVolumeDialog.dismiss();
        }
        showMsg(errorStr);
    }

}
