package com.selsatra.model_remote_collaboration.manager.file_upload;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Observable;

/**
 * Uploads a local file to the address the server handed out (get_file_upload_url), as the raw body.
 */
public class FileUploadManager {

    FileUploadSource fileUploadSource = new FileUploadSource();

    public Observable<ResponseBody> uploadFile(String uploadUrl, File file) {
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        return fileUploadSource.upload(uploadUrl, body);
    }
}
