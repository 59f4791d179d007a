/*
 * Lists the device's videos in a four-column grid and lets the user scan storage for more.
 * initData reads the media database and shows the empty image when it returns no videos. The scan
 * button opens a popup, and the chosen option starts a VideoThread that gathers video paths into
 * videoPaths, then posts message 1. handleMessage passes those paths to onScanFile, or dismisses
 * the dialog when there are none. When onScanPathFinish fires, message 2 dismisses the dialog and
 * reloads the grid, and onDestroy calls onScanStop before the base teardown.
 */
package dranodor.ui.activity.loading;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DLog;
import modulebase.utile.other.FileUtile;

import dranodor.R;
import dranodor.db.MediaSystemDBManager;
import dranodor.ui.adapter.article.LoadingVideoAdapter;
import dranodor.ui.bean.VideoData;
import dranodor.ui.decorations.RVItemVideoDecoration;
import dranodor.ui.win.popup.PopupVideoMore;

/**
 * 媒体视频添加页面
 */
public class VideosActivity extends MBaseNormalBar {
    RecyclerView rv;

    private LoadingVideoAdapter adapter;
    private PopupVideoMore popupVideoMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading_video, true);
        setBarColor();
        setBarTvText(1, "添加视频");
        rv = (RecyclerView) findViewById(R.id.rv);
        findViewById(R.id.video_scan_tv).setOnClickListener(this);
        adapter = new LoadingVideoAdapter(this);
        // Four columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        rv.setLayoutManager(gridLayoutManager);
        rv.addItemDecoration(new RVItemVideoDecoration());
        adapter.setOnItemClickListener(true);
        rv.setAdapter(adapter);
        initData();
    }

    private void initData() {
        // The grid is always rebuilt from the media database, so newly scanned files show up only
        // after this query runs again.
        ArrayList<VideoData> list = MediaSystemDBManager.getInstance().getAllVideos(this);
        int visibility=list.size()==0?View.VISIBLE:View.GONE;
        findViewById(R.id.video_empty_iv).setVisibility(visibility);
        loadingSucceed();
        adapter.setData(list);
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.video_scan_tv) {
            // The popup is built on the first tap and reused after that. Registering this activity
            // as its listener routes the user's choice to onPopupBack.
            if (popupVideoMore == null) {
                popupVideoMore = new PopupVideoMore(this);
                popupVideoMore.setOnPopupBackListener(this);
            }
            popupVideoMore.showLocation(Gravity.BOTTOM);
        }
    }

    @Override
    public void onPopupBack(int popup, int option, Object o) {
        // option is the popup's choice: 1 scans only the QQ and WeChat receive folders, 2 scans all
        // external storage. Both show the progress dialog, which handleMessage later dismisses.
        switch (option) {
            case 1:// 从qq、微信文件夹中扫描
                dialogShow();
                String sdcardPath = Environment.getExternalStorageDirectory().toString();
                String qqPath = sdcardPath + "/tencent/QQfile_recv";
                String weixinPath = sdcardPath + "/tencent/micromsg/WeiXin";
                Thread thread = new VideoThread(new File(qqPath), new File(weixinPath));
                thread.start();
                break;
            case 2:// 扫描整个存储目录
                dialogShow();
                String path = Environment.getExternalStorageDirectory().toString();
                Thread storageThread = new VideoThread(new File(path));
                storageThread.start();
                break;
        }
    }

    /**
     * position indexes the adapter's current list, and the VideoData at that position is handed to
     * LoadingVideoActivity.
     */
    public void videoSend(int position) {
        ActivityUtile.startActivity(LoadingVideoActivity.class, adapter.getVideoData(position));
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Message 1 comes from VideoThread. With no paths there is nothing to scan, so the
            // dialog is closed here because message 2 will never arrive.
            case 1:// 查找视频
                if (videoPaths == null || videoPaths.length == 0) {
                    dialogDismiss();
                    return;
                }
                onScanFile(videoPaths);
                break;
            case 2://扫描完成
                dialogDismiss();
                initData();
                break;
        }
    }

    /**
     * Written by VideoThread on its worker thread and read here in handleMessage once message 1
     * arrives.
     */
    String[] videoPaths;

    @Override
    protected void onScanPathCompleted(String path, Uri uri, int size) {
        DLog.log("扫描", "path:" + path + " uri:" + uri + " size:" + size);
    }

    @Override
    protected void onScanPathFinish() {
        DLog.log("扫描", "扫描完成");
        // Posting through the handler runs the dialog dismissal and the reload in handleMessage
        // rather than in this callback.
        getHandler().sendEmptyMessage(2);
    }

    @Override
    protected void onDestroy() {
        onScanStop();
        super.onDestroy();
    }

    /**
     * Takes one or more root folders: option 1 passes two, option 2 passes the storage root.
     */
    class VideoThread extends Thread {
        private File[] files;

        public VideoThread(File... files) {
            this.files = files;
            // getHandler is called on the thread that builds this object, before run uses it from
            // the worker thread, and its result is not kept.
            getHandler();
        }

        @Override
        public void run() {
            // FileUtile.getVideoPaths searches all the given roots, and the list is copied into a
            // plain array for onScanFile.
            List<String> list = FileUtile.getVideoPaths(files);
            videoPaths = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                videoPaths[i] = list.get(i);
            }
            // If no videos are found, message 1 is held back by 1000 ms, so the progress dialog
            // stays up for about a second before it closes. Otherwise the message goes out at
            // once.
            int time = 0;
            if (videoPaths.length == 0) {
                time = 1000;
            }
            getHandler().sendEmptyMessageDelayed(1, time);
        }
    }


}
