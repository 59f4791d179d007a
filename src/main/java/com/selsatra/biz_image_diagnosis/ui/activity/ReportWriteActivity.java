/*
 * Lets a user write or edit an image diagnosis report for one service record: two editors for
 * findings and diagnosis, a negative/positive toggle, and buttons to sign, save a draft, pull in a
 * template or AI-corrected text, view the image and dictate by voice. Intent extras read in
 * initViewsAndEvents set the starting text, toggle, service state and permission. The service
 * state picks the sign label and, in onClickSign and operateTemporaryStorage, the status that
 * submitResult sends through ImageDiagnosisManager.signResult. A successful save moves the mOld*
 * baseline that tryShowSaveWhenQuit compares against on back press, and every request subscription
 * is collected in mCompositeSub and released in onDestroy.
 */
package com.selsatra.biz_image_diagnosis.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_image_diagnosis.R;
import com.selsatra.biz_image_diagnosis.R2;
import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui_remote_collaboration.presenter.SpeechRecognitionPresenter;
import com.selsatra.common_ui_remote_collaboration.ui.activity.AICorrectErrorReportActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.WriteTemplateActivity;
import com.selsatra.common_ui_remote_collaboration.ui.widget.SoftKeyBoardListener;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_remote_collaboration.entity.DiagnosisAIReportEntity;
import com.selsatra.model_remote_collaboration.entity.DiagnosisTemplateEntity;
import com.selsatra.model_remote_collaboration.manager.image_diagnosis.ImageDiagnosisManager;
import com.selsatra.model_remote_collaboration.request.image_diagnosis.ImageDiagnosisResultReq;
import com.selsatra.widget_dialogs.Builders;
import com.selsatra.widget_dialogs.ListDialog;
import com.mibevo.browse.web.WebViewActivity;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Also serves as the speech listener: the presenter reports volume, begin and end of speech,
 * recognised text and errors through the SpeechRecognitionListener callbacks at the end of the
 * class.
 */
public class ReportWriteActivity extends BaseActivity implements SpeechRecognitionPresenter.SpeechRecognitionListener {

    @BindView(R2.id.image_sight_ed)
    EditText mImageSightEd;
    @BindView(R2.id.image_diagnosis_title_tv)
    TextView  mImageDiagnosisTitleTv;
    @BindView(R2.id.image_diagnosis_ed)
    EditText  mImageDiagnosisEd;
    @BindView(R2.id.negative_ll)
    LinearLayout mNegativeLl;
    /**
     * Its selected state is the report's is_masculine value; init and the two click handlers
     * always leave exactly one of it and mNegativeLl selected.
     */
    @BindView(R2.id.positive_ll)
    LinearLayout mPostiveLl;
    ImageDiagnosisManager mManager;
    /**
     * Collects every request subscription so onDestroy can cancel those still running.
     */
    CompositeSubscription mCompositeSub;
    /**
     * Workflow state from the intent, default 0; 0 or any value outside the switch cases leaves
     * the sign label as laid out and makes the sign and draft buttons send nothing.
     */
    private int    mServiceState;
    private String mImageUrl;
    private String mServiceId;
    @BindView(R2.id.image_view_tv)
    TextView mImageViewTv;
    public static final String SERVICE_STATE = "service_state";
    public static final String IMAGE_URL     = "image_url";
    public static final String SERVICE_ID    = "service_id";
    /**
     * Bit mask from the intent; only bit 2 is tested, in onClickSign.
     */
    private             int    mPermission;
    public static final String PERMISSION = "permission";
    @BindView(R2.id.sign_tv)
    TextView mSignTv;
    private String mExamType;
    /**
     * Baseline for the unsaved-changes check; starts as the intent text and is replaced with what
     * was sent on each successful save.
     */
    private String mOldImageSight;
    private String mOldImageDiagnosis;
    private boolean mOldIsMasculine;
    public static final String EXAM_TYPE               = "exam_type";
    public static final String SERVICE_CENTER_ID       = "service_center_id";
    public static final String IS_MASCULINE            = "is_masculine";
    public static final String IMAGE_SIGHT             = "image_sight";
    public static final String IMAGE_DIAGNOSIS         = "image_diagnosis";
    /**
     * Defaults to -1 when absent and is passed unchanged to the template screen.
     */
    private             int    mServiceCenterId;
    @BindView(R2.id.scroll_view)
    ScrollView mScrollView;
    private SoftKeyBoardListener mSoftKeyBoardListener;
    @BindView(R2.id.ai_tv)
    TextView mAiTv;
    /**
     * Holds only the latest subscription; cancellation relies on mCompositeSub.
     */
    Subscription mSub;
    SpeechRecognitionPresenter   mSpeechRecognitionPresenter;

    /**
     * Built once in initSoundVolumeDlg and shown while speech is being captured; soundVolumeImg is
     * its level image.
     */
    private Dialog    soundVolumeDialog;
    private ImageView soundVolumeImg;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_report_write;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // Missing int extras fall back to 0, the service center to -1, and missing strings stay
        // null.
        mServiceState = getIntent().getIntExtra(SERVICE_STATE, 0);
        mImageUrl = getIntent().getStringExtra(IMAGE_URL);
        mServiceId = getIntent().getStringExtra(SERVICE_ID);
        mPermission = getIntent().getIntExtra(PERMISSION, 0);
        mExamType = getIntent().getStringExtra(EXAM_TYPE);
        mServiceCenterId = getIntent().getIntExtra(SERVICE_CENTER_ID, -1);
        mOldImageSight = getIntent().getStringExtra(IMAGE_SIGHT);
        mOldImageDiagnosis = getIntent().getStringExtra(IMAGE_DIAGNOSIS);
        mOldIsMasculine = getIntent().getBooleanExtra(IS_MASCULINE, false);
        if (TextUtils.isEmpty(mServiceId)) {
            showMsg("业务唯一号为空");
            finish();
        }
        mCompositeSub = new CompositeSubscription();
        mManager = new ImageDiagnosisManager();
        mSpeechRecognitionPresenter =new SpeechRecognitionPresenter(ReportWriteActivity.this,this);
        // Must run before any recognition starts, since the speech callbacks use the dialog and
        // soundVolumeImg without creating them.
        initSoundVolumeDlg(mContext);
        // With no image URL the view-image button is hidden; onClickImageView still guards the
        // empty case.
        if (TextUtils.isEmpty(mImageUrl)) {
            mImageViewTv.setVisibility(View.GONE);
        }
        mNegativeLl.setSelected(false);
        mPostiveLl.setSelected(false);

        // Fill both editors and the toggle from the same extras the mOld* fields hold, which the
        // back-press check compares against.
        mImageDiagnosisEd.setText(mOldImageDiagnosis);
        mImageSightEd.setText(mOldImageSight);
        if (mOldIsMasculine) {
            mNegativeLl.setSelected(false);
            mPostiveLl.setSelected(true);
        } else {
            mNegativeLl.setSelected(true);
            mPostiveLl.setSelected(false);
        }
        // States fall into three groups with one label each, and onClickSign and
        // operateTemporaryStorage use the same grouping; e.g. 2014 shares the first label with 10,
        // 1030 and 2020.
        switch (mServiceState) {
            case 10:
            case 1030:
            case 2014:
            case 2020:
                mSignTv.setText("书写签名");
                break;
            case 2030:
            case 3020:
                mSignTv.setText("审核签名");
                break;
            case 3030:
            case 4020:
            case 4030:
                mSignTv.setText("修订签名");
                break;
        }

        mSoftKeyBoardListener = new SoftKeyBoardListener(this);
        mSoftKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void onSoftKeyBoardShown(int height) {

                // Keeps the focused editor above the keyboard: the diagnosis editor scrolls its
                // title to the top, the findings editor scrolls back to the start.
                if (mImageDiagnosisEd.isFocused()) {
                    mScrollView.smoothScrollTo(0, mImageDiagnosisTitleTv.getTop());
                } else if (mImageSightEd.isFocused()) {
                    mScrollView.smoothScrollTo(0, 0);
                }
            }

            @Override
            public void onSoftKeyBoardHidden(int height) {

            }
        });
        // Asks the server whether AI correction is on; the answer sets the AI button's visibility.
        requestAIIsOpen();
    }

    @Override
    public void onTitleLeftClick(View view) {
        // The title-bar back button goes through the unsaved-changes check instead of closing
        // directly.
        tryShowSaveWhenQuit();
    }

    @OnClick(R2.id.negative_ll)
    void onClickNegative() {
        mNegativeLl.setSelected(true);
        mPostiveLl.setSelected(false);
    }

    @OnClick(R2.id.positive_ll)
    void onClickPositive() {
        mNegativeLl.setSelected(false);
        mPostiveLl.setSelected(true);
    }

    @OnClick(R2.id.write_template_tv)
    void onClickWriteTemplate() {
        // The chosen template comes back in onActivityResult under RC_TEMPLATE.
        Intent intent = new Intent(this, WriteTemplateActivity.class);
        intent.putExtra("ARG_EXAM_TYPE", mExamType);
        intent.putExtra("ARG_SERVICE_CENTER_ID", mServiceCenterId);
        intent.putExtra("ARG_SIGHT_TITLE", "影像所见");
        intent.putExtra("ARG_DIAGNOSIS_TITLE", "影像诊断");
        startActivityForResult(intent, WriteTemplateActivity.RC_TEMPLATE);
    }

    @OnClick(R2.id.ai_tv)
    void onClickAI() {
        // Sends the current, possibly unsaved, editor text; the corrected text returns under RC_AI
        // and replaces both editors.
        Intent intent = new Intent(this, AICorrectErrorReportActivity.class);
        intent.putExtra("EXAM_TYPE", mExamType);
        intent.putExtra("SERVICE_ID", mServiceId);
        intent.putExtra("IMAGE_SIGHT", mImageSightEd.getText().toString());
        intent.putExtra("IMAGE_DIAGNOSIS", mImageDiagnosisEd.getText().toString());
        intent.putExtra("ARG_SIGHT_TITLE", "影像所见");
        intent.putExtra("ARG_DIAGNOSIS_TITLE", "影像诊断");
        startActivityForResult(intent, AICorrectErrorReportActivity.RC_AI);
    }

    @OnClick(R2.id.image_view_tv)
    void onClickImageView() {
        if (!TextUtils.isEmpty(mImageUrl)) {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("url", mImageUrl);
            startActivity(intent);

        } else {
            showMsg("暂无影像");
        }
    }

    @OnClick(R2.id.temporary_storage_tv)
    void onClickTemporaryStorage() {
        // Saves a draft and keeps the screen open afterwards (isFinish false).
        operateTemporaryStorage(false);
    }

    @OnClick(R2.id.sign_tv)
    void onClickSign() {
        // Maps the current state to the next status: the first group goes to 2030, 2030 and 3020
        // go to 3030, the last group to 4030; e.g. state 3020 submits 3030 and closes the screen
        // once the save succeeds.
        switch (mServiceState) {
            case 10:
            case 1030:
            case 2020:
                // permission bit 2 lets the user sign and review in one step
                if ((mPermission & 2) != 0) {
                    showSignSelectDialog();
                } else {
                    submitResult(2030, "书写签名", true);
                }
                break;
            // 2014 always submits directly, without the permission check of the cases above.
            case 2014:
                submitResult(2030, "书写签名", true);
                break;
            case 2030:
            case 3020:
                submitResult(3030, "审核签名", true);
                break;
            case 3030:
            case 4020:
            case 4030:
                submitResult(4030, "修订签名", true);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results with data are used; a cancelled template or AI screen leaves the editors
        // unchanged.
        if (requestCode == WriteTemplateActivity.RC_TEMPLATE && resultCode == RESULT_OK && data != null) {
            DiagnosisTemplateEntity entity = data.getParcelableExtra("TEMPLATE");
            if (entity != null) {
                // Status 1 appends the template text to both editors, status 2 replaces them, any
                // other status does nothing; e.g. editor "A" with template "B" gives "AB" under 1
                // and "B" under 2.
                if (entity.getStatus() == 1) {//追加
                    mImageSightEd.setText(mImageSightEd.getText().toString() + entity.getImageSight());
                    mImageDiagnosisEd.setText(mImageDiagnosisEd.getText().toString() + entity.getImageDiagnosis());
                } else if (entity.getStatus() == 2) {//覆盖
                    mImageSightEd.setText(entity.getImageSight());
                    mImageDiagnosisEd.setText(entity.getImageDiagnosis());
                }
            }
        } else if (requestCode == AICorrectErrorReportActivity.RC_AI && resultCode == RESULT_OK && data != null) {
            DiagnosisAIReportEntity entity = data.getParcelableExtra("AI_REPORT");
            if (entity != null) {
                // The AI result always replaces both editors, never appends.
                mImageSightEd.setText(entity.getImageSight());
                mImageDiagnosisEd.setText(entity.getImageDiagnosis());
            }
        }
    }

    /**
     * Offers a plain write sign or write-and-review in one step; item 0 submits 2030, item 1
     * submits 3030, the status a later review sign would set.
     */
    private void showSignSelectDialog() {
        Builders.listDialog(this)
                .setItems(new String[]{"书写签名", "书写签名并审核"}, new ListDialog.OnItemClickListener() {
                    // Final fields with constant values so they can serve as switch case labels.
                    private final int firstIndex  = 0;
                    private final int secondIndex = 1;

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id, DialogInterface dialog) {
                        switch (position) {
                            case firstIndex:
                                submitResult(2030, "书写签名", true);
                                break;
                            case secondIndex:
                                submitResult(3030, "书写签名并审核", true);
                                break;
                            default:
                                break;
                        }
                        // Dismissed after the request has started, whichever item was tapped.
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Compares the editors and toggle with the last saved baseline; if all match the screen closes
     * at once, otherwise the user chooses between discarding and saving.
     */
    private void tryShowSaveWhenQuit() {
        String newImageSight = mImageSightEd.getText().toString();
        String newImageDiagnosis = mImageDiagnosisEd.getText().toString();
        boolean isMasculine = mPostiveLl.isSelected();
        if (TextUtils.equals(newImageSight, mOldImageSight) &&
                TextUtils.equals(newImageDiagnosis, mOldImageDiagnosis) &&
                mOldIsMasculine == isMasculine) {
            finish();
        } else {
            Builders.alertDialog(this)
                    .setMessage("是否保存修改内容")
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Saves a draft for the current state and closes only after the save
                            // succeeds; an empty editor or failed request keeps the screen open.
                            operateTemporaryStorage(true);
                        }
                    }).show();
        }
    }

    /**
     * Draft status per group: the first group saves as 2020, 2030 and 3020 as 3020, the last group
     * as 4020; e.g. state 4030 saves as 4020. States outside the cases send nothing.
     */
    private void operateTemporaryStorage(boolean isFinish) {
        switch (mServiceState) {
            case 10:
            case 1030:
            case 2014:
            case 2020:
                submitResult(2020, "暂存", isFinish);
                break;
            case 2030:
            case 3020:
                submitResult(3020, "暂存", isFinish);
                break;
            case 3030:
            case 4020:
            case 4030:
                submitResult(4020, "暂存", isFinish);
                break;
        }
    }

    /**
     * Shared by drafts and signatures: both editors must be non-empty, checked findings first,
     * before a request is built from the service ID, the given status and the positive toggle. msg
     * labels the loading text and success message.
     */
    private void submitResult(int status, final String msg, final boolean isFinish) {
        String imageSight = mImageSightEd.getText().toString();
        if (StringUtil.isEmpty(imageSight)) {
            showMsg("请输入影像所见");
            return;
        }
        String imageDiagnosis = mImageDiagnosisEd.getText().toString();
        if (StringUtil.isEmpty(imageDiagnosis)) {
            showMsg("请输入影像诊断");
            return;
        }
        boolean isMasculine = mPostiveLl.isSelected();
        ImageDiagnosisResultReq imageDiagnosisResultReq = new ImageDiagnosisResultReq(mServiceId, status);
        imageDiagnosisResultReq.setImage_sight(imageSight);
        imageDiagnosisResultReq.setImage_diagnosis(imageDiagnosis);
        imageDiagnosisResultReq.setIs_masculine(isMasculine);
        requestImageDiagnosisResult(imageDiagnosisResultReq, msg, isFinish);
    }

    private void requestImageDiagnosisResult(final ImageDiagnosisResultReq imageDiagnosisResultReq, final String msg, final boolean isFinish) {
        // Loading text is the action label plus a suffix, and the same label prefixes the success
        // message.
        showLoading(true, msg + "中...");
        mSub = mManager.signResult(imageDiagnosisResultReq)
                .compose(new UITransformer<Boolean>())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        showLoading(false);
                        showMsg(msg + "成功");
                        // Closing happens only on completion, so a failed request leaves the
                        // screen open with the error shown.
                        if (isFinish) {
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showLoading(false);
                        // The baseline is not moved here, so unsaved edits still trigger the
                        // back-press prompt.
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean isSuccess) {
                        // Move the baseline to what was just sent, so a later back press only
                        // prompts for edits made after this save.
                        mOldImageDiagnosis = imageDiagnosisResultReq.getImage_diagnosis();
                        mOldImageSight = imageDiagnosisResultReq.getImage_sight();
                        mOldIsMasculine = mPostiveLl.isSelected();
                    }
                });
        mCompositeSub.add(mSub);
    }

    private void requestAIIsOpen() {
        mSub = mManager.isSmartDiagnosisEnabled()
                .compose(new UITransformer<Boolean>())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() { }

                    // A failed lookup hides the AI button, the same as a false answer.
                    @Override
                    public void onError(Throwable e) {
                        mAiTv.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(Boolean isOpen) {
                        mAiTv.setVisibility(isOpen ? View.VISIBLE : View.GONE);
                    }
                });
        mCompositeSub.add(mSub);
    }

    @Override
    protected void onDestroy() {
        // Cancels every pending request so no callback touches views after the activity is gone.
        mCompositeSub.unsubscribe();
        super.onDestroy();
    }

    @OnClick(R2.id.voice_ll)
    void onClickSpeech() {
        // Results come back through the listener callbacks below.
        mSpeechRecognitionPresenter.startRecognition();
    }

    /**
     * Full-screen, title-less dialog that touching outside cannot close; the level image is looked
     * up once here and reused on each volume update.
     */
    private void initSoundVolumeDlg(Context context) {
        soundVolumeDialog = new Dialog(context, R.style.dialog_SoundVolumeStyle);
        soundVolumeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        soundVolumeDialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        soundVolumeDialog.setContentView(R.layout.dialog_sound_volume);
        soundVolumeDialog.setCanceledOnTouchOutside(false);
        soundVolumeImg = soundVolumeDialog.findViewById(R.id.sound_volume_img);
    }

    /**
     * Picks one of seven level images by volume band; e.g. 500 falls between 200 and 600 and shows
     * sound_volume_02, while 30000 shows sound_volume_07.
     */
    private void onReceiveMaxVolume(ImageView img, int maxVolume) {
        if (maxVolume < 200.0) {
            img.setImageResource(R.drawable.sound_volume_01);
        } else if (maxVolume > 200.0 && maxVolume < 600) {
            img.setImageResource(R.drawable.sound_volume_02);
        } else if (maxVolume > 600.0 && maxVolume < 1200) {
            img.setImageResource(R.drawable.sound_volume_03);
        } else if (maxVolume > 1200.0 && maxVolume < 2400) {
            img.setImageResource(R.drawable.sound_volume_04);
        } else if (maxVolume > 2400.0 && maxVolume < 10000) {
            img.setImageResource(R.drawable.sound_volume_05);
        } else if (maxVolume > 10000.0 && maxVolume < 28000.0) {
            img.setImageResource(R.drawable.sound_volume_06);
        } else if (maxVolume > 28000.0) {
            img.setImageResource(R.drawable.sound_volume_07);
        }
    }

    @Override
    public void onVolumeChanged(int maxVolume) {
        onReceiveMaxVolume(soundVolumeImg, maxVolume);
    }

    @Override
    public void onBeginOfSpeech() {
        // Dismiss first so a new start replaces a dialog left open.
        if (soundVolumeDialog != null && soundVolumeDialog.isShowing())
            soundVolumeDialog.dismiss();
        soundVolumeDialog.show();
    }

    @Override
    public void onEndOfSpeech() {
        if (soundVolumeDialog != null && soundVolumeDialog.isShowing())
            soundVolumeDialog.dismiss();
    }

    @Override
    public void onResult(String result) {
        // Text goes into whichever editor has focus, findings first; with neither focused the
        // result is dropped.
        if (mImageSightEd != null && mImageSightEd.isFocused()) {
            printResult(mImageSightEd, result);
        } else if (mImageDiagnosisEd != null && mImageDiagnosisEd.isFocused()) {
            printResult(mImageDiagnosisEd, result);
        }
    }

    private void printResult(EditText editText, String results) {
        // Inserted at the cursor, so existing text on both sides is kept; an empty or null result
        // inserts nothing.
        int selectionStart = editText.getSelectionStart();//光标位置
        if (!TextUtils.isEmpty(results)) {
            if (results.length() > 0)
                editText.getText().insert(selectionStart, results);
        }
    }

    @Override
    public void onError(String errorMsg) {
        // Hide the volume dialog before showing the error, as at end of speech.
        if (soundVolumeDialog != null && soundVolumeDialog.isShowing())
            soundVolumeDialog.dismiss();
        showMsg(errorMsg);
    }
}
