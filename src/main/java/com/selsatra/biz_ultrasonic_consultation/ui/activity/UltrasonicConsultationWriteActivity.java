/*
 * Hosts the editor where an expert writes the ultrasound findings ("超声所见") and the diagnosis for
 * one consultation, starting from a SaveConsultResultReq passed in the launching intent. Text
 * reaches the two fields by typing, from a grid of quick-insert symbols, from speech recognition,
 * and from results returned by the template and AI screens; the grid and speech input go into
 * whichever field has focus. Saving copies both fields into that same request object and posts it
 * through ConsultationManager, with sign type 1 for a draft and 2 for signing. mOldSight and
 * mOldDiagnosis hold the last loaded or saved text, so leaving can ask about unsaved edits.
 */
package com.selsatra.biz_ultrasonic_consultation.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_ultrasonic_consultation.R;
import com.selsatra.biz_ultrasonic_consultation.ui.adapter.QuickCharacterAdapter;
import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common.ui.adapter.OnRecyclerItemClickListener;
import com.selsatra.common_ui_remote_collaboration.presenter.SpeechRecognitionPresenter;
import com.selsatra.common_ui_remote_collaboration.ui.activity.AICorrectErrorReportActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.WriteTemplateActivity;
import com.selsatra.common_ui_remote_collaboration.ui.widget.SelectEditText;
import com.selsatra.common_ui_remote_collaboration.ui.widget.SoftKeyBoardListener;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_remote_collaboration.entity.DiagnosisAIReportEntity;
import com.selsatra.model_remote_collaboration.entity.DiagnosisTemplateEntity;
import com.selsatra.model_remote_collaboration.manager.specialist_consultation.ConsultationManager;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.ControlConsultReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.SaveConsultResultReq;
import com.selsatra.widget_dialogs.Builders;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class UltrasonicConsultationWriteActivity extends BaseActivity implements SpeechRecognitionPresenter.SpeechRecognitionListener {
    /**
     * Request codes that onActivityResult uses to tell a template result from an AI report result.
     */
    private static final int RC_TEMPLATE = 1;
    private static final int RC_AI = 2;

    /**
     * Symbols shown in the six-column quick-insert grid. The click handler reads this list by
     * adapter position, so the order here must match the order given to the adapter.
     */
    private final List<String> characterList = Arrays.asList("mm", "cm\u00B2", "cm", "X", "±", "∧", "Ⅰ", "Ⅱ","Ⅲ","Ⅳ","Ⅴ", "mmHg", "1","2","3","4","5", ",", "6", "7","8", "9", "0", "。");

    /**
     * Intent extra keys. The exam type and service center id are read at start and passed on to
     * the template screen, and the consult result extra carries the request being edited.
     */
    public static final String EXAM_TYPE = "exam_type";
    public static final String SERVICE_CENTER_ID = "service_center_id";
    public static final String ARG_CONSULT_RESULT = "ARG_Consult_Result";
    public static final String ARG_IS_INTERACTIVE_CONSULTATION = "ARG_IS_INTERACTIVE_CONSULTATION";
    // 其他专家
    public static final String ARG_OTHER_EXPERT = "ARG_OTHER_EXPERT";
    /**
     * Holds only the latest request subscription. Each one is also added to mComp, which onDestroy
     * unsubscribes.
     */
    private Subscription mSub;
    private CompositeSubscription mComp;
    private ConsultationManager mManager;
    private CountDownTimer mCountDownTimer; // 计时器
    private String mExamType;
    /**
     * Set to -1 when the launching intent has no service center id.
     */
    private int mServiceCenterId;
    private InputMethodManager inputMethodManager;
    /**
     * Handler created with the activity, used to post keyboard hiding after the current event.
     */
    private Handler mHandler = new Handler();
    @BindView(R.id.temporary_storage_tv)
    TextView mTemporaryStorageTv;
    @BindView(R.id.sign_tv)
    TextView mSignTv;
    @BindView(R.id.ultrasonic_sight_edt)
    EditText ultrasonicSightEdt;
    @BindView(R.id.diagnosis_edt)
    SelectEditText diagnosisEdt;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.sight_ll)
    LinearLayout mSightLl;
    @BindView(R.id.diagnosis_ll)
    LinearLayout mDiagnosisLl;
    @BindView(R.id.quick_character_list)
    RecyclerView mQuickCharacterList;
    @BindView(R.id.quick_character_tv)
    TextView mQuickCharacterTv;


    /**
     * Shows a volume image while speech is captured. It is built once in initSoundVolumeDlg and
     * reused for every recognition.
     */
    private Dialog soundVolumeDialog;
    SpeechRecognitionPresenter mSpeechRecognitionPresenter;
    private ImageView soundVolumeImg;

    /**
     * The request passed in. saveResult writes into it in place, and it also supplies the service
     * id and the current sign type.
     */
    SaveConsultResultReq mSaveConsultResultReq;
    /**
     * Baseline text that tryShowSaveWhenQuit compares against the fields to decide whether to ask
     * before leaving.
     */
    private String mOldSight;
    private String mOldDiagnosis;
    /**
     * HTML from parseTemplate for the last applied template, before Html.fromHtml turns it into
     * spans.
     */
    private String mAfterParseTemplateSight;
    private String mAfterParseTemplateDiagnosis;
    private SoftKeyBoardListener mSoftKeyBoardListener;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.uc_activity_consultation_write;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // Without a request carrying a service id nothing can be saved, so the screen shows
        // "缺少业务唯一号" and closes. The return keeps the rest of the setup from running on a finishing
        // activity.
        mSaveConsultResultReq = getIntent().getParcelableExtra(ARG_CONSULT_RESULT);
        mExamType = getIntent().getStringExtra(EXAM_TYPE);
        mServiceCenterId = getIntent().getIntExtra(SERVICE_CENTER_ID,-1);
        if (mSaveConsultResultReq == null || TextUtils.isEmpty(mSaveConsultResultReq.getService_id())) {
            showMsg("缺少业务唯一号");
            finish();
            return;
        }
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        final QuickCharacterAdapter quickCharacterAdapter = new QuickCharacterAdapter(this);
        quickCharacterAdapter.setData(characterList);
        // Inserts the tapped symbol at the cursor of the focused field. If neither field has
        // focus, the tap does nothing.
        quickCharacterAdapter.setOnItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String s = characterList.get(position);
                if (ultrasonicSightEdt.isFocused()) {
                    int index = ultrasonicSightEdt.getSelectionStart();//获取光标所在位置
                    Editable et = ultrasonicSightEdt.getEditableText();
                    // A cursor at or past the end, or -1 when there is no selection, appends.
                    // Otherwise the symbol is inserted there. Example: with "12" and the cursor at
                    // 1, tapping "cm" gives "1cm2".
                    if (index < 0 || index >= et.length()) {
                        et.append(s);
                    } else {
                        et.insert(index, s);
                    }
                } else if (diagnosisEdt.isFocused()) {
                    int index = diagnosisEdt.getSelectionStart();
                    Editable et = diagnosisEdt.getEditableText();
                    if (index < 0 || index >= et.length()) {
                        et.append(s);
                    } else {
                        et.insert(index, s);
                    }
                }
            }
        });
        mQuickCharacterList.setLayoutManager(gridLayoutManager);
        mQuickCharacterList.setAdapter(quickCharacterAdapter);
        mSoftKeyBoardListener = new SoftKeyBoardListener(this);
        // When the keyboard appears, the view scrolls so the focused field stays visible: the
        // diagnosis block moves to the top, or the view returns to the top for the findings field.
        mSoftKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void onSoftKeyBoardShown(int height) {
                if (diagnosisEdt.isFocused()) {
                    mScrollView.smoothScrollTo(0, mDiagnosisLl.getTop());
                } else if (ultrasonicSightEdt.isFocused()) {
                    mScrollView.smoothScrollTo(0, 0);
                }
            }

            @Override
            public void onSoftKeyBoardHidden(int height) {
            }
        });
        // Focus changes and taps on either field call hideSoftInput, which acts only while the
        // quick-character grid is visible, so the grid and the keyboard are not shown together.
        ultrasonicSightEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                hideSoftInput();
            }
        });
        ultrasonicSightEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftInput();
            }
        });
        diagnosisEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                hideSoftInput();
            }
        });
        diagnosisEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftInput();
            }
        });
        mManager = new ConsultationManager();
        mComp = new CompositeSubscription();
        // 语音识别
        mSpeechRecognitionPresenter=new SpeechRecognitionPresenter(this, this);
        // 语音音量
        initSoundVolumeDlg(mContext);

        // A sign type below 2 means the result is not yet signed, so the draft button is shown and
        // the main button reads "签名并提交". Otherwise only "修订签名" is offered. tryShowSaveWhenQuit
        // later uses the draft button's visibility to decide whether to prompt.
        if (mSaveConsultResultReq.getSign_type() < 2) {
            mTemporaryStorageTv.setVisibility(View.VISIBLE);
            mSignTv.setText("签名并提交");
        } else {
            mTemporaryStorageTv.setVisibility(View.GONE);
            mSignTv.setText("修订签名");
        }
        // The baseline is taken from the same request that fills the fields, so an untouched
        // screen compares as unchanged.
        mOldSight = mSaveConsultResultReq.getSight();
        mOldDiagnosis = mSaveConsultResultReq.getDiagnosis();
        ultrasonicSightEdt.setText(mSaveConsultResultReq.getSight());
        diagnosisEdt.setText(mSaveConsultResultReq.getDiagnosis());
    }

    @Override
    public void onTitleLeftClick(View v) {
        // The title back button goes through the unsaved-changes check instead of finishing
        // directly.
        tryShowSaveWhenQuit();
    }

    /**
     * Hides the keyboard only while the grid is visible. Posting with zero delay runs the hide
     * after the current focus or click event has been handled. The findings field's window token
     * is used for both fields because they share one window.
     */
    private void hideSoftInput() {
        if (mQuickCharacterList.getVisibility() == View.VISIBLE) {
            long delayTime = 0;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    inputMethodManager.hideSoftInputFromWindow(ultrasonicSightEdt.getWindowToken(), 0);
                }
            }, delayTime);
        }
    }

    @OnClick(R.id.write_template_btn)
    void onClickWriteTemplate() {
        // Opens the template picker with fixed section titles. Its result comes back under
        // RC_TEMPLATE.
        Intent intent = new Intent(this, WriteTemplateActivity.class);
        intent.putExtra("ARG_EXAM_TYPE", mExamType);
        intent.putExtra("ARG_SERVICE_CENTER_ID",mServiceCenterId);
        // 固定的
        intent.putExtra("ARG_SIGHT_TITLE", "超声所见");
        intent.putExtra("ARG_DIAGNOSIS_TITLE", "诊断意见");
        startActivityForResult(intent, RC_TEMPLATE);
    }

    @OnClick(R.id.ai_btn)
    void onClickAI() {
        // Sends the current text of both fields, with the service id and exam type, to the AI
        // check screen. The report it returns replaces both fields.
        Intent intent = new Intent(this, AICorrectErrorReportActivity.class);
        intent.putExtra("EXAM_TYPE", mExamType);
        intent.putExtra("SERVICE_ID", mSaveConsultResultReq.getService_id());
        intent.putExtra("IMAGE_SIGHT", ultrasonicSightEdt.getText().toString());
        intent.putExtra("IMAGE_DIAGNOSIS", diagnosisEdt.getText().toString());

        intent.putExtra("ARG_SIGHT_TITLE", "超声所见");
        intent.putExtra("ARG_DIAGNOSIS_TITLE", "超声诊断");
        startActivityForResult(intent, RC_AI);
    }

    @OnClick(R.id.temporary_storage_tv)
    void onClickTempStorage() {
        // Draft save uses sign type 1 with isSign false, so a successful save shows "暂存成功" and
        // stays on the screen.
        saveResult(mSignTv.getText() + "", 1, false);
    }

    @OnClick(R.id.sign_tv)
    void onClickSign() {
        // Signing uses type 2 with isSign true, so success shows the button label plus "成功", e.g.
        // "签名并提交成功", and closes the screen.
        saveResult(mSignTv.getText() + "", 2, true);
    }
    @OnClick(R.id.quick_character_tv)
    void onClickQuickCharacter()
    {
        // Toggles the grid, and hides the keyboard when the grid is shown.
        if (mQuickCharacterList.getVisibility() == View.VISIBLE) {
            mQuickCharacterList.setVisibility(View.GONE);
        } else {
            mQuickCharacterList.setVisibility(View.VISIBLE);
            hideSoftInput();
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops pending request callbacks from touching destroyed views. mComp is
        // null if initViewsAndEvents returned early.
        if (mComp != null) {
            mComp.unsubscribe();
        }
        cancelCountDown();
        super.onDestroy();
    }

    /**
     * 控制会诊
     */
    private void requestControlConsult(String serviceId, int consultStatus) {
        showLoading(true);
        // Sends a consultation status change for a service id. On success it only stops the
        // countdown timer, and loading stays shown until completion or an error.
        ControlConsultReq controlConsultReq = new ControlConsultReq(serviceId, consultStatus);

        mSub = mManager
                .controlConsult(controlConsultReq)
                .compose(new UITransformer<Boolean>())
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
                        handleResult(result);
                    }

                    public void handleResult(Boolean result) {
                        cancelCountDown();
                    }
                });
        mComp.add(mSub);
    }

    /**
     * Both fields must be non-empty. At the first empty one, a message is shown and nothing is
     * sent. The baseline is updated before the request goes out, so the leave check compares
     * against this text even if the request then fails.
     */
    private void saveResult(String actionName, int signType, final boolean isSign) {
        String sight = ultrasonicSightEdt.getText().toString();
        if (TextUtils.isEmpty(sight)) {
            showMsg("请输入超声所见");
            return;
        }
        String diagnosis = diagnosisEdt.getText().toString();
        if (TextUtils.isEmpty(diagnosis)) {
            showMsg("请输入诊断意见");
            return;
        }
        // 重新赋值
        mOldSight = sight;
        mOldDiagnosis = diagnosis;

        // Writing into the shared request lets later saves, and req.getSign_type() in the
        // callback, see these values.
        mSaveConsultResultReq.setSign_type(signType);
        mSaveConsultResultReq.setDiagnosis(diagnosis);
        mSaveConsultResultReq.setSight(sight);
        requestSaveConsultResult(actionName, mSaveConsultResultReq, isSign);
    }

    private void requestSaveConsultResult(final String actionName, final SaveConsultResultReq req, final boolean isSign) {
        showLoading(true);

        // On completion, isSign true or sign type 2 shows "<actionName>成功" and finishes. A draft
        // with isSign false shows "暂存成功" and stays. An error shows its message and keeps the
        // screen open.
        mSub = mManager
                .saveConsultResult(req)
                .compose(new UITransformer<Boolean>())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        showLoading(false);
                        if (isSign) {
                            showMsg(actionName + "成功");
                            finish();
                        } else {
                            if (req.getSign_type() == 2) {
                                showMsg(actionName + "成功");
                                finish();
                            } else {
                                showMsg("暂存成功");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showLoading(false);
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean result) {
                        handleResult(result);
                    }

                    public void handleResult(Boolean result) {
                    }
                });
        mComp.add(mSub);
    }

    /**
     * Clears the field after cancelling, so a second call does nothing.
     */
    private void cancelCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }


    @OnClick(R.id.iv_mic)
    void onClickSpeech()
    {
        // 开始语音
        mSpeechRecognitionPresenter.startRecognition();
    }

    /**
     * Built once without a title, full screen, and not closed by outside touches. soundVolumeImg
     * points into it so volume updates change the shown image.
     */
    private void initSoundVolumeDlg(Context context) {
        soundVolumeDialog = new Dialog(context, R.style.dialog_SoundVolumeStyle);
        soundVolumeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        soundVolumeDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        soundVolumeDialog.setContentView(R.layout.dialog_sound_volume);
        soundVolumeDialog.setCanceledOnTouchOutside(false);
        soundVolumeImg = (ImageView) soundVolumeDialog.findViewById(R.id.sound_volume_img);
    }

    /**
     * 处理分贝值
     */
    private void onReceiveMaxVolume(ImageView volumeImg, int max) {
        // Maps a volume value to one of seven images in rising bands. Example: 1500 lies between
        // 1200 and 2400 and gives sound_volume_04. A value exactly on a bound, such as 600,
        // matches no branch and leaves the image as it was.
        if (max < 200) {
            volumeImg.setImageResource(R.drawable.sound_volume_01);
        } else if (max > 200 && max < 600) {
            volumeImg.setImageResource(R.drawable.sound_volume_02);
        } else if (max > 600 && max < 1200) {
            volumeImg.setImageResource(R.drawable.sound_volume_03);
        } else if (max > 1200 && max < 2400) {
            volumeImg.setImageResource(R.drawable.sound_volume_04);
        } else if (max > 2400 && max < 10000) {
            volumeImg.setImageResource(R.drawable.sound_volume_05);
        } else if (max > 10000 && max < 28000) {
            volumeImg.setImageResource(R.drawable.sound_volume_06);
        } else if (max > 28000) {
            volumeImg.setImageResource(R.drawable.sound_volume_07);
        }
    }

    @Override
    public void onVolumeChanged(int volume) {
        onReceiveMaxVolume(soundVolumeImg, volume);
    }

    @Override
    public void onBeginOfSpeech() {
        // Dismisses a dialog that is already showing before showing it again, so a repeated begin
        // event leaves one visible dialog.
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
        // Recognized text goes to the focused field at its cursor. If neither field has focus, it
        // is dropped.
        if (ultrasonicSightEdt != null && ultrasonicSightEdt.isFocused()) {
            printResult(ultrasonicSightEdt, result);
        } else if (diagnosisEdt != null && diagnosisEdt.isFocused()) {
            printResult(diagnosisEdt, result);
        }
    }

        @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Template status 1 appends the template text after each field's current content, and
        // status 2 replaces it; other statuses are ignored. Both paths pass through parseTemplate
        // and Html.fromHtml so bracketed parts become links, and setEditText then restyles them.
        if (requestCode == RC_TEMPLATE && resultCode == RESULT_OK && data != null) {
            DiagnosisTemplateEntity templateEntity = data.getParcelableExtra("TEMPLATE");
            if (templateEntity != null) {
                if (templateEntity.getStatus() == 1) {
                    mAfterParseTemplateSight = parseTemplate(ultrasonicSightEdt.getText().toString() + templateEntity.getImageSight());
                    mAfterParseTemplateDiagnosis = parseTemplate(diagnosisEdt.getText().toString() +templateEntity.getImageDiagnosis());

                    ultrasonicSightEdt.setText(Html.fromHtml(mAfterParseTemplateSight));
                    diagnosisEdt.setText(Html.fromHtml(mAfterParseTemplateDiagnosis));

                    setEditText(ultrasonicSightEdt);
                    setEditText(diagnosisEdt);

                } else if (templateEntity.getStatus() == 2) {
                    mAfterParseTemplateSight = parseTemplate(templateEntity.getImageSight());
                    mAfterParseTemplateDiagnosis = parseTemplate(templateEntity.getImageDiagnosis());

                    ultrasonicSightEdt.setText(Html.fromHtml(mAfterParseTemplateSight));
                    diagnosisEdt.setText(Html.fromHtml(mAfterParseTemplateDiagnosis));

                    setEditText(ultrasonicSightEdt);
                    setEditText(diagnosisEdt);
                }
            }
        } else if (requestCode == RC_AI && resultCode == RESULT_OK && data != null) {
            // The AI report replaces both fields as plain text, without link styling.
            DiagnosisAIReportEntity resultEntity = data.getParcelableExtra("AI_REPORT");
            if (resultEntity != null) {
                ultrasonicSightEdt.setText(resultEntity.getImageSight());
                diagnosisEdt.setText(resultEntity.getImageDiagnosis());
            }
        }
    }

    /** 如果退出时保存窗口 */
    private void tryShowSaveWhenQuit() {
        // The prompt appears only while the draft button is visible, that is for an unsigned
        // result. A signed result, or unchanged text, closes without asking.
        if (mTemporaryStorageTv.getVisibility() == View.VISIBLE) {
            String sight = ultrasonicSightEdt.getText().toString();
            String diagnosis = diagnosisEdt.getText().toString();
            if (TextUtils.equals(sight,mOldSight) && TextUtils.equals(diagnosis, mOldDiagnosis)) {
                finish();
            } else {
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
                                // Saving from the dialog stores a draft with isSign true, so the
                                // screen closes after a successful save.
                                saveResult("暂存", 1, true);
                            }
                        })
                        .show();
            }
        } else {
            finish();
        }
    }

    private void printResult(EditText editText, String result){
        // Inserts the recognized text at the cursor. Null or empty results are skipped.
        int selectIndex = editText.getSelectionStart();
        if(!TextUtils.isEmpty(result) && result.length() > 0){
            editText.getText().insert(selectIndex, result);
        }
    }

    @Override
    public void onError(String errorMsg) {
        // A recognition error closes the volume dialog and shows the message.
        if (soundVolumeDialog != null && soundVolumeDialog.isShowing()) {
            soundVolumeDialog.dismiss();
        }
        showMsg(errorMsg);
    }

    /**
     * Styles template links with no underline and a blue color. A click hides the keyboard while
     * the grid is visible, then calls the listener.
     */
    private class MyClickSpan extends ClickableSpan {
        private OnClickURL clickListener;
        public MyClickSpan(OnClickURL clickListener) {
            this.clickListener = clickListener;
        }
        @Override
        public void updateDrawState(TextPaint textPaint) {
            super.updateDrawState(textPaint);
            textPaint.setUnderlineText(false);
            textPaint.setColor(Color.parseColor("#1C8BE4"));
        }

        @Override
        public CharacterStyle getUnderlying() {
            return super.getUnderlying();
        }
        @Override
        public void onClick(View widget) {
            hideSoftInput();
            this.clickListener.onLinkClick();
        }
    }
    /**
     * Callback that MyClickSpan calls when its link is tapped.
     */
    public interface OnClickURL {
        void onLinkClick();
    }
    /**
     * Turns template text into HTML for Html.fromHtml. Every [text] becomes an empty-href link
     * showing that text. Example: "肝[正常]，>5" gives "肝<a href="">正常</a>，&gt;5", which shows as
     * "肝正常，>5" with "正常" clickable.
     */
    private String parseTemplate(String s) {
        // Escaping angle brackets first keeps literal < and > in the template from being read as
        // tags. Full-width parentheses are turned into ASCII ones, so "（" becomes "(".
        s = s.replace("<","&lt;").replace(">","&gt;");
        s = s.replace("（","(").replace("）",")");
        // The lazy match makes "[a]b[c]" give two links instead of one spanning "a]b[c".
        s = s.replaceAll("\\[(.*?)]", "<a href=\"\">$1</a>");
        // For each run of text between a '>' and the next "</a>", a [..] pair found inside it is
        // reduced to its inner text.
        Pattern p_a = Pattern.compile("(?<=>).*?(?=</a>)");
        Pattern p_bracket = Pattern.compile("(?<=\\[).*?(?=])");
        Matcher matcher = p_a.matcher(s);
        while (matcher.find()) {
            String linkText = matcher.group(0);
            Matcher bracketMatcher = p_bracket.matcher(linkText);
            if (bracketMatcher.find()) {
                String bracketText = bracketMatcher.group(0);
                s = s.replace(">" + linkText + "</a>", ">" + bracketText + "</a>");
            }
        }
        return s;
    }

    private void setEditText(EditText editText) {
        // LinkMovementMethod routes taps on the spans to ClickableSpan.onClick.
        editText.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = editText.getText();
        changeEditTextStyle(editText, text);
    }

    // 处理编辑框具体样式的
    private void changeEditTextStyle(EditText editText, CharSequence text) {
        // Copies the text with every span cleared, then puts a MyClickSpan over each URLSpan
        // range. The copy has the same length, so the ranges read from the field's text carry
        // over. Any other spans from Html.fromHtml are dropped as well.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = editText.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);

            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();
            for (URLSpan url : urls) {
                // The listener body is empty, so tapping a link only runs the keyboard hiding in
                // MyClickSpan.onClick.
                MyClickSpan myClickSpan = new MyClickSpan(new OnClickURL() {
                    @Override
                    public void onLinkClick() {

                    }
                });
                style.setSpan(myClickSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            editText.setText(style);
        }
    }

}
