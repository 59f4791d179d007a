/*
 * Shared millisecond counts for one day and one hour.
 */
package com.dalmevex.ui.util;

public class TimeUtil {
    public static int dayMillis = 86400000;//一天的毫秒数
    public static int hourMillis = 3600000;//1小时的毫秒数
}
