/*
 * Turns a past Date into a coarse relative label in its largest nonzero unit, down to a just-now
 * text under one minute.
 */
package brirolin.ui.util;

import java.util.Date;

/**
 * 时间相差距离多少天多少小时多少分多少秒
 *
 */
public class DateDiff {

	public static  String formatTimeAgo(Date date){

		String timeAgo=null;
		 long timedffer=System.currentTimeMillis()-date.getTime();
		 if (timedffer<0){
			 timeAgo="输入的时间不对";
		 }else {
			 long seconds = timedffer / 1000;// 秒
			 long minutes = seconds / 60; // 分钟
			 long h = minutes / 60; // 小时
			 long d = h / 24; // 天
			 // Months are fixed 30-day spans and years are 12 of them, so 400 days gives 13 months
			 // and then the label 1 year.
			 long m = d / 30; // 月
			 long y = m / 12; // 年

			 if (y > 0) {
				 timeAgo = y + "年前";
			 } else if (m > 0) {
				 timeAgo = m + "个月前";
			 } else if (d > 0) {
				 timeAgo = d + "天前";
			 } else if (h > 0) {
				 timeAgo = h + "小时前";
			 } else if (minutes > 0) {
				 timeAgo = minutes + "分钟前";
			 } else {
				 timeAgo = "刚刚";
			 }
		 }
		return timeAgo;

	}

}
