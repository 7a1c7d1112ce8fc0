/*
 * Converts date strings between the "yyyy-MM-dd HH:mm:ss" and "yyyy-MM-dd" patterns, and into
 * epoch milliseconds, using the device's default time zone. Parse failures return "" or 0 instead
 * of throwing.
 */
package gugu.com.dingzengbao.utlis;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeData {
	public static String getTimeString(String time) {
		// A full date-time input returns just its date part. Input that does not fit the pattern
		// prints a stack trace and returns "".
		String retime = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat sdfs = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date date = sdf.parse(time);
			retime = sdfs.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return retime;
	}

	public static long getTime(String user_time) {
		// Returns milliseconds at local midnight of the given day. Any failure, including null
		// input, returns 0.
		long re_time = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date d = sdf.parse(user_time);
			re_time = d.getTime();
		} catch (Exception e) {
		}
		return re_time;
	}
	public static long getTime2(String user_time) {
		long re_time = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date d = sdf.parse(user_time);
			re_time = d.getTime();
		} catch (Exception e) {
		}
		return re_time;
	}
}
