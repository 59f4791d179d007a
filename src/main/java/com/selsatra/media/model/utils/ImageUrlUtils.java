/*
 * Normalizes image URLs by adding the !-!-!- suffix to http(s) URLs that lack one.
 */
package com.selsatra.media.model.utils;

import com.selsatra.media.model.ServerMedia;

public class ImageUrlUtils {

    /**
     * 图片url统一格式化，如果不是处理过的就自动补充“!-!-!-”的后缀
     */
    public static String getImgUrl(String url) {
        if (url != null && url.length() > 0) {
            if (url.startsWith("http") || url.startsWith("https")) {
                // GUID-based image URLs are left alone. So are URLs already ending in three
                // !-parts of digits or a dash, such as a.jpg!200!-!-.
                if (!ServerMedia.I.isImageUrlByGuid(url) && !url.matches(".*!(\\d+|-)!(\\d+|-)!(\\d+|-)")) {
                    url += "!-!-!-";
                }
            }
        }
        return url;
    }
}
