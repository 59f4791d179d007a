/*
 * Picks one URI out of an ImageCache and writes one back. getUri tries the local, remote and GUID
 * fields in turn, and setUri routes a URI to the local or remote field by its prefix.
 */
package com.selsatra.media.model.utils;

import android.text.TextUtils;

import com.selsatra.media.model.ServerMedia;
import com.selsatra.model.base.entity.ImageCache;

public class ImageCacheUtils {

    /**
     * Local beats remote, and remote beats GUID. A GUID is turned into a URL by ServerMedia.
     * Returns null when the cache is null or all three fields are empty.
     */
    public static String getUri(ImageCache imageCache) {
        if (imageCache == null) return null;
        if (!TextUtils.isEmpty(imageCache.getLocal())) {
            return imageCache.getLocal();
        } else if (!TextUtils.isEmpty(imageCache.getRemote())) {
            return imageCache.getRemote();
        } else if (!TextUtils.isEmpty(imageCache.getGUID())) {
            return ServerMedia.I.getImgUrl(imageCache.getGUID());
        }
        return null;
    }

    public static void setUri(ImageCache imageCache, String uri) {
        if (imageCache == null) return;
        // A null or empty uri clears both local and remote, and the GUID is left as it was.
        if (TextUtils.isEmpty(uri)) {
            imageCache.setLocal(uri);
            imageCache.setRemote(uri);
            return;
        }
        // Any uri starting with http, https included, is stored as remote and leaves local
        // untouched.
        if (uri.startsWith("http")) {
            imageCache.setRemote(uri);
        } else {
            imageCache.setLocal(uri);
        }
    }
}
