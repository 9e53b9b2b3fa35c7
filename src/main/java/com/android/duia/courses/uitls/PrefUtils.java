package com.android.duia.courses.uitls;

import android.content.Context;

/**
 * The courses module's values in its "courses" preferences.
 */
public class PrefUtils {

    public static void saveLong(Context context, String key, long value) {
        context.getSharedPreferences("courses", Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }
}
