/*
 * Wraps the file-upload HTTP service: the instance initializer gets a service from
 * IFileUploadService.Factory.create(), and upload passes the directory and body straight through,
 * returning the raw response stream.
 */
package com.selsatra.model_remote_collaboration.manager.file_upload;

import com.selsatra.model_remote_collaboration.IFileUploadService;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Observable;

public class FileUploadSource {

    IFileUploadService fileUploadService;

    {
        fileUploadService = IFileUploadService.Factory.create();
    }

    public Observable<ResponseBody> upload(String dir, RequestBody body) {
        return fileUploadService.uploadFile(dir, body);
    }

}
