package com.selsatra.model.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date patterns of the API and their conversion to and from times in milliseconds.
 */
public class DateFormats {

    public static final String YMD_FORMAT = "yyyy-MM-dd";
    public static final String YMD_FORMAT2 = "yyyy/MM/dd";
    public static final String FULL_DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String getTimeStr(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static String getTimeStr(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** The time of the text in milliseconds. */
    public static long getTimeStamp(String text, String pattern) throws ParseException {
        if (text == null) {
            throw new ParseException("no date", 0);
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
    }
}
