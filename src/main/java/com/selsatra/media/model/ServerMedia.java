/*
 * Turns stored image values into URLs on the API address inherited from BaseServer, and detects
 * URLs already in that form; callers share the instance I.
 */
package com.selsatra.media.model;

import com.selsatra.model.base.BaseServer;

public class ServerMedia extends BaseServer {

    public static final ServerMedia I = new ServerMedia();


    public String getImgUrl(String url) {
        if (url == null) {
            return "";
        }
        // Links starting with http are returned unchanged; any other value is treated as a guid,
        // so "abc" becomes getAPIAddress() + "/Media/show_pic?guid=abc".
        if (url.startsWith("http") || url.startsWith("https")) {
            return url;
        }

        final String URL_IMG = this.getAPIAddress() + "/Media/show_pic?guid=";
        return URL_IMG + url;
    }

    //判断是不是GUID的URL
    public boolean isImageUrlByGuid(String imageUrl) {
        return imageUrl!=null&&imageUrl.length()>0 && imageUrl.contains("/Media/show_pic?guid=");
    }

    @Override
    public void clear() {

    }
}
