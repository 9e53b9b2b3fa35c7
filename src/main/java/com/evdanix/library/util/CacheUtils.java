package com.evdanix.library.util;

import android.content.Context;

/**
 * Small values the app caches in its "cache" preferences.
 */
public class CacheUtils {
    public static void putInt(Context context, String key, int value) {
        context.getSharedPreferences("cache", Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
