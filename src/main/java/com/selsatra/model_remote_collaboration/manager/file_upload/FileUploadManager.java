package com.selsatra.model_remote_collaboration.manager.file_upload;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Observable;

/**
 * Uploads a local file to the address the server handed out (get_file_upload_url), as the form part "file".
 */
public class FileUploadManager {

    FileUploadSource fileUploadSource = new FileUploadSource();

    public Observable<ResponseBody> uploadFile(String uploadUrl, File file) {
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        return fileUploadSource.upload(uploadUrl, body);
    }
}
