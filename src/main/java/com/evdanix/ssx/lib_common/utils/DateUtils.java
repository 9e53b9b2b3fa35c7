package com.evdanix.ssx.lib_common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the exam countdown and the public classes.
 */
public class DateUtils {

    /** Whole days from one midnight to another (both in ms). */
    public static int daysBetween(long from, long to) {
        return (int) Math.round((to - from) / 86400000.0);
    }

    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
