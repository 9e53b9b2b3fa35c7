/*
 * Wraps one private preferences file. Each call looks the file up again by name. Writes use apply,
 * which updates the in-memory values at once and saves them to disk in the background.
 */
package com.evdanix.qbank.question_bank.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The question bank's preferences (file "qbank_config").
 */
public class SpConfig {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("qbank_config", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // A missing key gives "" rather than null.
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
