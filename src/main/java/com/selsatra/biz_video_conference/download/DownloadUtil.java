/*
 * Downloads one URL through the system DownloadManager into the app's external files storage and
 * reports the saved file to a listener. Configure it with create() and the chained setters for
 * context, URL, file name and listener, then call startDownload. startDownload enqueues the
 * request and registers a receiver for download-complete broadcasts. The receiver compares each
 * broadcast's id with the enqueued id before calling the listener.
 */
package com.selsatra.biz_video_conference.download;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

public class DownloadUtil {

    private Context context;
    private String url = "";
    /**
     * Passed as the directory type, so the file is stored under the app-specific external
     * directory of that name, as fileName.
     */
    private final String destinationDir = "/attachments/";
    private IDownloadlistener listener = null;
    private String fileName = "test";                            //保存的文件名字

    public DownloadUtil() {
    }

    public void startDownload() {

        final IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // The Request constructor accepts only http and https URIs, so the empty default url
        // throws; setUrl and setContext must be called before this.
        final DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));    //url是下载的网络资源链接
        request.setDestinationInExternalFilesDir(context,destinationDir,fileName);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        // 设置允许使用的网络类型，这里是移动网络和wifi都可以
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE| DownloadManager.Request.NETWORK_WIFI);
        // 下载时及下载完成后，通知栏均显示
       request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // 在系统下载界面中显示
        request.setVisibleInDownloadsUi(true);
        assert downloadManager != null;
        //把request加入等待队列中，并且获取加入队列中的id
        final long downloadId = downloadManager.enqueue(request);
        //开启一个广播接收者监听是否下载完毕
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // -1 is the default when the extra is absent and matches no enqueued id; the check
                // skips completions of other downloads.
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
                if(id == downloadId){
                    // getUriForDownloadedFile returns null when the download did not succeed, so
                    // the listener can receive null; an unset listener throws here.
                    Uri downloadedUri = downloadManager.getUriForDownloadedFile(id);
                    listener.onDownloaded(downloadedUri);
                }
            }
        };
        // The receiver is registered only for an Activity context; with any other context the
        // download still runs but the listener is never called.
        if(context instanceof Activity){
            context.registerReceiver(broadcastReceiver,filter);
        }
    }

    public static DownloadUtil create() {
        return new DownloadUtil();
    }

    public DownloadUtil setUrl(String url) {
        this.url = url;
        return this;
    }

    public DownloadUtil setListener(IDownloadlistener listener) {
        this.listener = listener;
        return this;
    }

    public DownloadUtil setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public DownloadUtil setContext(Context context) {
        this.context = context;
        return this;
    }
}
