/*
 * Lets a consulting doctor fill in and submit the image findings and diagnosis for one
 * consultation, starting from the SaveConsultResultReq passed in the launching Intent.
 * initViewsAndEvents reads that request once and uses its service state and sign type to decide
 * which buttons and timers appear. The same request object is then edited and sent by saveResult,
 * while the end-consult action sends a separate control request. Template, AI-correction and
 * speech-recognition results all flow back into the two text fields. Every network call is an Rx
 * subscription collected in one CompositeSubscription, which onDestroy releases together with the
 * running count-up timer.
 */
package com.selsatra.biz_image_consultation.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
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

import com.selsatra.biz_image_consultation.R;
import com.selsatra.biz_image_consultation.R2;
import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common.utils.DateUtil;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common_ui_remote_collaboration.presenter.SpeechRecognitionPresenter;
import com.selsatra.common_ui_remote_collaboration.ui.activity.AICorrectErrorReportActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.WriteTemplateActivity;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.ConsultConfirmationDialog;
import com.selsatra.common_ui_remote_collaboration.ui.widget.SelectEditText;
import com.selsatra.common_ui_remote_collaboration.ui.widget.SoftKeyBoardListener;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_remote_collaboration.entity.DiagnosisAIReportEntity;
import com.selsatra.model_remote_collaboration.entity.DiagnosisTemplateEntity;
import com.selsatra.model_remote_collaboration.manager.image_diagnosis.ImageDiagnosisManager;
import com.selsatra.model_remote_collaboration.manager.specialist_consultation.ConsultationManager;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.ControlConsultReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.SaveConsultResultReq;
import com.selsatra.widget_dialogs.Builders;
import com.mibevo.browse.web.ConsultationInfoWebActivity;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 *   图文会诊医生端：登记填写页面
 */

public class ImageConsultationWriteActivity extends BaseActivity implements SpeechRecognitionPresenter.SpeechRecognitionListener {

    /**
     * Key for the required parcelable SaveConsultResultReq; without it, or with an empty service
     * id, the page closes at once.
     */
    public static final String ARG_CONSULT_RESULT = "ARG_Consult_Result";
    public static final String ARG_OTHER_EXPERT = "ARG_OTHER_EXPERT";
    /**
     * Boolean extra, default false; when true the countdown area is shown and, for states 21 and
     * 25, a live timer is started.
     */
    public static final String ARG_IS_INTERACTIVE_CONSULTATION = "ARG_IS_INTERACTIVE_CONSULTATION";

    @BindView(R2.id.consult_countdown_tv) TextView briroLinCountdownTv;
    @BindView(R2.id.temporary_storage_tv) TextView mTemporaryStorageTv;
    @BindView(R2.id.sign_tv) TextView mSignTv;
    @BindView(R2.id.end_consult_tv) TextView mEndConsultTv;
    @BindView(R2.id.consult_data_view_tv) TextView briroLinDataViewTv;

    @BindView(R2.id.ai_tv) TextView mAiTv;
    @BindView(R2.id.image_sight_l1) LinearLayout mImageSightL1;
    @BindView(R2.id.image_sight_edt) EditText mImageSightEdt;
    @BindView(R2.id.diagnosis_edt) SelectEditText mDiagnosisEdt;

    @BindView(R2.id.diagnosis_ll) LinearLayout mDiagnosisLl;
    @BindView(R2.id.operation_consult_countdown_clayout) ConstraintLayout mOperaConsultCountdownCLayout;

    /**
     * The single request object for this page: it is read to set up the UI and later mutated with
     * the typed text and sign type before each save.
     */
    SaveConsultResultReq mSaveConsultResultReq;

    private ConsultationManager mManager;
    private ImageDiagnosisManager mImageManager;
    /**
     * Collects every subscription so that onDestroy can cancel all pending requests in one call.
     */
    private CompositeSubscription mComp;
    /**
     * Overwritten by each request method; only the latest is kept here, but each is also added to
     * mComp, so none is lost for cleanup.
     */
    private Subscription mSub;
    /**
     * Non-null only while a live timer runs; cancelCountDown resets it to null so that repeated
     * cancels are harmless.
     */
    private CountDownTimer mCountDownTimer;
    private SoftKeyBoardListener mSoftKeyBoardListener;
    @BindView(R2.id.scroll_view) ScrollView mScrollView;

    /**
     * Baseline texts for the unsaved-change check in tryShowSaveWhenQuit; they are set from the
     * request at start and replaced each time saveResult passes validation.
     */
    private String mOldImageSight;
    private String mOldDiagnosis;

    SpeechRecognitionPresenter mSpeechRecognitionPresenter;

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // showMsg and finish run before any manager or view setup, so the return keeps the rest of
        // this method from touching a null request.
        mSaveConsultResultReq = getIntent().getParcelableExtra(ARG_CONSULT_RESULT);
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
        // The volume dialog is built once here and only shown or dismissed later by the speech
        // callbacks.
        initSoundVolumeDlg(mContext);

        // Clears any earlier timer before the state branches may start a new one, so two timers
        // never write to the same label.
        cancelCountDown();
        // States 21 and 25 get a ticking timer, and only for interactive consultations; states 22,
        // 30 and 40 just show the stored consult_time formatted once. The end button shows only
        // for the organizer, and only in states 21, 22 and 25.
        if (mSaveConsultResultReq.getService_state() == 21 || mSaveConsultResultReq.getService_state() == 25) {
            if (mSaveConsultResultReq.isIs_organizer()) {
                mEndConsultTv.setVisibility(View.VISIBLE);

            } else {
                mEndConsultTv.setVisibility(View.GONE);
            }

            if (isInteractiveConsultation) {
                startCountDown(mSaveConsultResultReq.getConsult_time());
            }

        } else if (mSaveConsultResultReq.getService_state() == 22) {
            if (mSaveConsultResultReq.isIs_organizer()) {
                mEndConsultTv.setVisibility(View.VISIBLE);

            } else {
                mEndConsultTv.setVisibility(View.GONE);
            }

            briroLinCountdownTv.setText(DateUtil.formatDuration(mSaveConsultResultReq.getConsult_time()));

        } else if (mSaveConsultResultReq.getService_state() == 30) {
            mEndConsultTv.setVisibility(View.GONE);
            briroLinCountdownTv.setText(DateUtil.formatDuration(mSaveConsultResultReq.getConsult_time()));

        } else if (mSaveConsultResultReq.getService_state() == 40) {
            // 已完成
            mEndConsultTv.setVisibility(View.GONE);
            briroLinCountdownTv.setText(DateUtil.formatDuration(mSaveConsultResultReq.getConsult_time()));
        }

        // With no data-view URL the button is disabled, so onClickConsultDataView cannot launch
        // the web page with an empty url.
        if (TextUtils.isEmpty(mSaveConsultResultReq.getConsultDataViewUrl())) {
            briroLinDataViewTv.setEnabled(false);
        }

        // Sign type below 2 means the result is still editable as a draft, so temporary storage
        // stays available except in state 40. Otherwise the result was already signed, so only a
        // revision signature is offered, shown in red.
        if (mSaveConsultResultReq.getSign_type() < 2) {
            // 如果会诊已完成, 就不能再暂存
            if (mSaveConsultResultReq.getService_state() == 40) {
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

        // The baselines start as the request's saved text, so leaving without edits needs no
        // prompt.
        mOldImageSight = mSaveConsultResultReq.getSight();
        mOldDiagnosis = mSaveConsultResultReq.getDiagnosis();
        mImageSightEdt.setText(mOldImageSight);
        mDiagnosisEdt.setText(mOldDiagnosis);

        mSoftKeyBoardListener = new SoftKeyBoardListener(this);

        // When the keyboard opens, the focused input's container is scrolled to the top so the
        // field stays visible above the keyboard.
        mSoftKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void onSoftKeyBoardShown(int height) {
                if (mDiagnosisEdt.isFocused()) {
                    mScrollView.smoothScrollTo(0, mDiagnosisLl.getTop());
                } else if (mImageSightEdt.isFocused()) {
                    mScrollView.smoothScrollTo(0, mImageSightL1.getTop());
                }
            }

            @Override
            public void onSoftKeyBoardHidden(int heightScreen) {
                // On keyboard hide, the view scrolls back to the top of the countdown area.
                mScrollView.smoothScrollTo(0, mOperaConsultCountdownCLayout.getTop());
            }
        });

        // Asked once per page start; the AI button's visibility depends only on this answer.
        requestAIIsOpen();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_image_consult_write;
    }

    @Override
    public void onTitleLeftClick(View v) {
        // The title back button goes through the same unsaved-change check instead of closing
        // directly.
        tryShowSaveWhenQuit();
    }

    // 点击结束会诊
    @OnClick(R2.id.end_consult_tv)
    void onClickEndConsult() {
        final ConsultConfirmationDialog confirmDialog = new ConsultConfirmationDialog();
        confirmDialog.setTipTitle("您确定要结束本次会诊吗？");
        confirmDialog.setSize(ScreenUtil.dp2px(this, 300f), ScreenUtil.dp2px(this, 160f))
                .show(getSupportFragmentManager());
        confirmDialog.setCallBack(new ConsultConfirmationDialog.CallBack() {
            @Override
            public void onConfirm() {
                // Sends control state 30 for this service; on success the timer stops and the end
                // button is hidden, so it cannot be pressed twice.
                requestControlConsult(mSaveConsultResultReq.getService_id(), 30);
                confirmDialog.dismiss();
            }
        });
    }

    // 点击他人意见
    @OnClick(R2.id.other_expert_opinion_tv)
    void onClickOtherExpertOpinion(View view) {
        Intent intent = new Intent(this, OtherExpertOpinionActivity.class);
        intent.putExtra("service_id", mSaveConsultResultReq.getService_id());
        startActivity(intent);
    }

    // 点击会诊资料
    @OnClick(R2.id.consult_data_view_tv)
    void onClickConsultDataView() {
        Intent intent = new Intent(this, ConsultationInfoWebActivity.class);
        intent.putExtra("url", mSaveConsultResultReq.getConsultDataViewUrl());
        startActivity(intent);
    }

    // 点击模板
    @OnClick(R2.id.write_template_tv)
    void onClickWriteTemplate() {
        // Waits for RC_TEMPLATE in onActivityResult, where the chosen template is either appended
        // or used to replace the current text.
        Intent intent = new Intent(this, WriteTemplateActivity.class);
        intent.putExtra("ARG_EXAM_TYPE", mSaveConsultResultReq.getExamType());
        intent.putExtra("ARG_SERVICE_CENTER_ID", mSaveConsultResultReq.getServiceCenterID());
        intent.putExtra("ARG_SIGHT_TITLE", "影像所见");
        intent.putExtra("ARG_DIAGNOSIS_TITLE", "诊断意见");
        startActivityForResult(intent, WriteTemplateActivity.RC_TEMPLATE);
    }

    // 点击AI
    @OnClick(R2.id.ai_tv)
    void onClickAI() {
        // Sends the current unsaved text of both fields for correction; the answer comes back
        // under RC_AI and replaces both fields.
        Intent intent = new Intent(this, AICorrectErrorReportActivity.class);
        intent.putExtra("EXAM_TYPE", mSaveConsultResultReq.getExamType());
        intent.putExtra("SERVICE_ID", mSaveConsultResultReq.getService_id());
        intent.putExtra("IMAGE_SIGHT", mImageSightEdt.getText().toString());
        intent.putExtra("IMAGE_DIAGNOSIS", mDiagnosisEdt.getText().toString());
        intent.putExtra("ARG_SIGHT_TITLE", "影像所见");
        intent.putExtra("ARG_DIAGNOSIS_TITLE", "诊断意见");
        startActivityForResult(intent, AICorrectErrorReportActivity.RC_AI);
    }

    // 点击暂存
    @OnClick(R2.id.temporary_storage_tv)
    void onClickTempStorage() {
        // Draft save with sign type 1 and isSubscribe false, so the page stays open after success
        // and shows the temporary-save message instead of using actionName.
        saveResult(mSignTv.getText().toString(), 1, false);
    }

    // 点击签名并提交
    @OnClick(R2.id.sign_tv)
    void onClickSign() {
        // Sign type 2 with isSubscribe true; on success the page shows "<button text>成功" and
        // closes.
        saveResult(mSignTv.getText().toString(), 2, true);
    }

    @Override
    protected void onDestroy() {
        // Cancels pending requests before the views go away, so no subscriber callback touches a
        // destroyed activity.
        if (mComp != null) mComp.unsubscribe();
        cancelCountDown();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Template status 1 appends the template to each field, for example "A" plus "B" gives
        // "AB", while status 2 replaces both fields; any other status changes nothing.
        if (requestCode == WriteTemplateActivity.RC_TEMPLATE && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }

            DiagnosisTemplateEntity templateEntity = data.getParcelableExtra("TEMPLATE");
            if (templateEntity == null) return;

            if (templateEntity.getStatus() == 1) {
                mImageSightEdt.setText(mImageSightEdt.getText().toString() + templateEntity.getImageSight());
                mDiagnosisEdt.setText(mDiagnosisEdt.getText().toString() + templateEntity.getImageDiagnosis());

            } else if (templateEntity.getStatus() == 2) {
                mImageSightEdt.setText(templateEntity.getImageSight());
                mDiagnosisEdt.setText(templateEntity.getImageDiagnosis());

            }
        } else if (requestCode == AICorrectErrorReportActivity.RC_AI && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }

            DiagnosisAIReportEntity diagnosisAIReportEntity = data.getParcelableExtra("AI_REPORT");
            if (diagnosisAIReportEntity == null) return;

            // The AI report always overwrites both fields completely, unlike a template with
            // status 1.
            mImageSightEdt.setText(diagnosisAIReportEntity.getImageSight());
            mDiagnosisEdt.setText(diagnosisAIReportEntity.getImageDiagnosis());
        }
    }

    /**
     * Shows the loading state until the call completes or fails; on error the exception message is
     * shown and the UI is left unchanged.
     */
    private void requestControlConsult(String serviceId, int check_state) {
        showLoading(true);
        ControlConsultReq req = new ControlConsultReq(serviceId, check_state);

        mSub = mManager.controlConsult(req)
                .compose(new UITransformer())
                .subscribe(new Subscriber<Boolean>() {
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
                    public void onNext(Boolean result) {
                        handleControlResult(result);
                    }

                    // Called for each emitted result whether the Boolean is true or false; the
                    // value itself is not checked.
                    public void handleControlResult(Boolean result) {
                        cancelCountDown();
                        mEndConsultTv.setVisibility(View.GONE);
                    }
                });
        mComp.add(mSub);
    }

    /**
     * Both fields must be non-empty; otherwise a prompt is shown and no request is sent.
     * actionName is used only in the success message, and isSubscribe decides whether the page
     * closes after success.
     */
    private void saveResult(final String actionName, int signType, final boolean isSubscribe) {
        String imageSight = mImageSightEdt.getText().toString();
        if (TextUtils.isEmpty(imageSight)) {
            showMsg("请输入影像所见");
            return;
        }

        String diagnosis = mDiagnosisEdt.getText().toString();
        if (TextUtils.isEmpty(diagnosis)) {
            showMsg("请输入诊断意见");
            return;
        }

        // Baselines and request fields are updated before the network call, so a later quit check
        // compares against what was sent, whatever the outcome.
        mOldImageSight = imageSight;
        mOldDiagnosis = diagnosis;
        mSaveConsultResultReq.setSign_type(signType);
        mSaveConsultResultReq.setDiagnosis(diagnosis);
        mSaveConsultResultReq.setSight(imageSight);
        requestSaveConsultResult(actionName, mSaveConsultResultReq, isSubscribe);
    }

    /**
     * Success handling runs in onCompleted, not onNext: isSubscribe true closes the page, and so
     * does a stored sign type of 2. Otherwise it is a draft save and the page stays open. Errors
     * only hide the loading state and show the message, so the request keeps the new text and sign
     * type.
     */
    private void requestSaveConsultResult(final String actionName, final SaveConsultResultReq req,
                                          final boolean isSubscribe) {
        showLoading(true);
        mSub = mManager.saveConsultResult(req)
                .compose(new UITransformer())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        showLoading(false);
                        if (isSubscribe) {
                            showMsg(actionName + "成功");
                            finish();

                        } else if (req.getSign_type() == 2) {
                            showMsg(actionName + "成功");
                            finish();

                        } else {
                            showMsg("暂存成功");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showLoading(false);
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        handleSaveResult(aBoolean);
                    }

                    // Empty, so the Boolean returned by the save call has no effect; the page
                    // treats completion as success.
                    public void handleSaveResult(Boolean aBoolean) {

                    }
                });
        mComp.add(mSub);
    }

    /**
     * The prompt is offered only while temporary storage is visible, that is, an unsigned result
     * not in state 40; in every other case back simply closes the page. TextUtils.equals treats
     * two nulls as equal, but a null baseline against the field's "" counts as a change.
     */
    private void tryShowSaveWhenQuit() {
        if (mTemporaryStorageTv.getVisibility() == View.VISIBLE) {
            String imageSight = mImageSightEdt.getText().toString();
            String diagnosis = mDiagnosisEdt.getText().toString();

            if (TextUtils.equals(imageSight, mOldImageSight) && TextUtils.equals(diagnosis, mOldDiagnosis)) {
                finish();

            } else {
                // Cancel discards the edits and closes; OK saves a draft.
                Builders.alertDialog(this)
                        .setMessage("是否保存修改内容")
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        })
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                // Passing isSubscribe true makes a successful draft save close the
                                // page, which is what the quit flow needs. If validation fails,
                                // the dialog is already dismissed and the page stays open.
                                saveResult("暂存", 1, true);
                            }
                        })
                        .show();
            }

        } else {
            finish();
        }
    }

    /**
     * Any error hides the AI button, so it appears only when the service answers true.
     */
    private void requestAIIsOpen() {
        mSub = mImageManager.isSmartDiagnosisEnabled()
                .compose(new UITransformer())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mAiTv.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        handleAiState(aBoolean);
                    }

                    public void handleAiState(Boolean aBoolean) {
                        mAiTv.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
                    }
                });
        mComp.add(mSub);
    }

    private void cancelCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * consultTime is the seconds already elapsed before this page opened; the one-day timer with
     * 1000 ms ticks adds the seconds counted since start.
     */
    private void startCountDown(final int consultTime) {
        // 计时一天，每秒刷新已进行的会诊时长
        mCountDownTimer = new CountDownTimer(86400000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed whole seconds since the timer started. For example, with consultTime 120
                // and millisUntilFinished 86,395,000, elapsedSeconds is 5 and the label shows the
                // duration for 125.
                long elapsedSeconds = (86400000L - millisUntilFinished) / 1000;
                String timeStr = DateUtil.formatDuration(consultTime + (int) elapsedSeconds);

                // The label may be gone if the activity is being torn down while a tick is still
                // delivered.
                if (briroLinCountdownTv != null) briroLinCountdownTv.setText(timeStr);
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    /****************************************************
     *******       点击 手动 语音识别
     ******************************************************/
    @OnClick(R2.id.speech_recognition_iv)
    void onClickSpeech() {
        // Recognition results come back through the SpeechRecognitionListener callbacks
        // implemented below.
        mSpeechRecognitionPresenter.startRecognition();
    }

    private Dialog soundVolumeDialog;

    //声波的大小
    private ImageView soundVolumeImg;

    //初始化模拟声波布局，在语音打开监听的同时使用
    private void initSoundVolumeDlg(Context context) {
        // A full-screen, untitled dialog that an outside touch cannot close; it is shown between
        // onBeginOfSpeech and onEndOfSpeech or onError.
        soundVolumeDialog = new Dialog(context, R.style.dialog_SoundVolumeStyle);
        soundVolumeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = soundVolumeDialog.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        soundVolumeDialog.setContentView(R.layout.dialog_sound_volume);
        soundVolumeDialog.setCanceledOnTouchOutside(false);
        soundVolumeImg = (ImageView) soundVolumeDialog.findViewById(R.id.sound_volume_img);
    }

    //语音中根据获取到的音量数值来变换模拟声波的大小
    private void onReceiveMaxVolume(ImageView volumeImg, int maxVolume) {
        // Maps the volume to one of seven images by range, for example 500 gives image 02 and
        // 15000 gives image 06. Values exactly at 200, 600, 1200, 2400, 10000 or 28000 match no
        // branch and leave the previous image.
        if (maxVolume < 200.0) {
            volumeImg.setImageResource(R.drawable.sound_volume_01);
        } else if (maxVolume > 200.0 && maxVolume < 600) {
            volumeImg.setImageResource(R.drawable.sound_volume_02);
        } else if (maxVolume > 600 && maxVolume < 1200) {
            volumeImg.setImageResource(R.drawable.sound_volume_03);
        } else if (maxVolume > 1200 && maxVolume < 2400) {
            volumeImg.setImageResource(R.drawable.sound_volume_04);
        } else if (maxVolume > 2400 && maxVolume < 10000) {
            volumeImg.setImageResource(R.drawable.sound_volume_05);
        } else if (maxVolume > 10000 && maxVolume < 28000.0) {
            volumeImg.setImageResource(R.drawable.sound_volume_06);
        } else if (maxVolume > 28000.0) {
            volumeImg.setImageResource(R.drawable.sound_volume_07);
        }
    }

    /**********************************************
     ************   语音识别回调
     **********************************************/

    @Override
    public void onVolumeChanged(int volume) {
        onReceiveMaxVolume(soundVolumeImg, volume);
    }

    @Override
    public void onBeginOfSpeech() {
        // Dismissing first and then showing keeps a single visible instance when speech begins
        // again.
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
    public void onResult(String result) {
        // Text goes only into whichever input has focus; if neither has focus, the result is
        // dropped.
        if (mImageSightEdt != null && mImageSightEdt.isFocused()) {
            printResult(mImageSightEdt, result);
        } else if (mDiagnosisEdt != null && mDiagnosisEdt.isFocused()) {
            printResult(mDiagnosisEdt, result);
        }
    }

    private void printResult(EditText editText, String result) {
        // Inserts at the cursor position instead of replacing, so dictated text is added to what
        // was already typed.
        int startSelection = editText.getSelectionStart();
        if (!TextUtils.isEmpty(result) && result.length() > 0) {
            editText.getText().insert(startSelection, result);
        }
    }

    @Override
    public void onError(String description) {
        // Hides the volume dialog before showing the error so it does not stay on screen after
        // recognition fails.
        if (soundVolumeDialog != null && soundVolumeDialog.isShowing()) {
            soundVolumeDialog.dismiss();
        }
        showMsg(description);
    }
}
