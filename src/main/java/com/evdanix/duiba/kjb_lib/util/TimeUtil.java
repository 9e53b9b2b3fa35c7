/*
 * Formats the current moment as month-day and 24-hour time with no year, building a new
 * SimpleDateFormat on each call so that calls share no formatter state.
 */
package com.evdanix.duiba.kjb_lib.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 列表刷新时间的显示
 */
public class TimeUtil {

    public static String getCurrentTime() {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }
}
