package com.library.baseui.utile.time;

import java.util.Calendar;
import java.util.Date;

/**
 * Calendar helpers.
 */
public class CalendarUtile {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    /** The day of the week as one character: 一 .. 日. */
    public static String getWeekDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** Now plus days (negative: before). */
    public static Date getDateAfterDays(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }
}
