package com.jh.qgp.utils;

import com.jh.qgp.core.CoreApi;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

	/** A seckill start: "HH:mm" today, "明天HH:mm" tomorrow, else "MM月dd日 HH:mm"; "" without a time. */
	public static String formatTimeSecondsKill(Date start) {
		if (start == null) {
			return "";
		}
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(CoreApi.getInstance().getServerTime());
		Calendar at = Calendar.getInstance();
		at.setTime(start);
		String time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(start);
		if (sameDay(day, at)) {
			return time;
		}
		day.add(Calendar.DAY_OF_YEAR, 1);
		if (sameDay(day, at)) {
			return "明天" + time;
		}
		return new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(start);
	}

	private static boolean sameDay(Calendar a, Calendar b) {
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}

	/** A countdown as "HH:mm:ss", with the days before it when there are any, e.g. "1天02:03:04". */
	public static String dealTimeByGoodsDetailNew(long remainMillis) {
		long seconds = Math.max(remainMillis, 0) / 1000;
		long days = seconds / 86400;
		String time = String.format(Locale.CHINA, "%02d:%02d:%02d", seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60);
		return days > 0 ? days + "天" + time : time;
	}
}
