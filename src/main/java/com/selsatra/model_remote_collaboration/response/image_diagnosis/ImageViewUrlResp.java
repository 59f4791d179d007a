/*
 * Holds two viewer URLs as strings and returns each unchanged through its getter.
 */
package com.selsatra.model_remote_collaboration.response.image_diagnosis;

public class ImageViewUrlResp {
    private String image_view_url;
    private String eworld_view_url;

    public String getImageViewUrl() {
        return image_view_url;
    }

    public String getEworldViewUrl() {
        return eworld_view_url;
    }
}
