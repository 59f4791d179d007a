package com.selsatra.biz_video_conference.upload;

import java.io.File;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Uploads a conference attachment to the address the server handed out for it. The call runs on
 * OkHttp's own threads and reports through the callback.
 */
public class OKHttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void uploadFile(File file, String url, Callback callback) {
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        Request request = new Request.Builder().url(url).post(body).build();
        CLIENT.newCall(request).enqueue(callback);
    }
}
