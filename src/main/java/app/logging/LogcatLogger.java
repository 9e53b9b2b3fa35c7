/*
 * Implements LogSink by writing straight to Logcat through Log.println, with a fixed minimum level
 * of WARN reported by isLoggable. The level methods do not check that threshold themselves; Logger
 * checks it before calling them. Every tag is prefixed with the instance's own tag field, and the
 * throwable variants append a full stack trace to the message.
 */
package app.logging;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class LogcatLogger implements LogSink {

    public static final LogcatLogger INSTANCE = new LogcatLogger();

    /**
     * Threshold for isLoggable: against WARN (5), ERROR (6) passes while DEBUG (3) and VERBOSE (2)
     * fail.
     */
    private int level = Log.WARN;
    private String tag = "unknown";

    private LogcatLogger() {
    }

    public static LogcatLogger getInstance() {
        return INSTANCE;
    }

    /**
     * Joins message and stack trace with a newline; with a null throwable the result is the
     * message followed by a bare newline.
     */
    private static String formatWithStackTrace(String message, Throwable throwable) {
        StringBuilder formatBuilder = new StringBuilder();
        formatBuilder.append(message);
        formatBuilder.append("\n");
        formatBuilder.append(getStackTraceString(throwable));
        return formatBuilder.toString();
    }

    private static String getStackTraceString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        // printStackTrace writes into the StringWriter, turning the whole trace, causes included,
        // into one string.
        throwable.printStackTrace(printWriter);
        return writer.toString();
    }

    private String prefixTag(String msg) {
        // Example: with tag "unknown" and a caller tag "Net", Logcat shows the tag "unknown:Net".
        return tag != null ? tag + ":" + msg : msg;
    }

    private void printLog(int logLVL, String tag, String msg) {
        Log.println(logLVL, prefixTag(tag), msg);
    }

    private void printLogWithThrowable(int logLVL, String tag, String msg, Throwable throwable) {
        Log.println(logLVL, prefixTag(tag), formatWithStackTrace(msg, throwable));
    }

    @Override
    public boolean isLoggable(int level) {
        return this.level <= level;
    }

    @Override
    public void d(String tag, String msg) {
        printLog(Log.DEBUG, tag, msg);
    }

    @Override
    public void d(String tag, String msg, Throwable throwable) {
        printLogWithThrowable(Log.DEBUG, tag, msg, throwable);
    }

    @Override
    public void e(String tag, String msg) {
        printLog(Log.ERROR, tag, msg);
    }

    @Override
    public void e(String tag, String msg, Throwable throwable) {
        printLogWithThrowable(Log.ERROR, tag, msg, throwable);
    }

    @Override
    public void v(String tag, String msg) {
        printLog(Log.VERBOSE, tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        printLog(Log.WARN, tag, msg);
    }

    @Override
    public void w(String tag, String msg, Throwable throwable) {
        printLogWithThrowable(Log.WARN, tag, msg, throwable);
    }

    /**
     * wtf is written at ERROR priority rather than Log.ASSERT, so in Logcat it reads as an
     * ordinary error.
     */
    @Override
    public void wtf(String tag, String msg) {
        printLog(Log.ERROR, tag, msg);
    }

    @Override
    public void wtf(String tag, String msg, Throwable throwable) {
        printLogWithThrowable(Log.ERROR, tag, msg, throwable);
    }
}
