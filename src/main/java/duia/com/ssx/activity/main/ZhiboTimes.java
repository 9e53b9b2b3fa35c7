package duia.com.ssx.activity.main;

import android.text.TextUtils;

import duia.com.ssx.bean.LiveList;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The day a live class is on, as the live room shows it: "今天", "明天" or its date (rightDate is
 * the day's start in milliseconds).
 */
class ZhiboTimes {

	static String day(LiveList live) {
		if (TextUtils.isEmpty(live.getRightDate())) {
			return "";
		}
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(Long.parseLong(live.getRightDate()));
		Calendar today = Calendar.getInstance();
		if (sameDay(day, today)) {
			return "今天";
		}
		today.add(Calendar.DAY_OF_YEAR, 1);
		if (sameDay(day, today)) {
			return "明天";
		}
		return new SimpleDateFormat("MM-dd").format(new Date(day.getTimeInMillis()));
	}

	private static boolean sameDay(Calendar a, Calendar b) {
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}
}
