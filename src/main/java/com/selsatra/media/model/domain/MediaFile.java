package com.selsatra.media.model.domain;

import com.google.gson.annotations.SerializedName;
import com.selsatra.model.base.response.base.ApiResult;

/**
 * Reply of uploadfile/getfileinfo: where a stored file can be downloaded and its name.
 */
public class MediaFile extends ApiResult {

    @SerializedName("file_url")
    private String fileUrl;
    @SerializedName("filename")
    private String filename;

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFilename() {
        return filename;
    }
}
