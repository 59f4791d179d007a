/*
 * Formats counts of seconds as HH:MM:SS text and clears the time of day from a Calendar.
 */
package com.selsatra.common.utils;

import java.util.Calendar;

public class DateUtil {

    //格式化duration
    public static String formatDuration(int durationS) {
        // Zero or negative input gives all zeros. For example, 3725 gives 01:02:05, and hours
        // above 99 print in full, as in 100:00:00 for 360000.
        if ((durationS) <= 0) {
            return "00:00:00";
        }
        StringBuilder duration = new StringBuilder();
        int second = durationS % 60;
        int min = durationS / 60;
        if (min >= 60) {
            int hour = min / 60;
            min = min % 60;
            duration.append(hour >= 10 ? hour + "" : "0" + hour).append(":");
        } else {
            duration.append("00:");
        }
        duration.append(min >= 10 ? min + "" : "0" + min).append(":");
        duration.append(second >= 10 ? second + "" : "0" + second);
        return duration.toString();
    }

    /**
     * 将Calendar的时间设置成零点，时分秒，毫秒归零。
     *
     * @param cal Calendar
     */
    public static void resetToMidnight(Calendar cal) {
        // Date fields are left unchanged; HOUR_OF_DAY is used so the result is midnight whatever
        // the AM/PM field held.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }


}
