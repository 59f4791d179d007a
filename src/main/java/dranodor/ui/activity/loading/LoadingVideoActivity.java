/*
 * Previews one video file and either reuses an earlier upload recorded by MediaDBManager or
 * uploads the file in two steps, a token request and then the file upload. The video comes from a
 * VideoData extra or a path extra, and initData reads its size and length from the file. On
 * confirm, a stored media URL that matches the path, length and size skips the upload. Otherwise
 * the token reply (600) starts the upload stamped with time, and progress, success and failure
 * replies (502, 500, 501) are checked against that stamp. A finished or reused upload is posted as
 * an ArtCompileEvent, and the screen returns to MDocArtCompileActivity.
 */
package dranodor.ui.activity.loading;

import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.library.baseui.utile.other.NumberUtile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;

import modulebase.db.bean.MediaData;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DLog;
import modulebase.utile.other.NetManager;
import modulebase.utile.other.ToastUtile;

import dranodor.R;
import dranodor.db.MediaDBManager;
import dranodor.db.MediaSystemDBManager;
import dranodor.net.manager.loading.Uploading7NManager;
import dranodor.net.manager.loading.Uploading7NTokenManager;
import dranodor.net.res.loading.Upload7NRes;
import dranodor.ui.activity.article.MDocArtCompileActivity;
import dranodor.ui.bean.VideoData;
import dranodor.ui.event.ArtCompileEvent;
import dranodor.ui.view.media.PlayVideo;
import dranodor.ui.win.dialog.DialogUploadProgress;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频上传
 */
public class LoadingVideoActivity extends MBaseNormalBar {

    private VideoData videoData;
    private PlayVideo playVideo;
    private DialogUploadProgress dialogUploadProgress;
    private DialogHint dialogHint;

    private Uploading7NManager uploadingManager;
    private Uploading7NTokenManager tokenManager;
    /**
     * 1 while the progress dialog is the active one, 2 while the mobile-data hint is open.
     */
    private int dialogType = 1;
    private String fileName;
    /**
     * Stamp of the current upload; replies carrying any other stamp are ignored.
     */
    private long time;
    /**
     * Base URL from the token reply, which is joined with the key returned when the upload
     * finishes.
     */
    private String domainNameurl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        setBarColor();
        setBarTvText(1, "添加视频");
        playVideo = (PlayVideo) findViewById(R.id.play_video);
        findViewById(R.id.video_confirm_tv).setOnClickListener(this);

        uploadingManager = new Uploading7NManager(this);
        tokenManager = new Uploading7NTokenManager(this);
        dialogUploadProgress = new DialogUploadProgress(this);
        dialogUploadProgress.setOnDialogBackListener(this);
        dialogUploadProgress.setTitle("视频上传中请耐心等待");
        initData();
    }


    private void initData() {
        videoData = (VideoData) getObjectExtra("bean");
        if (videoData == null) videoData = new VideoData();
        String path = getStringExtra("arg0");
        // A path extra overrides the bean's path and starts a media scan, whose result arrives in
        // onScanPathCompleted.
        if (!TextUtils.isEmpty(path)) {
            videoData.videoPath = path;
            onScanFile(path);
        }

        playVideo.setUrlCenter(videoData.videoPath);
        DLog.log("", videoData.videoImagePath);
        playVideo.setVideoImage(videoData.videoImagePath);

        // Sizes are read only when the path names an existing regular file.
        File file = new File(videoData.videoPath);
        if (file.exists() && file.isFile()) {
            FileInputStream in = null;
            try {
                in = new FileInputStream(file);
                // videSize takes the stream's available() count and videoLength the file's length.
                // If opening or reading fails, the exception is printed and the fields keep their
                // earlier values.
                videoData.videSize = String.valueOf(in.available());
                videoData.videoLength = String.valueOf(file.length());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (in != null)
                    try {
                        // Errors while closing the stream are ignored.
                        in.close();
                    } catch (IOException e) {
                    }
            }
        }
    }

    @Override
    protected void onClick(int vId) {
        if (vId != R.id.video_confirm_tv) {
            return;
        }
        String path = videoData.videoPath;
        // The lookup uses videoLength / 1000, the same value that is stored as mediaLength on
        // success, so a re-upload of the same file matches. For example, "95000" becomes "95".
        long duration = NumberUtile.toInt(videoData.videoLength, 0);
        MediaData mediaData = MediaDBManager.findMedia(path, String.valueOf(duration / 1000), videoData.videSize);
        String mediaUrl = mediaData != null ? mediaData.mediaUrl : "";
        File file = new File(path);
        // The video is rejected only when there is no earlier upload and the file is missing.
        if (TextUtils.isEmpty(mediaUrl) && !file.exists()) {
            ToastUtile.showShortToast("无效视频...");
            return;
        }
        if (TextUtils.isEmpty(mediaUrl)) {
            fileName = file.getName();
            upLoading();
        } else {
            // Reuse path: the stored media is posted to the editor without uploading, and the
            // screen returns there.
            addToVideo(mediaData);
            ActivityUtile.backToActivity(MDocArtCompileActivity.class);
            finish();
        }
    }

    private void upLoading() {
        // Net types above 1 are mobile data, ask before uploading
        if (NetManager.getInstance().refresh(this).getNetType() > NetManager.NET_WIFI) {
            networkShow();
        } else {
            // The token is requested with the video path as the tag, which the 600 reply is
            // checked against.
            dialogType = 1;
            tokenManager.prepareUpload(fileName);
            tokenManager.doRequest(videoData.videoPath);
            dialogUploadProgress.show();
        }
    }

    private void networkShow() {
        // Marks the hint dialog as the one that is open, so onDialogBack reads choice 2 as "继续".
        dialogType = 2;
        if (dialogHint == null) {
            dialogHint = new DialogHint(this);
            dialogHint.setAllTexts("提示", "您当前使用的是2g/3g/4g网络，继续上传会消耗您的数据流量。", "取消", "继续");
            dialogHint.setOnDialogBackListener(this);
        }
        dialogHint.show();
    }


    @Override
    public void onDialogBack(int dialog, int index, String... values) {
        // Choice 2 on the mobile-data hint starts the same token request as the Wi-Fi branch.
        if (dialogType == 2 && index == 2) {
            dialogType = 1;
            tokenManager.prepareUpload(fileName);
            tokenManager.doRequest(videoData.videoPath);
            dialogUploadProgress.show();
        }

        switch (dialog) {
            case 200:
                switch (index) {
                    case 2:
                        // Choice 2 from dialog 200 cancels the running upload and closes the
                        // progress dialog.
                        uploadingManager.cancel();
                        dialogUploadProgress.dismiss();
                        break;
                }
                break;
        }
    }

    @Override
    public void onBack(int what, Object object, String carryMsg, String tag) {
        switch (what) {
            case 500:
                // The reply object is the Long stamp the upload was started with; a different
                // value means an earlier upload.
                if (time != (Long) object) {
                    carryMsg = "";
                    break;
                }
                // The reply's key in carryMsg is joined to the base URL, so base B and key K give
                // B/K.
                String url = domainNameurl + "/" + carryMsg;
                DLog.log("VideosActivity", "添加完成url:" + url);
                MediaData mediaData = new MediaData();
                mediaData.mediaTitle = videoData.videoName;
                mediaData.mediaPath = videoData.videoPath;
                mediaData.mediaUrl = url;
                mediaData.mediaType = 2;
                // Length is stored in thousandths as in onClick's lookup, and mediaType 2 marks it
                // as video.
                mediaData.mediaLength = NumberUtile.toInt(videoData.videoLength, 0) / 1000;
                mediaData.mediaSize = videoData.videSize;
                MediaDBManager.insertMedia(mediaData);
                dialogUploadProgress.showSuccess("视频上传完成");
                carryMsg = "";
                // After 1.5 seconds, handleMessage closes the dialog and returns to the editor.
                getHandler().sendEmptyMessageDelayed(1, 1500);
                addToVideo(mediaData);
                break;
            case 502:
                if (time != (Long) object) {
                    carryMsg = "";
                    break;
                }
                double num = NumberUtile.toDouble(carryMsg, 0.0d);
                dialogUploadProgress.setProgressPercent(num);
                // Progress updates return early and never reach super.onBack.
                return;

            case 501:
                if (time != (Long) object) {
                    break;
                }
                dialogUploadProgress.dismiss();
                break;

            case 600:
                // A token reply for a path other than the current video is ignored.
                if (!tag.equals(videoData.videoPath)) {
                    break;
                }
                File file = new File(tag);
                Upload7NRes res = (Upload7NRes) object;
                domainNameurl = res.url;
                // A fresh stamp is taken before each upload so that late replies from earlier
                // uploads are ignored.
                time = new Date().getTime();
                uploadingManager.upload(res.token, file, NumberUtile.toLong(videoData.videSize), time);
                break;

            // 601 closes the progress dialog without uploading.
            case 601:
                dialogUploadProgress.dismiss();
                break;
        }
        // The tag is always passed to super as empty.
        super.onBack(what, object, carryMsg, "");
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            dialogUploadProgress.dismiss();
            ActivityUtile.backToActivity(MDocArtCompileActivity.class);
            finish();
        }
    }

    private void addToVideo(MediaData mediaData) {
        ArtCompileEvent event = new ArtCompileEvent();
        event.compileType = 3;
        event.mediaData = mediaData;
        event.cls = MDocArtCompileActivity.class;
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onScanPathCompleted(String path, Uri uri, int type) {
        if (uri != null) {
            // When the scan yields a URI, the video is looked up again through
            // MediaSystemDBManager using the URI from the arg1 extra.
            Uri videoUri = Uri.parse(getStringExtra("arg1"));
            videoData = MediaSystemDBManager.getInstance().getVideo(this, videoUri);
        }
        // If there is no VideoData, a fresh one is made that holds only the scanned path.
        if (videoData == null) {
            videoData = new VideoData();
            videoData.videoPath = path;
        }
        playVideo.setVideoImage(videoData.videoImagePath);
    }

    @Override
    protected void onDestroy() {
        // Stops any media scan still running before the activity is torn down.
        onScanStop();
        super.onDestroy();
    }
}
