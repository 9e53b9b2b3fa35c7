// Stand-in for Tencent Mars xlog: writes to android.util.Log (the real one writes files through a native library).
package com.tencent.mars.xlog;

public class Log {
    /** Marks the logger installed with setLogImp. */
    public interface LogImp {
    }

    public static void setLogImp(LogImp imp) {
    }

    public static void v(String tag, String msg) {
        android.util.Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void e(String tag, String format, Object... obj) {
        android.util.Log.e(tag, obj == null || obj.length == 0 ? format : String.format(format, obj));
    }

    public static void printErrStackTrace(String tag, Throwable tr, String format, Object... obj) {
        String msg = obj == null || obj.length == 0 ? format : String.format(format, obj);
        android.util.Log.e(tag, msg + "  " + android.util.Log.getStackTraceString(tr));
    }
}
