/*
 * Formats millisecond timestamps as date strings with SimpleDateFormat in Locale.CHINA, defaulting
 * to a year-month-day pattern. It also reports a file's last-modified date, returning an empty
 * string when the path is empty or the file does not exist.
 */
package com.app.media;

import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil2 {

    public static String formatDate(long mills) {
        return formatDate(mills, "yyyy-MM-dd");
    }

    public static String formatDate(long mills, String format) {
        // A new formatter is built on each call, so callers share no formatter state.
        SimpleDateFormat df = new SimpleDateFormat(format, Locale.CHINA);
        return df.format(new Date(mills));
    }

    public static String formatFileModified(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }

        File imageFile = new File(path);
        if (imageFile.exists()) {
            return formatDate(imageFile.lastModified());
        }
        return "";
    }

}
