/*
 * Runs the article editor, with a title in compileView and a list of text, image, video and voice
 * blocks held by the adapter. An article is filled either from a "bean" extra or by fetching it by
 * id, and the fetched detail arrives in onBack with code 600. Picker and recorder activities send
 * new media back as ArtCompileEvent over EventBus, so the screen registers in onCreate and
 * unregisters in onDestroy. Saving goes from PopupArtSave (popup 100) to onPopupBackSave and then
 * to ArtCompileManager. On result 77810 it posts an ArtEvent and leaves the screen.
 */
package dranodor.ui.activity.article;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.library.baseui.utile.time.DateUtile;
import com.list.library.touch.EditTextTouchListener;
import com.jalvalio.utiles.Json;

import java.io.File;
import java.util.Date;
import java.util.List;

import modulebase.db.bean.MediaData;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.bar.AppBarLayoutCustom;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DLog;
import modulebase.utile.other.FileUtile;
import modulebase.utile.other.PermissionManager;
import modulebase.utile.other.Permissions;
import modulebase.utile.other.ToastUtile;

import dranodor.R;
import dranodor.net.manager.article.ArtCompileManager;
import dranodor.net.manager.article.ArtDetailManager;
import dranodor.net.res.article.DocArticle;
import dranodor.net.res.article.DocArticleContentApp;
import dranodor.net.res.article.DocArticleVo;
import dranodor.ui.activity.loading.LoadingImageActivity;
import dranodor.ui.activity.loading.LoadingVideoActivity;
import dranodor.ui.activity.loading.LoadingVoiceActivity;
import dranodor.ui.activity.loading.VideosActivity;
import dranodor.ui.adapter.article.MDocArtComplieAdapter;
import dranodor.ui.event.ArtCompileEvent;
import dranodor.ui.event.ArtEvent;
import dranodor.ui.view.plus.CompileView;
import dranodor.ui.win.popup.PopupArtSave;
import dranodor.ui.win.popup.PopupArtVideo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 写文章
 */
public class MDocArtCompileActivity extends MBaseNormalBar {

    private CompileView compileView;
    private RecyclerView artRv;
    private AppBarLayoutCustom barLayout;
    private PopupArtSave popupArtSave;

    /**
     * Snapshot of the adapter's blocks, taken in onArticleSave or onBackPressed; onPopupBackSave
     * submits this snapshot, so it must be taken before the save popup is shown.
     */
    private List<DocArticleContentApp> articles;
    private MDocArtComplieAdapter adapter;
    private ArtCompileManager addArtManager;
    /**
     * Empty for a new article; when set, onBack chooses the event types that describe a change to
     * an existing article.
     */
    private String articleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_art_compile, true);

        setBarColor();

        setBarTvText(0, 0xff999999, "取消");
        setBarTvText(2, 0xff37acfc, "保存");
        setBarTvText(1, "写文章");

        View headView = findViewById(R.id.head_view);
        compileView = (CompileView) findViewById(R.id.add_content_ed);
        EditText editText = (EditText) compileView.getEditText();
        editText.setOnTouchListener(new EditTextTouchListener(editText, null));
        artRv = (RecyclerView) findViewById(R.id.mdoc_art_rv);
        barLayout = (AppBarLayoutCustom) findViewById(R.id.bar_layout);

        findViewById(R.id.mdoc_art_text_tv).setOnClickListener(this);
        findViewById(R.id.mdoc_art_img_tv).setOnClickListener(this);
        findViewById(R.id.mdoc_art_video_tv).setOnClickListener(this);
        findViewById(R.id.mdoc_art_voice_tv ).setOnClickListener(this);

        // The adapter is built before initData runs, because initData either fills it with content
        // or adds the first empty text block to it.
        adapter = new MDocArtComplieAdapter(this, artRv);
        adapter.setAppBar(barLayout);
        adapter.setHeadView(headView);
        adapter.setRecyclerViewType(this, 1);
        artRv.setAdapter(adapter);

        compileView.setBackgroundResource(R.drawable.art_compile_item_bg);
        compileView.setMaxCount(40);
        compileView.setHintText("请输入文章标题...");
        compileView.setTextStyle(14.0F, 0xff333333);
        compileView.setHintSize(14.0F);
        compileView.setBackgroundAndPadding(R.drawable.art_compile_item_bg, 20);
        compileView.setEditPadding(30, 30, 30, 0);

        // Registering lets ArtCompileEvent posts from the media screens reach
        // onBack(ArtCompileEvent); onDestroy removes the registration.
        initData();
        EventBus.getDefault().register(this);
    }

    /**
     * Created only when an article id is passed in; doRequest calls it, so a reload through
     * doRequest depends on that path having run.
     */
    private ArtDetailManager artDetailManager;

    private void initData() {
        DocArticleVo vo = (DocArticleVo) getObjectExtra("bean");
        // This local shadows the field. If both extras are present, the detail fetched by id later
        // replaces the title and blocks taken from "bean".
        String articleId = getStringExtra("arg0");
        if (vo != null) {
            DLog.logWithTag("要编辑的文章", Json.toJson(vo));
            DocArticle docArticle = vo.docArticle;
            compileView.setText(docArticle.title);
            this.articleId = docArticle.id;
            // Records whether the article was a draft before editing, so the save result can be
            // compared with it in onBack.
            isDraft = !docArticle.publish;
            adapter.setData(vo.contentApps);
        }

        // 传入文章id, 则请求文章详情
        if (!TextUtils.isEmpty(articleId)) {
            this.articleId = articleId;
            artDetailManager = new ArtDetailManager(this);
            artDetailManager.loadDetail(articleId, false);
            doRequest();
        } else {
            // A new article starts with one empty text block, and loading is marked done at once
            // because nothing is fetched.
            onClick(R.id.mdoc_art_text_tv);
            loadingSucceed();
        }
    }

    @Override
    protected void doRequest() {
        artDetailManager.doRequest();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adapter == null) {
            return;
        }
        // Stops any playback the adapter started, so media does not keep running while the screen
        // is paused.
        adapter.stopPlay();
    }

    @Override
    protected void option() {
        onArticleSave(false);
    }

    @Override
    public void onBackPressed() {
        articles = adapter.getArticleContents();
        // With at least one block, back asks through the save popup in back mode; with none, the
        // screen closes directly.
        if (articles.size() > 0) {
            onArticleSave(true);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 文章保存
     */
    private void onArticleSave(boolean isBack) {
        articles = adapter.getArticleContents();
        if (articles.size() == 0) {
            ToastUtile.showShortToast("请编辑文章");
            return;
        }

        // The popup is built once and reused; its choice returns through onPopupBack as popup 100.
        if (popupArtSave == null) {
            popupArtSave = new PopupArtSave(this);
            popupArtSave.setPopupListener(this);
        }

        // Hides the keyboard for both the list and the title, so the popup at the bottom is not
        // covered.
        setInputMethod(false, artRv);
        setInputMethod(false, compileView);

        popupArtSave.setMode(isBack);
        popupArtSave.showAt(artRv, Gravity.BOTTOM);
    }

    /**
     * popup保存回调
     */
    private void onPopupBackSave(int type) {
        // Type 3 closes without saving and type 1 publishes; any other type saves without
        // publishing, e.g. type 2 gives publish = false.
        if (type == 3) {
            finish();
            return;
        }

        boolean publish = false; // 是否发布
        switch (type) {
            case 1:
                publish = true;
                break;
        }

        String titleContent = compileView.getText();
        // The title is checked only after a popup choice, so an empty title stops the save with a
        // toast and no request is sent.
        if (TextUtils.isEmpty(titleContent)) {
            ToastUtile.showShortToast("请输入文章标题");
            return;
        }

        if (addArtManager == null) {
            addArtManager = new ArtCompileManager(this);
        }
        // Sends the snapshot taken in onArticleSave together with the current articleId, which
        // stays unset for a new article. The progress dialog is shown before the request and
        // dismissed in onBack.
        addArtManager.saveAppArticle(articleId, titleContent, articles, publish);
        dialogShow();
        addArtManager.doRequest();
    }

    /**
     * *********************************** 点击 ***********************************
     */

    @Override
    protected void onClick(int id) {

        //文字
        if (id == R.id.mdoc_art_text_tv) {
            // Adds an empty text block and scrolls toward the end of the list so the new block can
            // be seen.
            adapter.addArtItemText("");
            artRv.smoothScrollToPosition(adapter.getChildCount());
            return;
        }

        //图片
        if (id == R.id.mdoc_art_img_tv) {
            // The chosen images come back as an ArtCompileEvent with compileType 1, not as an
            // activity result.
            ActivityUtile.startActivity(LoadingImageActivity.class);
            return;
        }

        //视频
        if (id == R.id.mdoc_art_video_tv) {
            // Built once and reused; the chosen source returns through onPopupBack as popup 101.
            if (popupArtVideo == null) {
                popupArtVideo = new PopupArtVideo(this);
                popupArtVideo.setPopupListener(this);
            }
            setInputMethod(false, compileView.getEditText());
            popupArtVideo.showAt(artRv, Gravity.BOTTOM);
            return;
        }
        //语音
        if (id == R.id.mdoc_art_voice_tv) {
            String[] argStrings = new String[1];
            argStrings[0] = "1";
            ActivityUtile.startActivity(LoadingVoiceActivity.class, argStrings);
        }
    }

    private PopupArtVideo popupArtVideo;

    private String videoMakePath;
    /**
     * The request code for the recorder; onActivityResult matches it to find the recording.
     */
    private final int VIDEO_REQ_CODE = 0x384;

    /**
     * 录视频
     */
    private void onVideoRecord() {
        // The file name is the current time in the yyyyMMdd_HHmmss pattern plus ".mp4", so
        // recordings made in different seconds get different names. The path is kept in a field
        // because onActivityResult needs it.
        String date = DateUtile.formatDate(new Date(), "yyyyMMdd_HHmmss");
        videoMakePath = FileUtile.getVideoPath(date + ".mp4");
        DLog.logWithTag("录制path", videoMakePath);
        ActivityUtile.recordVideo(this, VIDEO_REQ_CODE, videoMakePath);
    }

    /**
     * 视频popup回调
     */
    private void onPopupBackVideo(int type) {
        // Recording (type 1) asks for the camera and two storage permissions under code 904.
        // Picking an existing video (type 2) asks only for storage under code 905.
        if (type == 1) {
            // 录像
            PermissionManager.getInstance().requestPermissionsWithListener(this, new OnRequestPermissions(),
                    904,
                    new String[]{Manifest.permission.CAMERA, Permissions.storagePermissions[0], Permissions.storagePermissions[1]});
        } else if (type == 2) {
            // 读存储卡
            PermissionManager.getInstance().requestPermissionsWithListener(this, new OnRequestPermissions(),
                    905,
                    Permissions.storagePermissions);
        }
    }

    /**
     * Chooses the next step from the request code. A grant under 905 opens the video list, and a
     * grant under any other code starts recording. A permanent denial shows a dialog, and other
     * states do nothing.
     */
    class OnRequestPermissions implements PermissionManager.OnRequestPermissionsListener {
        @Override
        public void onPermissionsState(int state, int requestCode) {
            switch (state) {
                case PermissionManager.STATE_DENIED_FOREVER:
                    // 权限有问题
                    PermissionManager.getInstance().showPermissionDialog(
                            1, activity, "您需要手动去授权，无此权限，无法进行操作");
                    break;
                case PermissionManager.STATE_GRANTED:
                    // 权限可用
                    if (requestCode == 905) {
                        // 读存储卡
                        ActivityUtile.startActivity(VideosActivity.class);
                        return;
                    }

                    onVideoRecord();// 录像
                    break;
            }
        }

        @Override
        public void onSettingsChosen(boolean toSettings) {

        }
    }


    /**
     * 录制后返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case VIDEO_REQ_CODE:
                // A cancelled or failed recording returns silently; a success with no Intent shows
                // a failure toast.
                if (resultCode != RESULT_OK) {
                    return;
                }

                if (data == null) {
                    ToastUtile.showShortToast("添加失败");
                    return;
                }

                Uri uri = data.getData();
                if (uri == null) {
                    uri = Uri.fromFile(new File(videoMakePath));
                }
                // Passes the path chosen in onVideoRecord together with the URI returned by the recorder,
                // or the file URI of that path when the recorder returns none.
                ActivityUtile.startActivity(LoadingVideoActivity.class, new String[]{videoMakePath, uri.toString()});

                break;
            default:
        }
    }

    /**
     * *********************************** 回调 ***********************************
     */

    @Override
    public void onBack(int what, Object obj, String msg, String tag) {
        // Code 600 carries the fetched article detail and code 77810 carries the saved article;
        // each casts obj to DocArticleVo.
        switch (what) {
            case 600:
                DocArticleVo vo = (DocArticleVo) obj;
                DocArticle docArticle = vo.docArticle;

                isDraft = !docArticle.publish;
                compileView.setText(docArticle.title);
                adapter.setData(vo.contentApps);

                loadingSucceed();
                break;

            case 77810:
                vo = (DocArticleVo) obj;
                docArticle = vo.docArticle;
                boolean isPublish = docArticle.publish; // 是否发布文章
                ArtEvent artEvent = new ArtEvent();
                artEvent.cls = MDocArticlesActivity.class;
                artEvent.article = docArticle;

                // The later ifs override the earlier defaults, and at most one of the four can
                // match. New article: 11 if saved as a draft, 6 if published. Existing article:
                // draft to published gives 7, published to draft gives 8, draft to draft gives 10,
                // and published to published gives 9.
                artEvent.type = 11;
                if (isPublish) {
                    artEvent.type = 6;
                }

                if (!TextUtils.isEmpty(articleId) && isDraft && isPublish) {
                    artEvent.type = 7;
                }
                if (!TextUtils.isEmpty(articleId) && !isDraft && !isPublish) {
                    artEvent.type = 8;
                }
                if (!TextUtils.isEmpty(articleId) && isDraft && !isPublish) {
                    artEvent.type = 10;
                }
                if (!TextUtils.isEmpty(articleId) && !isDraft && isPublish) {
                    artEvent.type = 9;
                }

                EventBus.getDefault().post(artEvent);

                // A published article opens its detail screen by id. A draft returns to
                // MDocArticlesActivity with clear-top, and the editor then finishes in both cases.
                if (isPublish) {
                    ActivityUtile.startActivity(MDocArtDetailActivity.class, new String[]{vo.docArticle.id});
                } else {
                    ActivityUtile.startActivityClearTop(MDocArticlesActivity.class);
                }

                finish();
                break;

            default:
                // Any other result code, including a failed request, marks loading as failed
                // unless a save has been attempted.
                if (addArtManager == null) {
                    loadingFailed();
                }
        }

        // Dismisses the progress dialog after every code, including the detail load, before the
        // base class handles the result.
        dialogDismiss();
        super.onBack(what, obj, msg, tag);
    }

    @Override
    public void onPopupBack(int popup, int index, Object object) {
        switch (popup) {
            // Popup 100 is the save choice and 101 the video source; index is the option picked.
            case 100:
                onPopupBackSave(index);
                break;

            case 101:
                onPopupBackVideo(index);
                break;

            default:
        }
    }

    /**
     * 图片、语音、视频添加回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ArtCompileEvent event) {
        // Ignores events whose tag does not match this screen, so media added for another screen
        // does not land here.
        if (!event.toCompareTag(this)) {
            return;
        }
        switch (event.compileType) {
            case 2:
                //语音
                MediaData mediaData = event.mediaData;
                adapter.addArtItemVoice(mediaData.mediaTitle, mediaData.mediaPath, mediaData.mediaUrl, mediaData.mediaLength);
                break;

            case 1:
                //图片
                int childCount = adapter.getChildCount();

                adapter.addArtItemImage(event.attachments);
                artRv.scrollToPosition(childCount);
                break;

            case 3:
                //视屏
                mediaData = event.mediaData;
                adapter.addArtItemVideo(mediaData.mediaPath, mediaData.mediaUrl, mediaData.mediaLength);
                break;
        }
    }

    /**
     * Holds the position passed to showDelete until the dialog answers; the one dialog is built
     * once and reused.
     */
    private int indexDelete;
    private DialogHint dialogHint;

    public void showDelete(int index) {
        indexDelete = index;
        // 删除
        if (dialogHint == null) {
            dialogHint = new DialogHint(this);
            dialogHint.setMessageGravity(Gravity.CENTER);
            dialogHint.setAllTexts("提示", "删除后无法恢复", "取消", "确定删除");
            dialogHint.setBackListener(this);
            dialogHint .setButtonColors(0xff333333,0xFFFF0101);
        }
        dialogHint.show();
    }

    @Override
    public void onDialogBack(int dialog, int index, String... values) {
        // Only index 2 deletes the stored position; any other index leaves the blocks unchanged.
        if (index == 2) {
            adapter.onDelete(indexDelete);
        }
    }

    /**
     * Stays false for a new article; the event choice in onBack only uses it when articleId is
     * set.
     */
    private boolean isDraft;


    // 注销eventBus
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
