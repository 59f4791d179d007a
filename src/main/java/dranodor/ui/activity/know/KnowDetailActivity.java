/*
 * Shows one doctor knowledge item (doctor header, title, tag, description, like and listen counts)
 * and plays its audio. onCreate starts a details request for the id in arg0. The network onBack
 * stores the DocKnowRes, fills the views and posts a type -1 KnowEvent with the counts. Taps on
 * the voice bar move playState through the shared MediaPlayerManager, and the MediaListener
 * callbacks reset that state, seek to the saved position and draw the progress strip. KnowEvents
 * for this id from other screens update likes, the listen count or the content, or close the
 * screen after a delete.
 */
package dranodor.ui.activity.know;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.baseui.utile.media.MediaPlayerManager;
import com.library.baseui.utile.time.DateUtile;
import com.jalvalio.utiles.Json;

import modulebase.net.common.MBaseUrlManger;
import modulebase.net.res.user.Doc;
import modulebase.ui.action.MBaseNotBar;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.image.ImageUtile;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DLog;
import modulebase.utile.other.DefaultData;
import modulebase.utile.other.ToastUtile;
import modulebase.utile.other.WXShareManager;

import dranodor.R;
import dranodor.net.manager.Knowledge.KnowledgeDetailsManager;
import dranodor.net.manager.Knowledge.KnowledgeLikeManager;
import dranodor.net.res.know.DocKnowDateRes;
import dranodor.net.res.know.DocKnowRes;
import dranodor.ui.activity.card.MDocCardActivity;
import dranodor.ui.event.KnowEvent;
import dranodor.ui.win.popup.PopupShare;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 医生知识详情
 */

public class KnowDetailActivity extends MBaseNotBar {

    ImageView docIv;
    RelativeLayout docRl;
    TextView docNameTv, docWorkTv, docHosTv, docDeptTv, docSayTitleTv;
    TextView docSayContextTv, docTagTv;
    TextView msgTimeTv, msgPraiseTv, msgSeesTv;
    RelativeLayout magVoiceIl;
    ImageView voicePlayIv;
    TextView voicePlayMsgTv, voicePlayLengthTv;
    View lineView;
    private ImageView proIv;

    private KnowledgeDetailsManager knowledgeDetailsManager;
    DocKnowRes docKnowRes;
    private DocKnowDateRes know;
    private PopupShare popupWindows;
    /**
     * Playback state of the voice bar: 0 idle, 1 playing, 2 paused. onClick advances it, and the
     * media listener sets it back to 0 on pause, completion or stop.
     */
    private int playState;
    /**
     * knowId comes from the arg0 extra and is used for the details request, the share link and the
     * filter on incoming KnowEvents.
     */
    private String knowId, type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_know_detail, true);

        docRl = (RelativeLayout) findViewById(R.id.doc_rl);
        docIv = (ImageView) findViewById(R.id.doc_iv);
        docNameTv = (TextView) findViewById(R.id.doc_name_tv);
        docWorkTv = (TextView) findViewById(R.id.doc_work_tv);
        docHosTv = (TextView) findViewById(R.id.doc_hos_tv);
        docDeptTv = (TextView) findViewById(R.id.doc_dept_tv);
        docSayTitleTv = (TextView) findViewById(R.id.doc_say_title_tv);
        docTagTv = (TextView) findViewById(R.id.doc_tag_tv);
        docSayContextTv = (TextView) findViewById(R.id.doc_say_context_tv);
        magVoiceIl = (RelativeLayout) findViewById(R.id.mag_voice_il);
        voicePlayIv = (ImageView) findViewById(R.id.voice_play_iv);
        voicePlayMsgTv = (TextView) findViewById(R.id.voice_play_msg_tv);
        voicePlayLengthTv = (TextView) findViewById(R.id.voice_play_length_tv);

        msgTimeTv = (TextView) findViewById(R.id.msg_time_tv);
        msgPraiseTv = (TextView) findViewById(R.id.msg_praise_tv);
        msgSeesTv = (TextView) findViewById(R.id.msg_sees_tv);
        lineView = findViewById(R.id.line_view);
        proIv = (ImageView) findViewById(R.id.know_voice_pro_iv);

        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.share_tv).setOnClickListener(this);
        findViewById(R.id.doc_rl).setOnClickListener(this);
        findViewById(R.id.msg_praise_tv).setOnClickListener(this);
        findViewById(R.id.mag_voice_il).setOnClickListener(this);
        findViewById(R.id.edit_tv).setOnClickListener(this);
        // The progress strip stays hidden until the first progress callback shows it, and
        // completion hides it again.
        proIv.setVisibility(View.GONE);

        knowId = getStringExtra("arg0");
        type = getStringExtra("arg1");
        knowledgeDetailsManager = new KnowledgeDetailsManager(this);

        doRequest();
        // Registration lasts until onDestroy unregisters. The listener set on the shared
        // MediaPlayerManager receives this screen's playback callbacks.
        EventBus.getDefault().register(this);
        MediaPlayerManager.getInstance().setOnMediaPlayerListener(new MediaListener());

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void doRequest() {
        knowledgeDetailsManager.setKnowledgeId(knowId);
        knowledgeDetailsManager.doRequest();
    }

    private void initData(DocKnowRes res) {
        // A null result leaves the views as they are. The caller has already stored docKnowRes,
        // which setKnowledge reads for the liked state.
        if (res == null) return;
        ImageLoadingUtile.loadImage(this, res.docAvatar, R.mipmap.default_head_doc, docIv);
        docNameTv.setText(res.docName);
        docWorkTv.setText(res.docTitle);
        docHosTv.setText(res.docHosName);
        docDeptTv.setText(res.docDeptName);

        DocKnowDateRes snsKnowledge = res.snsKnowledge;

        // The category name sits on the outer response, so it is copied onto the inner item. Later
        // setKnowledge calls on the same object, such as after a like, then keep the tag.
        snsKnowledge.moduleName = res.moduleName;// 分类名称
        setKnowledge(snsKnowledge);
    }

    private void setKnowledge(DocKnowDateRes know) {
        // The shown item is kept in know. Editing, sharing and the event handlers read and change
        // this object, and a modify event replaces it.
        this.know = know;
        docSayTitleTv.setText(this.know.knowTitle);
        docTagTv.setText(this.know.moduleName);

        String description = this.know.description;
        docSayContextTv.setText(description);
        // An empty description hides the text view instead of leaving a blank gap.
        docSayContextTv.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);

        msgTimeTv.setText(DateUtile.formatDate(this.know.createTime, DateUtile.DATE_FORMAT));
        msgPraiseTv.setText(this.know.likes + "");
        // The liked flag is read from docKnowRes, so the response must be stored before this runs.
        msgPraiseTv.setSelected(docKnowRes.islikes);

        // A read count of 0 shows nothing, and 12 shows "12人听过".
        String readText = this.know.readNum == 0 ? "" : (this.know.readNum + "人听过");
        msgSeesTv.setText(readText);

        voicePlayMsgTv.setText("点击播放");
        voicePlayLengthTv.setText(this.know.getDurationString());
    }

    @Override
    protected void onClick(int v) {
        if (v == R.id.back_iv) {
            this.onBackPressed();

        } else if (v == R.id.share_tv) {
            if (popupWindows == null) {
                popupWindows = new PopupShare(this);
                popupWindows.setOnPopupBackListener(this);
            }
            popupWindows.showLocation(Gravity.BOTTOM);

        } else if (v == R.id.edit_tv) {
            // Playback is stopped before moving to another screen.
            onStopPlay();
            know.proBit = null;
            // The same item object is handed on with argument "1", which KnowUpdateActivity reads
            // as edit mode.
            ActivityUtile.startActivityWithData(KnowUpdateActivity.class, know, new String[]{"1"});

        } else if (v == R.id.doc_rl) {
            onStopPlay();
            ActivityUtile.startActivity(MDocCardActivity.class);

        } else if (v == R.id.msg_praise_tv) {
            // A tap after liking only shows a toast. Otherwise a loading dialog is shown, and it
            // stays until the type 0 KnowEvent reaches the subscriber below.
            if (docKnowRes.islikes) {
                ToastUtile.showShortToast("您已点赞");
                return;
            }
            dialogShow();
            KnowledgeLikeManager.getInstance().likeKnowledge(docKnowRes.snsKnowledge.id);

        } else if (v == R.id.mag_voice_il) {
            switch (playState) {
                case 0:// 开始播放
                    // A progress of 0 means a fresh listen, so only then is a read recorded on the
                    // server. Playing again with a saved position does not count again.
                    if (docKnowRes.snsKnowledge.getProgress() == 0) {
                        MediaPlayerManager.getInstance().play(know.knowUrl, "");//播放
                        KnowledgeLikeManager.getInstance().markReadNum(docKnowRes.snsKnowledge.id);//记录
                    } else {
                        MediaPlayerManager.getInstance().play(know.knowUrl, "");//播放
                    }
                    // The icon animation starts right away rather than waiting for the player's
                    // START callback.
                    startPlay();
                    playState = 1;
                    break;

                case 1:// 播放中
                    MediaPlayerManager.getInstance().pause();//暂停
                    stopPlay();
                    playState = 2;
                    break;

                case 2:// 暂停中
                    MediaPlayerManager.getInstance().resume();//继续
                    startPlay();
                    playState = 1;
                    break;
            }
        }
    }

    @Override
    public void onPopupBack(int popup, int type, Object object) {
        // Popup 101 is the share action. Share type 1 goes to the timeline, 2 to friends,
        // and any other type is ignored.
        if (popup == 101)
            onShare(type);
    }

    private void onShare(int type) {
        String shadeTitle, shadeContent, urlShadeIcon;
        int iconShade;
        // The share link is the base share URL with knowId appended.
        String shareUrl = MBaseUrlManger.getKnowShareUrl() + knowId;
        Doc doc = application.getDoc();
        urlShadeIcon = doc.docAvatar;
        String description = know.description;
        // With no description the text becomes "听听<hospital> <doctor> 怎么说". Any text longer than
        // 30 characters is cut to its first 30, so a 45-character description keeps characters 0
        // to 29.
        if (TextUtils.isEmpty(description))
            description = "听听" + docKnowRes.docHosName + " " + docKnowRes.docName + " 怎么说";
        if (!TextUtils.isEmpty(description) && description.length() > 30)
            description = description.substring(0, 30);

        shadeContent = description;
        shadeTitle = know.knowTitle;
        // The icon URL is the avatar of the Doc held by the application, with a gender-based
        // default head as the fallback resource.
        iconShade = DefaultData.getDefaultHead(doc.docGender);
        switch (type) {
            case 1:
                WXShareManager.getInstance().shareToTimeline(this, shadeTitle, shadeContent, shareUrl, urlShadeIcon, iconShade);
                break;
            case 2:
                WXShareManager.getInstance().shareToFriends(this, shadeTitle, shadeContent, shareUrl, urlShadeIcon, iconShade);
                break;
        }
    }

    private void onStopPlay() {
        // There is nothing to stop when idle. playState is not changed here; only the listener's
        // pause, complete and stop branches set it to 0.
        if (playState == 0) return;
        MediaPlayerManager.getInstance().stop();
    }

    @Override
    public void onBack(int type, Object object, String msg, String tag) {
        // Any result code other than 908 is treated as a failed load.
        if (type != 908) {
            loadingFailed();
        } else {
            // docKnowRes must be assigned before initData because setKnowledge reads
            // docKnowRes.islikes.
            this.docKnowRes = (DocKnowRes) object;
            this.initData(this.docKnowRes);
            loadingSucceed();

            // Type -1 carries the item id, with the like count in count and the read count in
            // position, so the doctor card and list screens can refresh their copies.
            KnowEvent event = new KnowEvent();
            event.type = -1;
            event.dateId = know.id;
            event.count = know.likes;
            event.position = know.readNum;
            event.setClsName(MDocCardActivity.class, KnowsActivity.class);
            EventBus.getDefault().post(event);
        }
        super.onBack(type, object, msg, "");
    }

    public void startPlay() {
        // Setting the resource each time puts the animation drawable in place before the cast. An
        // animation that is already running is left alone.
        voicePlayIv.setImageResource(R.drawable.mdoc_play_know_left);
        AnimationDrawable animation = (AnimationDrawable) voicePlayIv.getDrawable();
        if (animation.isRunning()) return;
        animation.start();
    }

    public void stopPlay() {
        AnimationDrawable animation = (AnimationDrawable) voicePlayIv.getDrawable();
        if (!animation.isRunning()) return;
        animation.stop();
        // Selecting frame 0 resets the icon, so a stopped bar does not stay on a mid-animation
        // frame.
        animation.selectDrawable(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(KnowEvent event) {
        // Only events whose class tags accept this screen and whose id equals knowId are handled.
        if (!event.toCompareTag(this)) return;
        if (!event.getDateId().equals(knowId)) return;
        DLog.log("0---0", Json.toJson(event));
        switch (event.type) {
            case 0:// 点赞
                // Closes the dialog opened by the praise tap, then marks the item as liked and
                // adds one to the shown count locally instead of reloading.
                dialogDismiss();
                docKnowRes.islikes = true;
                know.likes = know.likes + 1;
                setKnowledge(know);
                break;
            case 1:// 播放量
                know.readNum = know.readNum + 1;
                setKnowledge(know);
                break;
            case 3:// 修改
                // A modify event swaps in the edited item as a whole.
                setKnowledge(event.dateRes);
                break;
            case 4:// 删除
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    class MediaListener implements MediaPlayerManager.OnMediaPlayerListener {
        @Override
        public void onBuffering(MediaPlayer mediaPlayer, int percent) {

        }

        @Override
        public void onMediaInfo(MediaPlayer mediaPlayer, int what, int extra) {

        }

        @Override
        public void onPlayState(MediaPlayer mediaPlayer, int what, String source) {
            switch (what) {
                case MediaPlayerManager.STATE_START:// 开始播放
                    // When playback begins at second 0 and a saved progress exists, the player is
                    // moved to that saved value so listening picks up again.
                    double progress = docKnowRes.snsKnowledge.getProgress();
                    // 从头开始时跳到上次的播放位置
                    if (mediaPlayer.getCurrentPosition() / 1000 == 0 && progress > 0) {
                        MediaPlayerManager.getInstance().seekTo((int) progress);
                    }
                    voicePlayMsgTv.setText("正在播放");
                    break;
                case MediaPlayerManager.STATE_COMPLETE:
                    // Completion hides the progress strip and falls through to the pause branch,
                    // which sets playState to 0.
                    proIv.setVisibility(View.GONE);
                    // 继续按停止处理
                case MediaPlayerManager.STATE_PAUSE:
                    playState = 0;
                    voicePlayMsgTv.setText("点击播放");
                    stopPlay();
                    break;
                case MediaPlayerManager.STATE_STOP:
                    playState = 0;
                    voicePlayMsgTv.setText("点击播放");
                    stopPlay();
                    break;
                case MediaPlayerManager.STATE_PROGRESS:// 进度
                    // Duration and position are cut to whole seconds by integer division before
                    // the ratio is taken. Adding 0.005 before scaling rounds to the nearest
                    // percent: 33 of 65 seconds gives 0.5077, plus 0.005 is 0.5127, which becomes
                    // 51. If the duration is under one second, count is 0; the resulting NaN casts
                    // to 0, and infinity casts to a value clamped to 100.
                    double count = mediaPlayer.getDuration() / 1000;
                    double current = mediaPlayer.getCurrentPosition() / 1000;
                    double probability = current / count;

                    int docProgress = (int) ((probability + 0.005) * 100);
                    if (docProgress > 100) docProgress = 100;

                    // The percentage is stored in the item's playProgress, and the strip is
                    // redrawn from it.
                    docKnowRes.snsKnowledge.playProgress = docProgress;
                    Bitmap bitmap = makeProgressBitmap(docProgress);
                    proIv.setImageBitmap(bitmap);
                    proIv.setVisibility(View.VISIBLE);
                    break;
            }
        }

        private Bitmap makeProgressBitmap(int docProgress) {
            // Each update decodes the background image again and passes it with the percentage to
            // ImageUtile.clipLeft.
            Bitmap bmpOriginal = BitmapFactory.decodeResource(getResources(), R.mipmap.mdoc_know_voice_pro_bg);
            /**裁剪的*/
            return ImageUtile.clipLeft(bmpOriginal, docProgress);
        }

        @Override
        public void onMediaError(MediaPlayer mediaPlayer, int what, int extra) {

        }
    }
}
