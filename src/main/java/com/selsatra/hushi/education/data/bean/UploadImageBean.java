/*
 * Plain holder for one field, the address returned by UploadFileApi.uploadFile.
 */
package com.selsatra.hushi.education.data.bean;

/** An uploaded image's address. */
public class UploadImageBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
