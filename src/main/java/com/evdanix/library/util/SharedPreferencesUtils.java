/*
 * Opens the named preferences file in private mode on each call and reads or writes one key; a
 * missing key returns the given default.
 */
package com.evdanix.library.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values in a named preferences file.
 */
public class SharedPreferencesUtils {
    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String file, String key, boolean defValue) {
        return prefs(context, file).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        // apply changes the in-memory value at once and writes the file in the background, so a
        // read right after sees the new value.
        prefs(context, file).edit().putBoolean(key, value).apply();
    }

    public static long getLong(Context context, String file, String key, long defValue) {
        return prefs(context, file).getLong(key, defValue);
    }
}
