/*
 * Reads and writes booleans and strings in one private preferences file, opening it through sp on
 * each call.
 */
package com.evdanix.xn;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chat module's stored values, in the app's "config" preferences file.
 */
public class ShareUtil {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static boolean getBooleanData(Context context, String key, boolean def) {
        return sp(context).getBoolean(key, def);
    }

    public static void saveBooleanData(Context context, String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static String getStringData(Context context, String key, String def) {
        return sp(context).getString(key, def);
    }

    public static void saveStringData(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }
}
