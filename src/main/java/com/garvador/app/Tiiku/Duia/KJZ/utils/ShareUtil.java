/*
 * Reads and writes int, string and boolean values in one private SharedPreferences file named by
 * NAME, which is opened again on each call. A get on an absent key returns the caller's default,
 * and each save commits before returning, so a read right after it sees the new value.
 */
package com.garvador.app.Tiiku.Duia.KJZ.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的 SharedPreferences 读写（与 duia.com.ssx.utils.PrefsUtils 同一个文件：登录状态 is_login、User_* 等由两边共用）
 */
public class ShareUtil {
    private static final String NAME = "ssx_config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveIntData(Context context, String key, int value) {
        // commit() writes synchronously on the calling thread, unlike apply(), so heavy use from
        // the main thread blocks it for the disk write.
        sp(context).edit().putInt(key, value).commit();
    }

    public static int getIntData(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void saveStringData(Context context, String key, String value) {
        sp(context).edit().putString(key, value).commit();
    }

    public static String getStringData(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void saveBooleanData(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBooleanData(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }
}
