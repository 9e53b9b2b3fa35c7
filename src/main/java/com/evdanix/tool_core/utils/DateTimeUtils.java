/*
 * Formats a millisecond time with a fresh SimpleDateFormat on each call, using Chinese locale
 * names and the device's time zone.
 */
package com.evdanix.tool_core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times in milliseconds as text.
 */
public class DateTimeUtils {

    public static String formatTime(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
