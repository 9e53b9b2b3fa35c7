/*
 * Date helpers in the device's default time zone, plus a client-info string for uploads.
 */
package com.evdanix.duiavideomiddle.utils;

import android.content.Context;
import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期与客户端信息
 */
public class DateUtils {
    /** yyyy-MM-dd */
    public static String formatDate(long mill) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(mill));
    }

    /** mill 是否在今天 */
    public static boolean isToday(long mill) {
        // Compares calendar-day strings, so 23:59 and 00:01 of the next day differ.
        return formatDate(mill).equals(formatDate(System.currentTimeMillis()));
    }

    /** 上报用的客户端信息：系统版本与机型 */
    public static String getClientInfo(Context context) {
        // Fields are joined with semicolons: release, model, package name.
        return "Android " + Build.VERSION.RELEASE + ";" + Build.MODEL + ";" + context.getPackageName();
    }
}
