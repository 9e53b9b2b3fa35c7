/*
 * Reads and writes strings in the private "config" SharedPreferences file.
 */
package common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * sharePrefrence 读写工具类
 */
public class SpUtils {

    /** SharedPreferences 保存名称 */
    private static String PREFS_NAME = "config";

    /**
     * Opened on first use by either method and then shared, so the context passed on later calls
     * is ignored.
     */
    private static SharedPreferences prefs;

    public static String getString(Context context, String key, String defValue) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return prefs.getString(key, defValue);
    }

    public static void putString2(Context context, String key, String value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        // commit() writes synchronously and returns only after the value is stored.
        prefs.edit().putString(key, value).commit();
    }
}
