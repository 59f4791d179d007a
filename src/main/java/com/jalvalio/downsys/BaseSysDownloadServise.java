/*
 * Service base that queues downloads in the system DownloadManager and polls their status on the
 * main thread. download builds a SysDownBean, removes any old file at the target, enqueues the
 * request and restarts the poll Runnable. checkProgress then queries each unfinished bean every
 * 500 ms, copies the status and byte counts into it, and reports a 0..100 progress with the bean's
 * index. Polling stops by itself once no bean is still running, and onDestroy removes any poll
 * that is still pending.
 */
package com.jalvalio.downsys;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Service that downloads files through the system DownloadManager and reports their progress
 * (0..100) to an OnProgressListener, polling twice a second while a download runs.
 */
public abstract class BaseSysDownloadServise extends Service {
    public interface OnProgressListener {
        void onProgress(SysDownBean bean, float progress, int pos);
    }

    /**
     * Holds every enqueued download in order, and a bean's index here is the pos given to the
     * listener. Beans that have succeeded or failed stay in the list but are skipped by later
     * polls.
     */
    private final List<SysDownBean> downs = new ArrayList<>();
    private OnProgressListener onProgressListener;
    private Handler handler;
    private DownloadManager downloadManager;
    /**
     * Reposts itself 500 ms later only while checkProgress reports a running download, so the
     * chain ends by itself.
     */
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            if (checkProgress()) {
                handler.postDelayed(this, 500);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler(Looper.getMainLooper());
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacks(poll);
        }
        super.onDestroy();
    }

    /** Runs first in onCreate. */
    protected void init() {
    }

    /** Runs last in onDestroy. */
    protected void release() {
    }

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
    }

    /**
     * Starts a download of url into dir/fileName (dir null: the public Download folder).
     */
    public SysDownBean download(String url, String fileName, String dir, String title, String mimeType) {
        SysDownBean bean = new SysDownBean();
        bean.url = url;
        bean.fileName = fileName;
        bean.title = title;
        bean.mimeType = mimeType;
        // When dir is null the folder is getExternalFilesDir(null), which can itself be null. In
        // that case new File(null, fileName) gives a path that is just fileName.
        File folder = dir == null ? getExternalFilesDir(null) : new File(dir);
        if (folder != null && !folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, fileName);
        if (file.exists()) {
            file.delete();
        }
        bean.filePath = file.getAbsolutePath();
        // Without a DownloadManager or a url, the bean is returned with its path but with
        // downloadId 0, and it is never polled.
        if (downloadManager == null || url == null) {
            return bean;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        if (mimeType != null) {
            request.setMimeType(mimeType);
        }
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setDestinationUri(Uri.fromFile(file));
        bean.downloadId = downloadManager.enqueue(request);
        downs.add(bean);
        // Removing the callback before posting keeps a single poll chain when several downloads
        // are started close together.
        handler.removeCallbacks(poll);
        handler.post(poll);
        return bean;
    }

    /** Reads the state of each running download; true while any still runs. */
    private boolean checkProgress() {
        boolean running = false;
        for (int i = 0; i < downs.size(); i++) {
            SysDownBean bean = downs.get(i);
            // Only success and failure count as finished. Pending, paused and running beans are
            // queried and keep polling alive.
            if (bean.state == DownloadManager.STATUS_SUCCESSFUL || bean.state == DownloadManager.STATUS_FAILED) {
                continue;
            }
            Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(bean.downloadId));
            if (cursor == null) {
                continue;
            }
            try {
                if (!cursor.moveToFirst()) {
                    continue;
                }
                bean.state = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                bean.soFar = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bean.total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            } finally {
                cursor.close();
            }
            // For example, 3 MB of 12 MB gives 25. total is -1 until the size is known, which
            // gives 0, and success forces 100.
            float progress = bean.total > 0 ? bean.soFar * 100f / bean.total : 0;
            if (bean.state == DownloadManager.STATUS_SUCCESSFUL) {
                progress = 100;
            } else {
                running = true;
            }
            if (onProgressListener != null) {
                onProgressListener.onProgress(bean, progress, i);
            }
        }
        return running;
    }
}
