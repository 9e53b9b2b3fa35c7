// Stand-in for xUtils 2 (written from the app's calls): android.util.Log with switches and a caller-made tag.
package com.lidroid.xutils.util;

import android.util.Log;

import java.util.Locale;

public class LogUtils {
    public static boolean allowD = true;
    public static boolean allowE = true;
    public static boolean allowI = true;
    public static boolean allowV = true;
    public static boolean allowW = true;
    public static boolean allowWtf = true;

    public static void e(String content) {
        if (allowE) Log.e(callerTag(), content);
    }

    public static void e(String content, Throwable tr) {
        if (allowE) Log.e(callerTag(), content, tr);
    }

    /** "Class.method(L:line)" of the code that called e(...). */
    private static String callerTag() {
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String className = caller.getClassName();
        return String.format(Locale.US, "%s.%s(L:%d)", className.substring(className.lastIndexOf('.') + 1),
                caller.getMethodName(), caller.getLineNumber());
    }
}
