/*
 * Holds a single URL string from a response and returns it unchanged.
 */
package com.selsatra.model_remote_collaboration.response.image_diagnosis;

public class ApplicationFormResp {

    private String url;

    public String getUrl() {
        return url;
    }
}
