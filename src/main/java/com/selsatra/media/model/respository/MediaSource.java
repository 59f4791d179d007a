/*
 * Wraps MediaHttpService calls and builds the multipart bodies for uploads. Each upload method
 * first checks that the file exists and otherwise returns an error Observable. upload compresses
 * image files according to network speed before sending. The uploadFile variants send the file's
 * bytes unchanged, one with a description part and one with record_behavior and original_guid
 * fields.
 */
package com.selsatra.media.model.respository;

import android.content.Context;

import com.selsatra.common.utils.BitmapUtil;
import com.selsatra.common.utils.FileUtil;
import com.selsatra.common.utils.NetworkUtil;
import com.selsatra.media.model.domain.MediaFile;
import com.selsatra.model.base.response.base.ApiDataResult;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Observable;

public class MediaSource {

    private MediaHttpService mIHttpService;
    private Context context;

    /**
     * 较慢网络每次压缩到200KB
     */
    private static final int MAX_BYTE_SLOW = 200;
    /**
     * 较快网络每次压缩到320KB
     */
    private static final int MAX_BYTE_FAST = 320;

    public MediaSource(Context context) {
        this.context = context;

        // Each instance builds its own Retrofit service through the factory.
        mIHttpService = MediaHttpService.Factory.create();
    }

    public Observable<ResponseBody> download(String path) {
        return mIHttpService.download(path);
    }

    public Observable<ApiDataResult<String>> upload(File file) {
        if (file == null || !file.exists()) {
            return Observable.error(new RuntimeException("上传的文件不存在"));     //请检查文件的URL
        }

        RequestBody requestBody;
        // Images are compressed to a limit chosen by NetworkUtil.isFastNetwork; other files are
        // sent from disk unchanged.
        if (BitmapUtil.isImageFile(file)) {
            int maxByte = NetworkUtil.isFastNetwork(context) ? MAX_BYTE_FAST : MAX_BYTE_SLOW;
            // BitmapUtil receives maxByte as the size limit and returns the bytes that are sent.
            final byte[] bytes = BitmapUtil.compressFileForDisplay(context, file.getAbsolutePath(), maxByte);
            requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), bytes);
        } else {
            requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        }

        // The file goes in a form part named "file" with its file name; an empty part, also named
        // "file", is sent as the description.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", FileUtil.getFileName(file), requestBody);
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), "");
        return mIHttpService.upload(description, part);
    }

    public Observable<ApiDataResult<String>> uploadFile(File file) {
        if (file == null || !file.exists()) {
            return Observable.error(new RuntimeException("上传的文件不存在"));     //请检查文件的URL
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        MultipartBody.Part part = MultipartBody.Part.createFormData("file", FileUtil.getFileName(file), requestBody);
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), "");
        return mIHttpService.uploadFile(description, part);
    }

    public Observable<ApiDataResult<String>> uploadFile(File file, String original_guid) {
        if (file == null || !file.exists()) {
            return Observable.error(new RuntimeException("上传的文件不存在"));     //请检查文件的URL
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        MultipartBody.Part part = MultipartBody.Part.createFormData("file", FileUtil.getFileName(file), requestBody);
        // record_behavior is always "1" here, and a null original_guid is sent as an empty string.
        RequestBody record_behavior = RequestBody.create(MediaType.parse("text/plain"), "1");
        RequestBody originalGuid = RequestBody.create(MediaType.parse("text/plain"), original_guid == null ? "" : original_guid);
        Map<String, RequestBody> map = new HashMap<>();
        map.put("record_behavior", record_behavior);
        map.put("original_guid", originalGuid);
        return mIHttpService.uploadFile(map, part);
    }

    /**
     * Returns the raw reply; FileManager.requestFileInfo checks its result code.
     */
    public Observable<MediaFile> requestFileInfo(String guid) {
        return mIHttpService.fileInfo(guid);
    }
}
