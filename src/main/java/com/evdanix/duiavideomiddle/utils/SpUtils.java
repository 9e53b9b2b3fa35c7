/*
 * Static read and write access to the module's private preferences file. Each call looks the file
 * up again, and each write commits synchronously before returning.
 */
package com.evdanix.duiavideomiddle.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 视频模块的 SharedPreferences（duia_video）
 */
public class SpUtils {
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("duia_video", Context.MODE_PRIVATE);
    }

    public static long getLong(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        // commit writes synchronously and returns whether it succeeded; the result is discarded
        // here.
        sp(context).edit().putLong(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).commit();
    }
}
