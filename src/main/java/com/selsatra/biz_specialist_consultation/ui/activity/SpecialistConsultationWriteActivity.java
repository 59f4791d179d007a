/*
 * Lets a consulting expert write a diagnosis opinion and a treatment advice for one consultation,
 * then save them as a draft or sign and submit them. initViewsAndEvents reads the
 * SaveConsultResultReq from the intent and uses its service_state and sign_type to set the end
 * button, the time display and the save and sign buttons, then fills both text fields. saveResult
 * checks both fields, writes them into that same request object and sends it through
 * ConsultationManager. Speech recognition callbacks insert text at the cursor of the focused field
 * and show a volume dialog while the user speaks. Every network subscription is collected in
 * mComp, and onDestroy cancels those subscriptions and the timer.
 */
package com.selsatra.biz_specialist_consultation.ui.activity;

import android.app.Dialog;
import android.content.Context;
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

import com.selsatra.biz_specialist_consultation.R;
import com.selsatra.biz_specialist_consultation.R2;
import com.selsatra.biz_specialist_consultation.ui.dialog.ConsultConfirmationDialog;
import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common.utils.DateUtil;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common_ui_remote_collaboration.presenter.SpeechRecognitionPresenter;
import com.selsatra.common_ui_remote_collaboration.ui.widget.SoftKeyBoardListener;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_remote_collaboration.manager.specialist_consultation.ConsultationManager;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.ControlConsultReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.SaveConsultResultReq;
import com.mibevo.browse.web.ConsultationInfoWebActivity;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SpecialistConsultationWriteActivity extends BaseActivity implements SpeechRecognitionPresenter.SpeechRecognitionListener {

    /**
     * Intent extra key for the SaveConsultResultReq parcelable; if it is absent or its service id
     * is empty, the screen shows a message and closes at once.
     */
    public static final String ARG_CONSULT_RESULT = "ARG_Consult_Result";
    /***他人意见 控件是否展示**/
    public static final String ARG_OTHER_EXPERT = "ARG_OTHER_EXPERT";

    /**
     * Request passed in by the caller: it supplies the initial state and texts, and it is changed
     * in place and sent again on every save or sign.
     */
    SaveConsultResultReq mSaveConsultResultReq;

    @BindView(R2.id.opera_consult_countdown_clayout)
    ConstraintLayout mOperaConsultCountdownCLayout;
    /***本次会诊倒计时Tv**/
    @BindView(R2.id.consult_countdown_tv)
    TextView briroLinCountdownTv;

    /**
     * Shown only to the organizer while the state is 21, 25 or 22, and hidden again once an end
     * request succeeds.
     */
    @BindView(R2.id.end_consult_tv)
    TextView mEndConsultTv;

    /***会诊意见ET**/
    @BindView(R2.id.consult_opinion_edt)
    EditText consultOpinionEdt;
    /***治疗建议layout**/
    @BindView(R2.id.treatment_advice_ll)
    LinearLayout treatmentAdviceLl;
    /***治疗建议ET**/
    @BindView(R2.id.treatment_advice_edt)
    EditText treatmentAdviceEdt;

    /**
     * Visible only when the ARG_OTHER_EXPERT extra is true.
     */
    @BindView(R2.id.other_expert_opinion_ll)
    LinearLayout mOtherExpertOpinionLL;

    /***会诊资料查看**/
    @BindView(R2.id.consult_data_view_tv)
    TextView briroLinDataViewTv;

    /***暂存**/
    @BindView(R2.id.temporary_storage_tv)
    TextView mTemporaryStorageTv;
    /***签名**/
    @BindView(R2.id.sign_tv)
    TextView mSignTv;
    /***软键盘监听**/
    private SoftKeyBoardListener mSoftKeyBoardListener;

    @BindView(R2.id.scroll_view)
    ScrollView mScrollView;

    private ConsultationManager mManager;
    /**
     * Holds only the most recent request; each subscription is also added to mComp, so overwriting
     * this field still leaves earlier requests cancellable.
     */
    private Subscription mSub;
    private CompositeSubscription mComp;
    /**
     * Elapsed-time ticker, created only for states 21 and 25 and null whenever it is not running.
     */
    private CountDownTimer mCountDownTimer;

    //语音转文字
    SpeechRecognitionPresenter mSpeechRecognitionPresenter;
    /**
     * Image inside soundVolumeDialog that onReceiveMaxVolume swaps as the volume changes.
     */
    private ImageView soundVolumeImg;
    private Dialog soundVolumeDialog;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_consult_write;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {

        // A missing request or an empty service id ends the screen before the manager, the
        // subscriptions or the listeners are created, so the later methods can rely on
        // mSaveConsultResultReq being non-null.
        mSaveConsultResultReq = this.getIntent().getParcelableExtra(ARG_CONSULT_RESULT);
        if (mSaveConsultResultReq == null || TextUtils.isEmpty(mSaveConsultResultReq.getService_id())) {
            showMsg("缺少业务唯一号");
            finish();
            return;
        }
        boolean isOther_Expert = getIntent().getBooleanExtra(ARG_OTHER_EXPERT, false);
        mOtherExpertOpinionLL.setVisibility(isOther_Expert ? View.VISIBLE : View.GONE);

        mManager = new ConsultationManager();
        mComp = new CompositeSubscription();
        //语音初始化
        mSpeechRecognitionPresenter = new SpeechRecognitionPresenter(this, this);
        // Builds the volume dialog in advance, because onBeginOfSpeech only shows it and does not
        // create it.
        initSoundVolumeDlg(mContext);
        /**开启本次会诊状态**/
        cancelCountDown();
        int service_state = mSaveConsultResultReq.getService_state();
        // States 21 and 25 get a live ticker that counts up from consult_time; 22, 30 and 40 show
        // consult_time as a fixed duration; any other state leaves the end button and the time
        // text as the layout defines them.
        if (service_state == 21 || service_state == 25) {
            if (mSaveConsultResultReq.isIs_organizer()) {
                mEndConsultTv.setVisibility(View.VISIBLE);
            } else {
                mEndConsultTv.setVisibility(View.GONE);
            }
            startCountDown(mSaveConsultResultReq.getConsult_time());
        } else if (service_state == 22) {
            if (mSaveConsultResultReq.isIs_organizer()) {
                mEndConsultTv.setVisibility(View.VISIBLE);
            } else {
                mEndConsultTv.setVisibility(View.GONE);
            }
            briroLinCountdownTv.setText(DateUtil.formatDuration(mSaveConsultResultReq.getConsult_time()));
        } else if (service_state == 30) {
            mEndConsultTv.setVisibility(View.GONE);
            briroLinCountdownTv.setText(DateUtil.formatDuration(mSaveConsultResultReq.getConsult_time()));
        } else if (service_state == 40) {
            mEndConsultTv.setVisibility(View.GONE);
            briroLinCountdownTv.setText(DateUtil.formatDuration(mSaveConsultResultReq.getConsult_time()));
        }
        //会诊资料查看
        if (TextUtils.isEmpty(mSaveConsultResultReq.getConsultDataViewUrl())) {
            // With no URL the link is disabled, so taps never reach onClickConsultDataView with an
            // empty address.
            briroLinDataViewTv.setEnabled(false);
        }
        // 签收方式 sign_type：1 暂存，2 已签；已签名的做修订，未签名的可先暂存
        if (mSaveConsultResultReq.getSign_type() < 2) {
            if (service_state == 40) {
                mTemporaryStorageTv.setVisibility(View.GONE);
            } else {
                mTemporaryStorageTv.setVisibility(View.VISIBLE);
            }
            mSignTv.setText("签名并提交");
        } else {
            mTemporaryStorageTv.setVisibility(View.GONE);
            mSignTv.setTextColor(Color.parseColor("#ff6f6f"));
            mSignTv.setText("修订并提交");
        }
        //默认值设置
        consultOpinionEdt.setText(mSaveConsultResultReq.getDiagnosis());
        treatmentAdviceEdt.setText(mSaveConsultResultReq.getDiagnosis_memo());
        //是否显示软键盘
        mSoftKeyBoardListener = new SoftKeyBoardListener(this);
        // When the keyboard opens, scrolls the focused field into view: the advice block to its
        // top offset, the opinion field to the top of the scroll view.
        mSoftKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void onSoftKeyBoardShown(int height) {
                if (treatmentAdviceEdt.isFocused()) {
                    mScrollView.smoothScrollTo(0, treatmentAdviceLl.getTop());
                } else if (consultOpinionEdt.isFocused()) {
                    mScrollView.smoothScrollTo(0, 0);
                }
            }

            @Override
            public void onSoftKeyBoardHidden(int height) {

            }
        });
    }

    /**
     * 结束会诊
     */
    @OnClick(R2.id.end_consult_tv)
    void onClickEndConsult() {
        // The end request, with control type 30, is sent only from the dialog's confirm callback.
        final ConsultConfirmationDialog dialog = new ConsultConfirmationDialog();
        dialog.setTipTitle("您确定要结束本次会诊吗？");
        // The dialog size is 300 by 160, converted to pixels by ScreenUtil for this screen.
        dialog.setSize(ScreenUtil.toPixels(this, 300.0F), ScreenUtil.toPixels(this, 160.0F)).show(getSupportFragmentManager());
        dialog.setCallBack(new ConsultConfirmationDialog.CallBack() {
            @Override
            public void onConfirm() {
                requestControlConsult(mSaveConsultResultReq.getService_id(), 30);
                dialog.dismiss();
            }
        });
    }

    /**
     * 他人意见
     */
    @OnClick(R2.id.other_expert_opinion_ll)
    void onClickOtherExpertOpinion(View v) {
        Intent intent = new Intent(this, OtherExpertOpinionActivity.class);
        // The service id travels under the plain key "service_id", so the opened screen must read
        // that same key.
        intent.putExtra("service_id", mSaveConsultResultReq.getService_id());
        startActivity(intent);
    }

    /**
     * 会诊资料查看
     */
    @OnClick(R2.id.consult_data_view_tv)
    void onClickConsultDataView() {
        Intent intent = new Intent(this, ConsultationInfoWebActivity.class);
        // The link is disabled when this URL is empty, so it is non-empty whenever this runs.
        intent.putExtra("url", mSaveConsultResultReq.getConsultDataViewUrl());
        startActivity(intent);
    }

    /**
     * 暂存
     */
    @OnClick(R2.id.temporary_storage_tv)
    void onClickTempStorage() {
        //进行暂存
        saveResult(1);//暂存
    }

    /**
     * 签名
     */
    @OnClick(R2.id.sign_tv)
    void onClickSign() {
        saveResult(2);// 签名
    }

    @Override
    protected void onDestroy() {
        // mComp can still be null here if initViewsAndEvents returned early because the request
        // was missing.
        if (mComp != null) {
            mComp.unsubscribe();
        }
        // Stops the ticker so it no longer writes to views after the screen is gone.
        cancelCountDown();
        super.onDestroy();
    }

    /**
     * 改变当前会诊状态
     */
    private void requestControlConsult(String service_id, final int control_type) {
        // The loading indicator is switched off again in onCompleted or in onError, whichever ends
        // the stream.
        showLoading(true);
        ControlConsultReq req = new ControlConsultReq(service_id, control_type);
        // The Subscriber is untyped, so each emitted item is cast back to Boolean in onNext.
        mSub = mManager.controlConsult(req)
                .compose(new UITransformer<Boolean>())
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
                        handleControlResult((Boolean) o);
                    }

                    // The Boolean value is ignored: any emission stops the ticker and hides the
                    // end button, so the end action is not offered again on this screen.
                    public void handleControlResult(Boolean result) {
                        cancelCountDown();
                        mEndConsultTv.setVisibility(View.GONE);
                    }
                });
        mComp.add(mSub);
    }

    /**
     * 暂存或者是签名
     *
     * @param sign_type (1-暂存，2-签名)
     */
    private void saveResult(int sign_type) {
        // Both fields must be non-empty; the first empty one shows its prompt and nothing is sent.
        String diagnosis = consultOpinionEdt.getText().toString();
        if (TextUtils.isEmpty(diagnosis)) {
            showMsg("请输入诊断意见");
            return;
        }
        String treatmentAdvice = treatmentAdviceEdt.getText().toString();
        if (TextUtils.isEmpty(treatmentAdvice)) {
            showMsg("请输入治疗方案");
            return;
        }
        // The request is changed before it is sent, so a failed submission still leaves the new
        // texts and sign_type in mSaveConsultResultReq.
        mSaveConsultResultReq.setSign_type(sign_type);
        mSaveConsultResultReq.setDiagnosis(diagnosis);
        mSaveConsultResultReq.setDiagnosis_memo(treatmentAdvice);
        requestSaveConsultResult(mSaveConsultResultReq);
    }

    /**
     * 签名结果提交
     */
    private void requestSaveConsultResult(final SaveConsultResultReq saveReq) {
        showLoading(true);
        mSub = mManager.saveConsultResult(saveReq)
                .compose(new UITransformer<Boolean>())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        // What happens next depends on the sign_type that was sent: 2 closes the
                        // screen, 1 keeps it open and shows a confirmation.
                        showLoading(false);
                        if (saveReq.getSign_type() == 2) {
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
                    public void onNext(Object o) {
                        handleSaveResult((Boolean) o);
                    }

                    // Emitted values are ignored; success is judged only by the stream completing.
                    public void handleSaveResult(Boolean result) {

                    }
                });
        mComp.add(mSub);
    }

    /**
     * Nulling the field makes repeated calls do nothing, and it lets startCountDown create a new
     * timer.
     */
    private void cancelCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    private void startCountDown(final int consultTime) {
        // Runs for one day in one-second ticks, and turns the time that has passed into a display
        // that counts up from consultTime.
        mCountDownTimer = new CountDownTimer(24 * 60 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: with consultTime 120 and millisUntilFinished 86,395,000, 5,000 ms have
                // passed; integer division gives 5, so 125 seconds are formatted.
                int seconds = consultTime + (int) ((24 * 60 * 60 * 1000 - millisUntilFinished) / 1000);
                String durationStr = DateUtil.formatDuration(seconds);
                // Guards against a tick that arrives after unbind has set the view field to null.
                if (briroLinCountdownTv != null) {
                    briroLinCountdownTv.setText(durationStr);
                }
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    @OnClick(R2.id.voice_llayout)
    void onClickSpeech() {
        // Results come back through onResult, and the volume through onVolumeChanged.
        mSpeechRecognitionPresenter.startRecognition();
    }

    /**
     * Builds a full-screen dialog without a title that touches outside it do not cancel;
     * onBeginOfSpeech shows it, and onEndOfSpeech or onError dismiss it.
     */
    private void initSoundVolumeDlg(Context mContext) {
        soundVolumeDialog = new Dialog(mContext, R.style.dialog_SoundVolumeStyle);
        soundVolumeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        soundVolumeDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        soundVolumeDialog.setContentView(R.layout.dialog_sound_volume);
        soundVolumeDialog.setCanceledOnTouchOutside(false);
        soundVolumeImg = soundVolumeDialog.findViewById(R.id.sound_volume_img);
    }

    /**
     * 显示当前音量的大小
     */
    private void onReceiveMaxVolume(ImageView voiceImg, int maxVolume) {

        // Picks one of seven images by volume band: below 200, 200 to 600, 600 to 1200, 1200 to
        // 2400, 2400 to 10000, 10000 to 28000, and above 28000. For example, 800 selects
        // sound_volume_03.
        if (maxVolume < 200) {
            voiceImg.setImageResource(R.drawable.sound_volume_01);
        } else if (maxVolume > 200 && maxVolume < 600) {
            voiceImg.setImageResource(R.drawable.sound_volume_02);
        } else if (maxVolume > 600 && maxVolume < 1200) {
            voiceImg.setImageResource(R.drawable.sound_volume_03);
        } else if (maxVolume > 1200 && maxVolume < 2400) {
            voiceImg.setImageResource(R.drawable.sound_volume_04);
        } else if (maxVolume > 2400 && maxVolume < 10000) {
            voiceImg.setImageResource(R.drawable.sound_volume_05);
        } else if (maxVolume > 10000 && maxVolume < 28000) {
            voiceImg.setImageResource(R.drawable.sound_volume_06);
        } else if (maxVolume > 28000) {
            voiceImg.setImageResource(R.drawable.sound_volume_07);
        }
    }

    @Override
    public void onVolumeChanged(int volume) {
        onReceiveMaxVolume(soundVolumeImg, volume);
    }

    @Override
    public void onBeginOfSpeech() {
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
        // Text goes only to the focused field, checking the opinion field first; if neither field
        // has focus, the result is dropped.
        if (consultOpinionEdt != null && consultOpinionEdt.isFocused()) {
            printResult(consultOpinionEdt, result);
        } else if (treatmentAdviceEdt != null && treatmentAdviceEdt.isFocused()) {
            printResult(treatmentAdviceEdt, result);
        }
    }

    private void printResult(EditText view, String result) {
        // Inserts at the cursor instead of appending, and an empty result leaves the text
        // unchanged.
        int editStart = view.getSelectionStart();
        if (!TextUtils.isEmpty(result) && result.length() > 0) {
            view.getText().insert(editStart, result);
        }
    }

    @Override
    public void onError(String msg) {
        // Closes the volume dialog before showing the recognizer's message.
        if (soundVolumeDialog != null && soundVolumeDialog.isShowing()) {
            soundVolumeDialog.dismiss();
        }
        showMsg(msg);
    }

}
