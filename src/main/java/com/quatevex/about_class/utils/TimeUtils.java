package com.quatevex.about_class.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Server times and the texts the lists show for them.
 */
public class TimeUtils {
	private static final String SERVER_FORMAT = "yyyy/M/d H:mm:ss";
	private static final String[] WEEK_DAYS = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	/**
	 * Milliseconds of a server time such as "2015/6/1 14:30:00"; 0 when the text is no time.
	 */
	public static long getLongTime(String date) {
		try {
			return new SimpleDateFormat(SERVER_FORMAT).parse(date).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	/** "2015-06-01" */
	public static String yearToMessageTime(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
	}

	/** "06-01" */
	public static String monToMessageTime(long millis) {
		return new SimpleDateFormat("MM-dd").format(new Date(millis));
	}

	/** "14:30" */
	public static String hourToMessageTime(long millis) {
		return new SimpleDateFormat("HH:mm").format(new Date(millis));
	}

	/**
	 * Now, in the server's form, for a message written on this device.
	 */
	public static String currentLocalTimeString() {
		return new SimpleDateFormat(SERVER_FORMAT).format(new Date());
	}

	public static Date getDateAfter(Date date, int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DATE, days);
		return calendar.getTime();
	}

	/** "2015-06-01" */
	public static String datetoStr(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	/** "星期一" */
	public static String getWeekOfDate(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}
}
