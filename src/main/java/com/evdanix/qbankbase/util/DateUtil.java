package com.evdanix.qbankbase.util;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Calendar arithmetic of the question bank's exam dates, in China's time zone.
 */
public class DateUtil {
    private static final TimeZone ZONE = TimeZone.getTimeZone("Asia/Shanghai");

    private static Calendar calendar(long millis) {
        Calendar c = Calendar.getInstance(ZONE);
        c.setTimeInMillis(millis);
        return c;
    }

    private static long dayNumber(Date date) {
        Calendar c = calendar(date.getTime());
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return (c.getTimeInMillis() + ZONE.getOffset(c.getTimeInMillis())) / 86400000L;
    }

    /** Calendar days from one date to another; 0 on the same day, negative when "to" lies before. */
    public static int daysBetween(Date from, Date to) {
        return (int) (dayNumber(to) - dayNumber(from));
    }

    public static int getDaysBetween(Date from, Date to) {
        return daysBetween(from, to);
    }

    /** Calendar months from now to the date; 0 in the same month. */
    public static int monthsUntil(long date) {
        Calendar now = calendar(System.currentTimeMillis()), then = calendar(date);
        return (then.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * 12 + then.get(Calendar.MONTH) - now.get(Calendar.MONTH);
    }

    /** The month, 1 to 12. */
    public static int getMonth(long date) {
        return calendar(date).get(Calendar.MONTH) + 1;
    }

    public static int getYear(long date) {
        return calendar(date).get(Calendar.YEAR);
    }
}
