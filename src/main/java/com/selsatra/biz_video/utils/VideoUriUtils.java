/*
 * Reads parts of a meeting URL: its authority, and the service type implied by a keyword in it.
 */
package com.selsatra.biz_video.utils;

import android.text.TextUtils;

import com.gensee.common.ServiceType;

import java.net.URI;

public class VideoUriUtils {
    public static String getAuthority(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        URI uri = URI.create(url);
        return uri.getAuthority();
    }

    public static ServiceType getServiceType(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Plain substring checks, with webcast first, so a URL containing both words maps to
        // WEBCAST and one with neither gives null.
        if (url.contains("webcast")) {
            return ServiceType.WEBCAST;
        }
        if (url.contains("training")) {
            return ServiceType.TRAINING;
        }
        return null;
    }
}
