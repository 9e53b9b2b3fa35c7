package com.garvador.app.Tiiku.Duia.KJZ.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Text and date helpers.
 */
public class StringUtils {

	public static boolean isNullOrEmpty(String s) {
		return s == null || s.trim().length() == 0 || "null".equals(s);
	}

	/** The day of the week of the date: 0 is Sunday, 1 Monday ... 6 Saturday. */
	public static int getWeekOfDate(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal.get(Calendar.DAY_OF_WEEK) - 1;
	}

	/** The current time as the pull-to-refresh header shows it. */
	public static String getTimeFormat() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
	}
}
