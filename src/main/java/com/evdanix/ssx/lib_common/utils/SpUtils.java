package com.evdanix.ssx.lib_common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ssx_* settings of the sku picker, in the app's default preferences (where SsxPreferences
 * keeps the rest).
 */
public class SpUtils {

    /** Stores a String, Integer, Boolean, Long or Float under the key; null removes it. */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = SsxPreferences.getPreferences(context).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return SsxPreferences.getPreferences(context).getInt(key, defValue);
    }
}
