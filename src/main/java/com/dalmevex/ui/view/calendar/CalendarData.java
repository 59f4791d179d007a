/*
 * Holds one calendar cell's date, lookup key, order tag count and tag status.
 */
package com.dalmevex.ui.view.calendar;

import java.util.Date;

/**
 * 代表某一天的订单状态
 */

public class CalendarData {

    public Date date;
    public String dateKey;//日期Key
    public int tagCount;
    public int status = -2;
}
