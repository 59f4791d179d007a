package brirolin.ui.util;

import java.util.Date;

/**
 * 时间相差距离多少天多少小时多少分多少秒
 *
 */
public class DateDiff {

	public static  String formatTimeAgo(Date date){

		String temep=null;
		 long timedffer=System.currentTimeMillis()-date.getTime();
		 // A date in the future gets a fixed message instead of a negative count.
		 if (timedffer<0){
			 temep="输入的时间不对";
		 }else {
			 long r = timedffer / 1000;// 秒
			 long s = r / 60; // 分钟
			 long h = s / 60; // 小时
			 long d = h / 24; // 天
			 // Months count as 30 days and years as 12 such months, so 365 days ago gives 1年前 and
			 // 59 days ago gives 1个月前.
			 long m = d / 30; // 月
			 long y = m / 12; // 年

			 if (y > 0) {
				 temep = y + "年前";
			 } else if (m > 0) {
				 temep = m + "个月前";
			 } else if (d > 0) {
				 temep = d + "天前";
			 } else if (h > 0) {
				 temep = h + "小时前";
			 } else if (s > 0) {
				 temep = s + "分钟前";
			 } else {
				 temep = "刚刚";
			 }
		 }
		return temep;

	}

}
