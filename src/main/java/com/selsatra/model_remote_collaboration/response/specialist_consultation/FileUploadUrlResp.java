/*
 * Carries one upload address; with no setter, upload_url is filled only from outside.
 */
package com.selsatra.model_remote_collaboration.response.specialist_consultation;

/**
 *  文件上传
 */
public class FileUploadUrlResp
{

    private String upload_url;

    /**
     *   上传地址
     *   String
     */
    public String getUpload_url(){
        return upload_url;
    }

}
