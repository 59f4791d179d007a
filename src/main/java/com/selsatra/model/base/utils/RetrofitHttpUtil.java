package com.selsatra.model.base.utils;

/**
 * Base addresses of the Retrofit services.
 */
public class RetrofitHttpUtil {

    /**
     * The address with single slashes between its parts (after the scheme) and a slash at its end, as Retrofit
     * needs for a base URL.
     */
    public static String safeUrl(String url) {
        if (url == null) {
            return null;
        }
        int start = url.indexOf("://");
        String head = start < 0 ? "" : url.substring(0, start + 3);
        String rest = (start < 0 ? url : url.substring(start + 3)).replaceAll("/{2,}", "/");
        return rest.endsWith("/") ? head + rest : head + rest + "/";
    }
}
