/*
 * Records voice clips, lists those saved locally under the doctor's phone number, and hands a
 * chosen clip to the article editor through EventBus or to the knowledge-update screen. Clicks go
 * through onEvent into recordState(), which only issues recorder commands; the recorder listener
 * then sets recordState and the header views. All dialogs share the same callbacks, so dialogType
 * is set before each show to say which action a confirmation belongs to. Clips without a URL are
 * uploaded first; onBack reports progress and the result, and a delayed handler message then
 * forwards the uploaded clip.
 */
package dranodor.ui.activity.loading;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.library.baseui.utile.media.MediaPlayerManager;
import com.library.baseui.utile.media.MediaRecorderManager;
import com.library.baseui.utile.other.NumberUtile;
import com.library.baseui.utile.other.StringUtile;
import com.library.baseui.utile.time.DateUtile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import modulebase.db.bean.MediaData;
import modulebase.net.manager.loading.UploadingManager;
import modulebase.net.res.loading.AttaRes;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DLog;
import modulebase.utile.other.FileUtile;
import modulebase.utile.other.Md5Utile;
import modulebase.utile.other.PermissionManager;
import modulebase.utile.other.Permissions;
import modulebase.utile.other.ToastUtile;

import dranodor.R;
import dranodor.db.MediaDBManager;
import dranodor.net.res.know.DocKnowDateRes;
import dranodor.ui.activity.article.MDocArtCompileActivity;
import dranodor.ui.activity.know.KnowUpdateActivity;
import dranodor.ui.adapter.article.LoadingRecordAdapter;
import dranodor.ui.event.ArtCompileEvent;
import dranodor.ui.win.dialog.DialogInput;
import dranodor.ui.win.dialog.DialogUploadProgress;

import org.greenrobot.eventbus.EventBus;

/**
 * 描    述：图文编辑录音
 */
public class LoadingVoiceActivity extends MBaseNormalBar {
    /**
     * Header views live in item_art_record_head, not in the activity layout, so onCreate looks
     * them up on the inflated header.
     */
    ImageView articleRecordVolumeIv;
    TextView articleRecordMsgTv;
    ImageView articleRecordStateIv;
    TextView articleRecordRestTv;
    TextView articleRecordSaveTv;
    ListView lv;
    private UploadingManager uploadingManager;


    private LoadingRecordAdapter adapter;
    private DialogInput dialogInput;
    /**
     * Clip last passed to recordSend; cancelling the upload adds its path to noSends.
     */
    private MediaData voiceBean;
    private DialogHint dialogHint;
    private DialogUploadProgress dialogUploadProgress;
    /**
     * Action code read by onDialogBack, onDialogInput and onDialogHint: 1 save new recording, 2
     * rename, 3 delete, 4 time-limit reached, 5 leave with unsaved audio, 6 upload in progress, 7
     * re-record.
     */
    private int dialogType;
    /**
     * Adapter position kept between showing the rename or delete dialog and its confirmation,
     * where the item is read again at this index.
     */
    private int indexRecord;
    private String docMobile;
    /**
     * 录音状态1未录音，2正在录音，3暂停
     */
    private int recordState = 1;
    /**
     * Set by the recorder's time-out callback; while true, tapping resume shows the time-out
     * dialog instead of resuming. Cleared when the clip is saved or discarded.
     */
    private boolean isOverTime;//超时
    private MediaRecorderManager recorder;
    /**
     * Last progress value reported by the recorder, in the unit the recorder uses; it is saved as
     * the clip length and checked against the minimum.
     */
    private int recordTime;//记录录音文件的时间
    public String type;//1文章，2知识
    /**
     * Row returned by updateMediaUrl after a successful upload; handleMessage forwards it.
     */
    private MediaData recordData;//上传完成的音频
    private boolean isCheck;//是否已获得权限
    /**
     * True from the start of an upload until it is cancelled; a success that arrives afterwards
     * still stores the URL but schedules no forwarding.
     */
    private boolean isUplaod=false;
    /**
     * Paths whose upload was cancelled; sendEvent ignores them until recordSend is called for the
     * same path again.
     */
    private ArrayList<String> noSends = new ArrayList<>();//不用发送的


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading_voice);
        setBarColor();
        setBarTvText(1, "添加语音");
        setBarBack();
        lv = (ListView) findViewById(R.id.lv);
        // String "1" or "2" from the launching intent; compared as text before uploading and
        // parsed to an int in sendEvent.
        type = getStringExtra("arg0");
        View headView = LayoutInflater.from(this).inflate(R.layout.item_art_record_head, null);


        articleRecordVolumeIv = (ImageView) headView.findViewById(R.id.article_record_volume_iv);
        articleRecordMsgTv = (TextView) headView.findViewById(R.id.article_record_msg_tv);
        articleRecordStateIv = (ImageView) headView.findViewById(R.id.article_record_state_iv);
        articleRecordRestTv = (TextView) headView.findViewById(R.id.article_record_rest_tv);
        articleRecordSaveTv = (TextView) headView.findViewById(R.id.article_record_save_tv);

        // The volume meter stays hidden until the recorder reports that recording has started.
        articleRecordVolumeIv.setVisibility(View.GONE);
        articleRecordStateIv.setOnClickListener(this);
        articleRecordSaveTv.setOnClickListener(this);
        articleRecordRestTv.setOnClickListener(this);
        headView.findViewById(R.id.article_help_tv).setOnClickListener(this);
        // The header is added before setAdapter, because older platform versions reject adding a
        // header once an adapter is set.
        lv.addHeaderView(headView);
        adapter = new LoadingRecordAdapter(this, lv, type);
        lv.setAdapter(adapter);


        // The phone number keys stored clips, so the list only shows clips saved under the current
        // doctor.
        docMobile = application.getDoc().getDocPhone();
        MediaDBManager.deleteEmptyPathMedia();
        List<MediaData> mediaData = MediaDBManager.getMediaByLoginNumber(docMobile);
        adapter.setItems(mediaData);

        uploadingManager=new UploadingManager(this);

        dialogInput = new DialogInput(this);
        dialogInput.setBackListener(this);
        dialogInput.setTitle("请输入音频标题");
        dialogInput.setMaxCount(50);


        dialogHint = new DialogHint(this);
        dialogHint.setMessageGravity(Gravity.CENTER);
        dialogHint.setBackListener(this);

        dialogUploadProgress = new DialogUploadProgress(this);
        dialogUploadProgress.setBackListener(this);
        dialogUploadProgress.setTitle("音频上传中请耐心等待");


        // Its callbacks are the only place recordState moves to 2 or 3.
        recorder = new MediaRecorderManager();
        recorder.setOnMediaRecorderListener(new OnMediaRecorder());
    }

    @Override
    public void onBackPressed() {
        // Pausing goes through the normal click path. recordState only changes when the recorder
        // calls back, so the check below accepts 2 as well as 3.
        if (recordState == 2) {//暂停录音
            onClick(R.id.article_record_state_iv);
        }
        if (recordState == 2 || recordState == 3) {//以录制信息不保存
            dialogType = 5;
            dialogHint.setShowAllButton(false);
            // With dialogType 5, button index 1 ("继续返回") cancels the recording and finishes the
            // activity.
            dialogHint.setTitleAndMessage("提示", "当前有未保存的录音，继续返回将失去录音", "继续返回", "暂不返回");
            dialogHint.show();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onClick(int rid) {
        // Each view id maps to an onEvent code: the state button to 1, re-record to 2, save to 3.
        if (rid==R.id.article_help_tv) {
            dialogHint.setShowAllButton(true);
            dialogHint.setMessageText("更换手机或者卸载重装应用后，本地录音不保存");
            dialogHint.setAllText("我知道了");
            dialogHint.show();
            return;
        }
        if (rid==R.id.article_record_state_iv) {
            onEvent(1);
            return;
        }
        if (rid==R.id.article_record_rest_tv) {
            onEvent(2);
            return;
        }
        if (rid==R.id.article_record_save_tv) {
            onEvent(3);
            return;
        }
    }

    /**
     * The parameter shadows the type field; here it is the action code, not the article/knowledge
     * type.
     */
    private void onEvent(int type) {
        switch (type) {
            case 1://切换录音状态
                recordState();
                break;
            case 2://删除并重置
                // Re-record and save only act while paused (3); the buttons are drawn grey
                // (0xffcccccc) in the other states.
                if (recordState != 3) {
                    return;
                }
                dialogType = 7;
                dialogHint.setShowAllButton(false);
                dialogHint.setTitleAndMessage("提示", "重录不会保存已录的音频，确定吗？", "返回", "我要重录");
                dialogHint.show();
                break;
            case 3://保存录音
                if (recordState != 3) {
                    return;
                }
                // Example: a reported time of 4 shows the toast; 5 or more opens the title dialog
                // with dialogType 1, so confirming it saves the clip.
                if (recordTime < 5) {
                    ToastUtile.showShortToast("录音时间太短，请继续录音....");
                } else {
                    dialogInput.setContent("");
                    dialogType = 1;
                    dialogInput.show();
                }
                break;
        }
    }

    /**
     * 请求录音权限
     */
    private void onCheckPermission() {
        // isCheck is only set by the permission callback, so this returns early once permission
        // has been granted.
        if (isCheck) return;
        PermissionManager.getInstance().requestPermissionsWithListener(this, new OnRequestPermissions(), 900, new String[]{"android.permission.RECORD_AUDIO", Permissions.storagePermissions[0], Permissions.storagePermissions[1]});
    }

    private void recordState() {
        DLog.log("recordState", recordState);
        switch (recordState) {
            case 1://开始录制
                // The second check covers a request that was granted at once, so recording starts
                // on the same tap. Otherwise the user taps again after granting.
                if (!isCheck) {//没有权限
                    onCheckPermission();
                }
                if (!isCheck) return;
            // The file name is the MD5 of the current time in milliseconds, placed under
            // FileUtile's directory with an .amr extension.
            String fileName = System.currentTimeMillis() + "";
            fileName = Md5Utile.md5(fileName);
            String path = FileUtile.getFilePath(fileName);
            String recordFile = path + ".amr";
            recorder.initRecorder(recordFile, 3, 1);
            recorder.startRecord();
            DLog.log("recordState", "录音开始");
            break;
            case 2://暂停
                recorder.pauseRecord();
                DLog.log("recordState", "暂停");
                break;
            case 3://继续
                // After the time limit, resuming is refused and the dialog offering to save is
                // shown again.
                if (isOverTime) {
                    onTimeOut();
                    return;
                }
            recorder.resumeRecord();
            DLog.log("recordState", "继续录音");
            break;
        }
    }

    public void recordRestName(int index) {//重命名
        indexRecord = index;
        // Prefills the current title; onDialogInput case 2 applies the new one to the list and the
        // database.
        MediaData temp = adapter.getItems().get(indexRecord);
        dialogInput.setContent(temp.mediaTitle);
        dialogType = 2;
        dialogInput.show();
    }

    public void recordDelete(int index) {//删除
        indexRecord = index;
        dialogType = 3;
        dialogHint.setShowAllButton(false);
        dialogHint.setTitleAndMessage("提示", "删除后无法恢复", "取消", "确定删除");
        dialogHint.show();
    }

    /**
     * @param index 上传录音,如果已发送的就直接插入,否则上传录音
     */
    public void recordSend(int index) {

        // index is a position in the adapter's item list, as with rename and delete.
        voiceBean = adapter.getItems().get(index);

        String mediaUrl = voiceBean.mediaUrl;
        String mediaPath = voiceBean.mediaPath;

        // A row whose file is gone cannot be sent or uploaded.
        if (!new File(mediaPath).exists()) {
            ToastUtile.showShortToast("无效语音，请删除");
            return;
        }
        // Sending again after a cancelled upload re-enables forwarding for this path.
        noSends.remove(mediaPath);

        // A clip that already has a URL was uploaded before, so it is forwarded at once without
        // the progress dialog.
        if (!TextUtils.isEmpty(mediaUrl)) {//直接插入
            sendEvent(voiceBean);
        } else {//上传

            isUplaod=true;
            dialogType = 6;
            dialogUploadProgress.show();
            // The string type picks the upload category: "1" for articles, "2" for knowledge.
            if("1".equals(type)){
                uploadingManager.setArticleAudioType();
            }
            if("2".equals(type)){
                uploadingManager.setSnsAudioType();
            }
            uploadingManager.setFile(new File(mediaPath));
            // On success, onBack passes its other argument to updateMediaUrl together with the
            // returned file URL.
            uploadingManager.doRequest(mediaPath);
        }
    }


    @Override
    public void onDialogBack(int dialog, int index, String... values) {
        // Code 101 is the input box; index 2 there runs onDialogInput. Index 2 on 100 and any
        // callback on 200 run onDialogHint, which branches on dialogType.
        switch (dialog) {
            case 100:
                if (index == 1) {//（返回）（继续返回）
                    if (dialogType == 5) {
                        recorder.cancelRecord();
                        finish();
                    }

                } else if (index == 2) {
                    onDialogHint();
                } else if (index == 3) {//（保存到本地）
                    // Index 3 on the time-out dialog ("保存到本地") saves the clip; this works because
                    // the time-out callback has already set recordState to 3.
                    if (dialogType == 4) {
                        onEvent(3);
                    }
                }
                break;
            case 101://输入框
                if (index == 2) {
                    onDialogInput();
                }
                break;
            case 200:
                onDialogHint();
                break;
        }
    }

    private void onDialogInput() {
        switch (dialogType) {
            case 1://保存录音
                setInputMethod(false, dialogInput.getInputView());
                dialogInput.dismiss();
                // stopRecord returns the path of the finished file, which becomes the row's key
                // for later renames, deletes and URL updates.
                String mediaPath = recorder.stopRecord();
                DLog.log("保存录音", mediaPath);
                //保存录音,添加到列表
                String mediaTitle = dialogInput.getAndClearText();
                MediaData tempMedia = new MediaData();
                tempMedia.mediaTitle = mediaTitle;
                tempMedia.loginNumber = docMobile;
                tempMedia.mediaLength = recordTime;
                tempMedia.mediaPath = mediaPath;
                tempMedia.mediaType = 1;//录音
                // The new clip goes to the top of the list and into the database under the current
                // phone number, with the last reported time as its length.
                adapter.addItem(0, tempMedia);//插入到第一条
                MediaDBManager.insertMedia(tempMedia);

                //恢复数据
                recordState = 1;
                articleRecordMsgTv.setText("点击按钮开始录音");
                articleRecordVolumeIv.setVisibility(View.GONE);
                articleRecordSaveTv.setTextColor(0xffcccccc);
                articleRecordRestTv.setTextColor(0xffcccccc);
                articleRecordStateIv.setImageResource(R.mipmap.record_state_start);
                isOverTime = false;
                break;
            case 2://（录音重命名）
                setInputMethod(false, dialogInput.getInputView());
                dialogInput.dismiss();
                String newRecordName = dialogInput.getAndClearText();
                // The row is read before the update so its path can locate the database record.
                tempMedia = adapter.getItems().get(indexRecord);
                adapter.updateRecordTitle(indexRecord, newRecordName);
                MediaDBManager.updateMediaTitle(tempMedia.mediaPath, newRecordName);
                break;
        }
    }

    private void onDialogHint() {
        switch (dialogType) {
            case 4:
                // Confirming the time-out dialog runs the normal save click, which opens the title
                // dialog.
                onClick(R.id.article_record_save_tv);
                break;
            case 3://（录音删除）
                // The item is read before removal so its path is still available for the database
                // delete.
                MediaData temp = adapter.getItems().get(indexRecord);
                adapter.removeRecord(indexRecord);
                MediaDBManager.deleteMedia(temp.mediaPath);
                break;
            case 6://取消上传
                // Clearing isUplaod and listing the path in noSends stops a later success from
                // forwarding this clip.
                isUplaod=false;
                if(voiceBean!=null){
                    noSends.add(voiceBean.getMediaPath());
                }
                dialogUploadProgress.dismiss();
                break;
            case 7:
                // Discards the current recording and puts the header back to the idle state, as
                // after saving.
                recorder.cancelRecord();
                //恢复数据
                recordState = 1;
                articleRecordMsgTv.setText("点击按钮开始录音");
                articleRecordVolumeIv.setVisibility(View.GONE);
                articleRecordSaveTv.setTextColor(0xffcccccc);
                articleRecordRestTv.setTextColor(0xffcccccc);
                articleRecordStateIv.setImageResource(R.mipmap.record_state_start);
                isOverTime = false;
                break;

        }
    }


    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Message 3 is posted 1500 ms after a successful upload; it forwards the stored row, then
        // closes the progress dialog.
        if (msg.what==3) {
            sendEvent(recordData);
            dialogUploadProgress.dismiss();
        }
    }

    @Override
    public void onBack(int flag, Object obj, String msg, String other) {
        switch (flag){
            case 800://成功了
                // Stores the returned URL on the matching row and keeps the updated row for
                // handleMessage.
                recordData = MediaDBManager.updateMediaUrl(other, ((AttaRes) obj).attaFileUrl);
                // The message is cleared so the base class gets an empty text for this result.
                msg = "";
                if(isUplaod){
                    if ("1".equals(type)) {
                        dialogUploadProgress.showDefaultMessage();
                    }
                    // The delay leaves the progress dialog on screen for 1500 ms before the clip
                    // is forwarded.
                    getHandler().sendEmptyMessageDelayed(3, 1500);
                }
                break;
            case 801://文件出错
                dialogUploadProgress.dismiss();
                break;
            case 299://进度
                DLog.log("进度","msg:"+msg+" obj:"+obj+" other:"+other);
                // msg holds the current amount and other the total; text that cannot be parsed
                // counts as 0.0. Example: "512" of "2048" gives 0.25.
                double value = NumberUtile.parseDouble(msg, 0.0);//当前进度
                double max = NumberUtile.parseDouble(other, 0.0);//最大值
                dialogUploadProgress.setProgressPercent(value / max);
                // Progress updates return here and never reach the base class.
                return;
        }
        // The base class always receives an empty other string.
        super.onBack(flag, obj, msg, "");
    }

    /**
     * 提交到对应的编辑界面
     **/
    private void sendEvent(MediaData tempMedia) {
        // Clips whose upload the user cancelled are dropped here, even when the upload still
        // succeeds.
        if(noSends.contains(tempMedia.getMediaPath())) return;


        // Values other than 1 and 2 forward nothing.
        int t = NumberUtile.parseInt(type);//1文章，2知识
        switch (t) {
            case 1://文章

                ArtCompileEvent event = new ArtCompileEvent();
                event.mediaData = tempMedia;
                event.compileType = 2;
                event.cls = MDocArtCompileActivity.class;
                EventBus.getDefault().post(event);
                // The toast only shows on the direct path for clips with a URL; after an upload,
                // handleMessage calls this while the progress dialog is still showing.
                if (dialogUploadProgress != null && !dialogUploadProgress.isShowing()) {
                    ToastUtile.showShortToast("添加到文章成功");
                }
                break;
            case 2://知识
                DocKnowDateRes knowRes = new DocKnowDateRes();
                knowRes.knowUrl = tempMedia.getMediaUrl();
                knowRes.knowTitle = tempMedia.getMediaTitle();

                // Playback is stopped before the knowledge screen opens with the clip's URL, its
                // title and the argument "2".
                MediaPlayerManager.getInstance().stop();
                String[] args = new String[]{"2"};
                ActivityUtile.startActivity(KnowUpdateActivity.class, knowRes, args);
                break;
        }

    }

    /**
     * 录音超时
     **/
    private void onTimeOut() {
        // Single-button dialog; its button reaches onDialogBack with index 3, which saves the
        // clip.
        dialogType = 4;
        dialogHint.setShowAllButton(true);
        dialogHint.setMessageText("抱歉已达10分钟上限，无法继续录音");
        dialogHint.setAllText("保存到本地");
        dialogHint.show();
    }

    @Override
    protected void onDestroy() {
        // Releases the recorder when the activity is destroyed.
        recorder.release();
        super.onDestroy();
    }

    /**
     * 请求权限回调
     */
    class OnRequestPermissions implements PermissionManager.OnRequestPermissionsListener {

        @Override
        public void onPermissionsState(int state, int requestCode) {
            // Only a grant sets isCheck. A permanent denial shows a dialog asking for manual
            // authorisation, and any other state leaves isCheck false, so the next tap asks again.
            switch (state) {
                case PermissionManager.STATE_GRANTED:
                    isCheck = true;
                    break;
                case PermissionManager.STATE_DENIED_FOREVER:
                    PermissionManager.getInstance().showPermissionDialog(1, activity, "您需要手动去授权，无此权限，无法录音");
                    break;
            }
        }

        @Override
        public void onSettingsChosen(boolean toSettings) {
        }

    }

    /**
     * 录音状态回调
     */
    class OnMediaRecorder implements MediaRecorderManager.OnMediaRecorderListener {
        /**
         * Eight meter images, matching indexes 0 to 7 after clamping.
         */
        int[] ids = new int[]{R.mipmap.record_volume_1, R.mipmap.record_volume_2, R.mipmap.record_volume_3, R.mipmap.record_volume_4, R.mipmap.record_volume_5, R.mipmap.record_volume_6, R.mipmap.record_volume_7, R.mipmap.record_volume_8};

        @Override
        public void onRecordProgress(long maxTime, long recordTime) {
            // Keeps the reported time so that save and the minimum-length check use the latest
            // value.
            LoadingVoiceActivity.this.recordTime = (int) recordTime;
            // The last 20 units before maxTime are shown in red; with a maxTime of 600 that starts
            // at 580.
            if (recordTime >= (maxTime - 20)) {
                articleRecordMsgTv.setText(StringUtile.getColorSpanned(new String[]{"#999999", "#ff0000"}, new String[]{"录音中...", DateUtile.formatDuration(LoadingVoiceActivity.this.recordTime)}));
            } else {
                articleRecordMsgTv.setText("录音中..." + DateUtile.formatDuration(LoadingVoiceActivity.this.recordTime));
            }
        }

        @Override
        public void onVolumeChanged() {
            // The level is clamped into 0..7 before indexing ids; for example 9 becomes 7 and -1
            // becomes 0.
            int value = recorder.getVolumeLevel(8);
            value = value < 0 ? 0 : value;
            value = value > 7 ? 7 : value;
            articleRecordVolumeIv.setImageResource(ids[value]);
        }

        @Override
        public void onRecordTimeOut(long maxTime, long mediaLength) {//录音超时
            // The time-out is handled like a pause: state 3 with save and re-record enabled, plus
            // the time-limit dialog.
            isOverTime = true;
            recordState = 3;
            articleRecordSaveTv.setTextColor(0xff333333);
            articleRecordRestTv.setTextColor(0xff333333);
            adapter.setPaused(false);
            articleRecordStateIv.setImageResource(R.mipmap.record_state_start);
            articleRecordMsgTv.setText("已停止录音..." + DateUtile.formatDuration((int) maxTime));
            onTimeOut();
        }

        @Override
        public void onRecordState(int type, long recordTime) {
            // An error (-1) only shows a toast and leaves recordState unchanged.
            switch (type) {
                case -1://录音发生错误
                    ToastUtile.showShortToast("录音发生错误");
                    break;
                case 1://录音开始
                    // Start moves to state 2, resets the stored time and shows the volume meter.
                    recordState = 2;
                    articleRecordVolumeIv.setVisibility(View.VISIBLE);
                    LoadingVoiceActivity.this.recordTime = 0;
                    articleRecordStateIv.setImageResource(R.mipmap.voice_start);
                    articleRecordMsgTv.setText("录音中..." + DateUtile.formatDuration((int) recordTime));
                    adapter.setPaused(true);
                    break;
                case 2://暂停
                    // Pausing moves to state 3 and darkens the save and re-record labels, matching
                    // the check in onEvent.
                    recordState = 3;
                    articleRecordSaveTv.setTextColor(0xff333333);
                    articleRecordRestTv.setTextColor(0xff333333);
                    adapter.setPaused(false);
                    articleRecordStateIv.setImageResource(R.mipmap.record_state_start);
                    articleRecordMsgTv.setText("已暂停录音..." + DateUtile.formatDuration((int) recordTime));

                    break;
                case 3://继续
                    // Resuming moves back to state 2 and greys out save and re-record again.
                    recordState = 2;
                    adapter.setPaused(true);
                    articleRecordSaveTv.setTextColor(0xffcccccc);
                    articleRecordRestTv.setTextColor(0xffcccccc);
                    articleRecordStateIv.setImageResource(R.mipmap.voice_start);
                    articleRecordMsgTv.setText("录音中..." + DateUtile.formatDuration((int) recordTime));
                    break;
            }
        }
    }

}
