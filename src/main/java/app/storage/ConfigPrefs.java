/*
 * Static wrappers over one SharedPreferences file, named "online-config" plus the package name,
 * holding string and long values. Each method opens the file on first use with the context passed
 * in and keeps it in a static field, so later contexts are not used to open it. Writes use apply,
 * so the in-memory values change at once and reach disk later.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigPrefs {

    /**
     * Shared by all methods of the class; it stays null until the first call of any of them.
     */
    private static SharedPreferences prefs;

    public static void putString(Context context, String key, String value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("online-config" + context.getPackageName(), Context.MODE_PRIVATE);
        }
        prefs.edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("online-config" + context.getPackageName(), Context.MODE_PRIVATE);
        }
        return prefs.getString(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("online-config" + context.getPackageName(), Context.MODE_PRIVATE);
        }
        prefs.edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("online-config" + context.getPackageName(), Context.MODE_PRIVATE);
        }
        return prefs.getLong(key, defValue);
    }

    public static void clear(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("online-config" + context.getPackageName(), Context.MODE_PRIVATE);
        }
        // Removes every key in this preferences file, not only keys written through one method.
        prefs.edit().clear().apply();
    }
}
