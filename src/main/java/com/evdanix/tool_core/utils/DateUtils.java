package com.evdanix.tool_core.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times in milliseconds as text, and a day joined with an "HH:mm" clock time.
 */
public class DateUtils {

    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static String formatDate(long time, String pattern) {
        return format(time, pattern);
    }

    /** "MM-dd HH:mm". */
    public static String formatTime(long time) {
        return format(time, "MM-dd HH:mm");
    }

    /** The moment of the day's clock time "HH:mm"; the day itself when the time can't be read. */
    public static long combineDateTime(long day, String clock) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(day);
        try {
            String[] parts = clock.trim().split(":");
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
            calendar.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
        } catch (RuntimeException e) {
            return day;
        }
        return calendar.getTimeInMillis();
    }
}
