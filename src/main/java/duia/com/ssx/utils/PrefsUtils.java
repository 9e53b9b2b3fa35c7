/*
 * Reads and writes string and boolean settings in one private SharedPreferences file named by
 * PREFS_NAME, which every caller shares. Each call fetches the preferences again from the Context
 * it is given, and each put writes through commit.
 */
package duia.com.ssx.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings: one preferences file shared by every screen (login state, download switches,
 * online config values).
 */
public class PrefsUtils {

	private static final String PREFS_NAME = "ssx_config";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		// commit writes synchronously on the calling thread, and its success flag is not passed
		// back to the caller.
		prefs(context).edit().putString(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return prefs(context).getBoolean(key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}
}
