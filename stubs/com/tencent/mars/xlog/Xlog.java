// Stand-in for Tencent Mars xlog: the file appender; no files are written, Log goes to android.util.Log.
package com.tencent.mars.xlog;

public class Xlog implements Log.LogImp {
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int AppednerModeAsync = 0;

    public static void appenderOpen(int level, int mode, String cacheDir, String logDir, String nameprefix,
                                    int cacheDays, String pubkey) {
    }

    public static void setConsoleLogOpen(boolean isOpen) {
    }
}
