/*
 * Reads and writes boolean flags in the "duia_prompt_view" SharedPreferences file. Mode 0 is
 * Context.MODE_PRIVATE. The file is opened on the first call to either method and then kept in a
 * static field shared by both. setPromptFlag writes synchronously with commit.
 */
package ui.prompt;

import android.content.Context;
import android.content.SharedPreferences;

public class PromptViewPrefs {

    private static String prefsName = "duia_prompt_view";
    private static SharedPreferences prefs;


    public static boolean getPromptFlag(Context context, String key, boolean defValue) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName, 0);
        }
        return prefs.getBoolean(key, defValue);
    }

    public static void setPromptFlag(Context context, String key, boolean value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName, 0);
        }
        prefs.edit().putBoolean(key, value).commit();
    }
}
