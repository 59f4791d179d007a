/*
 * Formats dates with SimpleDateFormat in the China locale, using shared pattern constants of which
 * many names carry the same pattern. Text is parsed back by trying the full, minute and day
 * patterns in turn. formatTime chooses a shorter pattern the closer the date lies to today, and
 * formatSeconds renders durations. The remaining aliases all end in formatDate or formatSeconds.
 */
package com.library.baseui.utile.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates to texts and back. A null date formats to "".
 */
public class DateUtile {
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final String FORMAT_DATE = "yyyy-MM-dd";
    public static final String FORMAT_PUBLISH_TIME = "yyyy-MM-dd";
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm";
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_CREATE_TIME = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_RECORD_TIME = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_REPLY_TIME = "yyyy-MM-dd HH:mm";
    public static final String ITEM_TIME_PATTERN = "yyyy-MM-dd HH:mm";
    public static final String DATE_FORMAT_PAY = "yyyy-MM-dd HH:mm";
    public static final String DATE_FORMAT_RECORD = "yyyy-MM-dd HH:mm";
    public static final String DATE_FORMAT_SERVICE = "yyyy-MM-dd HH:mm";
    public static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String END_TIME_FORMAT = "MM-dd HH:mm";
    public static final String REPLY_TIME_FORMAT = "MM-dd HH:mm";
    public static final String TIME_FORMAT = "HH:mm";
    public static final String FORMAT_TIME = "HH:mm";
    public static final String DAY_PATTERN = "yyyy-MM-dd";
    public static final String TITLE_DATE_FORMAT = "yyyy年MM月";
    public static final String TITLE_PATTERN = "yyyy年MM月";
    public static final String MONTH_DAY_TIME_FORMAT = "MM月dd日 HH:mm";

    public static String formatDate(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // Creates a new SimpleDateFormat on each call, because one instance cannot be shared
        // between threads. An invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String format(Date date, String pattern) {
        return formatDate(date, pattern);
    }

    public static String formatDate(Date date) {
        return formatDate(date, DATE_FORMAT);
    }

    public static String formatDefault(Date date) {
        return formatDate(date, DATE_TIME_FORMAT);
    }

    public static String formatDatePattern(Date date, String pattern) {
        return formatDate(date, pattern);
    }

    /** Today: time only; this year: month, day and time; else the full date. */
    public static String formatTime(Date date) {
        if (date == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        // The year is compared first, so the same day of year in another year still gets the full
        // date. Future dates follow the same rules.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return formatDate(date, DATE_FORMAT);
        }
        if (now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return formatDate(date, TIME_FORMAT);
        }
        return formatDate(date, END_TIME_FORMAT);
    }

    public static String formatTime(Date date, String pattern) {
        return formatDate(date, pattern);
    }

    /** Seconds as "mm:ss" (hours first when there are any). */
    public static String formatSeconds(int seconds) {
        // Negative input is treated as 0 and gives "00:00".
        if (seconds < 0) {
            seconds = 0;
        }
        // 3725 gives h 1, m 2, s 5 and so "1:02:05", while 65 gives "01:05".
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    public static String formatTime(int seconds) {
        return formatSeconds(seconds);
    }

    public static String formatDuration(int seconds) {
        return formatSeconds(seconds);
    }

    /** The text in the first pattern that reads it; else def. */
    public static Date parseDate(String text, Date def) {
        if (text == null || text.trim().length() == 0) {
            return def;
        }
        // The longest pattern goes first. DateFormat.parse may stop before the end of the text, so
        // trying the day pattern first would read a text with a time as its date alone and drop
        // the time.
        String[] patterns = {DEFAULT_FORMAT, DATE_TIME_FORMAT, DATE_FORMAT};
        for (String pattern : patterns) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                // Strict parsing rejects out-of-range fields such as month 13 instead of rolling
                // them over.
                format.setLenient(false);
                return format.parse(text.trim());
            } catch (ParseException e) {
                // next pattern
            }
        }
        return def;
    }
}
