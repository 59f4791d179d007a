/*
 * Scans a list of files into the media store through one MediaScannerConnection. scan stores the
 * paths and connects, the connection callback submits each path, and each completion is counted
 * until every path is done. The scanner then disconnects and reports completion. The listener
 * hears of each scanned file and of the finish; cancel stops further submissions and drops an open
 * connection.
 */
package modulebase.utile.other;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 *
 * 扫描本地多媒体信息
 */
public class MediaScan implements MediaScannerConnection.MediaScannerConnectionClient {

    private MediaScannerConnection connection = null;
    private String[] paths;
    private String[] mimeTypes;
    /**
     * Completions seen in the current scan, compared with paths.length to detect the end.
     */
    private int scannedCount = 0;

    /**
     * 是否有媒体已连接
     **/
    private boolean connected;

    /**
     * 扫描是否取消
     **/
    private boolean cancelled;

    /**
     * 扫描器监听器
     **/
    private OnScanListener listener;

    /**
     * 创建一个扫描器
     *
     * @param app Context
     */
    public MediaScan(Context app) {
        connection = new MediaScannerConnection(app, this);
    }

    /**
     * 扫描文件
     *
     * @param paths 文件列表
     */
    public void scan(String... paths) {
        this.paths = paths;
        cancelled = false;
        connection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        connected = true;

        // Paths are matched to mimeTypes by index; a missing entry leaves the type null, so the
        // scanner works it out from the file.
        for (int i = 0; i < paths.length; i++) {
            if (cancelled) {
                return;
            }

            String mimeType = null;
            if (mimeTypes != null && i < mimeTypes.length) {
                mimeType = mimeTypes[i];
            }

            connection.scanFile(paths[i], mimeType);
        }

        mimeTypes = null;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        scannedCount++;
        notifyListener(2, path, uri, scannedCount);
        DLog.logWithTag("MediaScan","path:"+path+" uri:"+uri);
        // Example: with three paths, the third completion disconnects, resets the count and
        // connected flag, and fires onScanFinished right after the third onScanned.
        if (scannedCount == paths.length) {
            connection.disconnect();
            scannedCount = 0;
            connected = false;
            notifyListener(1, path, uri, 0);
        }
    }

    /**
     * 触发监听
     *
     * @param type        监听类型，表示是何方式触发，1为扫描完成时触发；2为扫描已执行但未完成的触发
     * @param path        文件路径
     * @param uri         文件Uri
     * @param scannedSize 已扫描份数
     **/
    private void notifyListener(int type, String path, Uri uri, int scannedSize) {
        if (listener == null) {
            return;
        }
        switch (type) {
            case 1:
                listener.onScanFinished();
                break;
            case 2:
                listener.onScanned(path, uri, scannedSize);
                break;
        }
    }

    /**
     * 取消扫描
     ***/
    public void cancel() {
        cancelled = true;//此标识在onMediaScannerConnected()中去检测，不能扫描就释放这个扫描器
        // Before the connection callback has run there is nothing to disconnect; the flag alone
        // stops the submitting loop.
        if (!connected) {
            return;
        }

        connection.disconnect();
    }

    /**
     * 设置扫描器监听
     *
     * @param listener {@link OnScanListener}
     **/
    public void setOnScanListener(OnScanListener listener) {
        this.listener = listener;
    }

    /**
     * 每扫描一个文件的监听器
     **/
    public interface OnScanListener {

        /**
         * 扫描完成时触发
         **/
        public void onScanFinished();

        /**
         * 每扫描成功一份文件时触发；
         * 此监听对象须预先 {@link MediaScan#setOnScanListener(OnScanListener)} 设置
         *
         * @param path        文件路径
         * @param uri         文件Uri
         * @param scannedSize 已扫描份数
         **/
        public void onScanned(String path, Uri uri, int scannedSize);
    }
}
