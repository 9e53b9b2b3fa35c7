/*
 * Splits seconds into parts: 3725 gives 1:02:05, and 125 gives 02:05.
 */
package com.evdanix.duiavideomiddle.utils;

/**
 * 秒数格式化为 mm:ss（满一小时为 H:mm:ss）
 */
public class TimeFormatUtils {
    public static String formatSeconds(long seconds) {
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format("%d:%02d:%02d", h, m, s) : String.format("%02d:%02d", m, s);
    }
}
