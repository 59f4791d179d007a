/*
 * Uploads a file to Qiniu storage through one UploadManager configured in the constructor. upload
 * starts a put keyed by the file name, with a progress handler and a cancellation signal, and
 * cancel flips that signal. The inner handlers read the shared fileName field, and each new upload
 * replaces both that field and the signal.
 */
package dranodor.net.manager.loading;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.jalvalio.net.common.RequestBack;
import com.jalvalio.net.manager.BaseManager;

import java.io.File;

import modulebase.utile.other.DLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads a file to Qiniu storage and calls onBack(...) with code 502 for progress, 500 when done
 * and 501 on failure.
 */
public class Uploading7NManager extends BaseManager {


    private CancellationSignal cancellationSignal;
    private UploadManager uploadManager;
    /**
     * Name of the latest file, which serves both as the storage key and as the filter for progress
     * callbacks.
     */
    private String fileName;

    public Uploading7NManager(RequestBack backListener) {
        super(backListener);
        // Sizes are in bytes and timeouts in seconds: chunks are 512 KiB, and files above 1 MiB
        // are uploaded in chunks rather than in a single request.
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)
                .putThreshhold(1024 * 1024)
                .connectTimeout(10)
                .useHttps(true)
                .responseTimeout(60)
                .zone(FixedZone.zone0)
                .build();

        uploadManager = new UploadManager(config);
    }


    /**
     * size is never read from the file; it is only echoed back in progress reports, and
     * callBackType is passed through to every onBack call for this upload.
     */
    public void upload(String token, File file, long size, long callBackType) {
        fileName = file.getName();
        DLog.log("qiniu", "key:" + fileName);

        cancellationSignal = new CancellationSignal();
        UploadOptions options = new UploadOptions(null, null, false, new ProgressHandler(size, callBackType), cancellationSignal);
        uploadManager.put(file, fileName, token, new CompletionHandler(file.getPath(), callBackType), options);

    }


    /**
     * 取消上传
     */
    public void cancel() {
        // Nulling the field makes a repeated cancel a no-op, while the signal object stays with
        // the SDK and keeps reporting cancelled.
        if (cancellationSignal == null) return;
        cancellationSignal.cancel();
        cancellationSignal = null;
    }


    class ProgressHandler implements UpProgressHandler {
        private long totalSize;
        private long callBackType;

        public ProgressHandler(long size, long callBackType) {
            this.totalSize = size;
            this.callBackType = callBackType;
        }

        @Override
        public void progress(String key, double percent) {
            DLog.log("Uploading7NManager", "key:" + key + " 进度：" + percent + " size：" + totalSize);
            // Progress for an earlier upload, whose key no longer matches the current file name,
            // is dropped.
            if (!key.equals(fileName)) return;
            // Percent and size are sent as text, so 0.5 and 2048 become "0.5" and "2048".
            Uploading7NManager.this.onBack(502, callBackType, String.valueOf(percent), String.valueOf(totalSize), false);
        }
    }


    class CompletionHandler implements UpCompletionHandler {
        private String filePath;
        private long callBackType;

        public CompletionHandler(String filePath, long callBackType) {
            this.filePath = filePath;
            this.callBackType = callBackType;
        }

        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {

            if (info.isOK()) {
                Uploading7NManager.this.onBack(500, callBackType, key, filePath, false);
                DLog.log("Uploading7NManager", "上传成功：key=" + key);
            } else {

                String error = "";
                // the response body may be absent when the upload fails
                if (response != null) {
                    try {
                        // A response without an error entry throws JSONException, which is caught,
                        // so error stays empty.
                        error = (String) response.get("error");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // A failure reporting that the key already exists is passed on as success with
                // code 500, the same as a fresh upload.
                if ("file exists".equals(error)) {
                    Uploading7NManager.this.onBack(500, callBackType, key, filePath, false);
                    DLog.log("Uploading7NManager", "文件存在：key=" + key);
                } else {
                    // Every other failure, including a cancelled upload, is reported with code 501
                    // and a fixed message; the server's error text goes only to the log.
                    Uploading7NManager.this.onBack(501, callBackType, "上传已取消", filePath, false);
                    DLog.log("Uploading7NManager", "上传失败 key:" + key + " error:" + error);
                }
            }
        }
    }

    class CancellationSignal implements UpCancellationSignal {
        private boolean cancelled = false;

        public void cancel() {
            cancelled = true;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    }
}
