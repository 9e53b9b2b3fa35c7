/*
 * Static helpers that read or write one typed value in a named private SharedPreferences file,
 * opening the file through the given context on each call. Reads return the caller's default when
 * the key is missing. Writes use apply, so memory is updated at once and the disk write happens in
 * the background.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one value in a named preferences file.
 */
public class SpHelper {

    /**
     * MODE_PRIVATE keeps the file readable only by this app; the same file name gives every caller
     * the same file.
     */
    private static SharedPreferences sp(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String file, String key, boolean def) {
        return sp(context, file).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        sp(context, file).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String file, String key, int def) {
        return sp(context, file).getInt(key, def);
    }

    public static void putInt(Context context, String file, String key, int value) {
        sp(context, file).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String file, String key, long def) {
        return sp(context, file).getLong(key, def);
    }

    public static void putLong(Context context, String file, String key, long value) {
        sp(context, file).edit().putLong(key, value).apply();
    }

    public static String getString(Context context, String file, String key, String def) {
        return sp(context, file).getString(key, def);
    }

    public static void putString(Context context, String file, String key, String value) {
        sp(context, file).edit().putString(key, value).apply();
    }
}
