/*
 * Static logging facade over a single LogSink, by default the LogcatLogger singleton. Every method
 * first asks the sink whether its level is loggable and only then builds the message, so
 * String.format and the tag lookup are skipped for suppressed levels. Methods taking a Class use
 * its simple name as the tag, and the others take a tag string. With the default sink's WARN
 * threshold, the debug and verbose methods write nothing.
 */
package app.logging;

import android.util.Log;

public class Logger {

    /**
     * Every method routes through this sink and its isLoggable threshold.
     */
    private static LogSink logger = LogcatLogger.getInstance();

    public static void wtfFormat(String tag, String msg, Object... args) {
        // wtf calls are gated on ERROR, the same priority LogcatLogger writes them with.
        if (logger.isLoggable(Log.ERROR)) {
            logger.wtf(tag, formatMessage(msg, args));
        }
    }

    /**
     * args is declared as a single Object, so the compiler wraps it as the one format argument;
     * even an Object[] passed here becomes a single argument.
     */
    public static void debugFormat(Class<?> c, String msg, Object args) {
        if (logger.isLoggable(Log.DEBUG)) {
            logger.d(getTag(c), formatMessage(msg, args));
        }
    }

    public static void debug(String tag, String msg) {
        if (logger.isLoggable(Log.DEBUG)) {
            logger.d(tag, msg);
        }
    }

    public static void debugWithThrowable(String tag, String msg, Throwable throwable) {
        if (logger.isLoggable(Log.DEBUG)) {
            logger.d(tag, msg, throwable);
        }
    }

    public static void error(Class<?> c, String msg) {
        if (logger.isLoggable(Log.ERROR)) {
            logger.e(getTag(c), msg);
        }
    }

    public static void errorWithThrowable(Class<?> c, String msg, Throwable throwable) {
        if (logger.isLoggable(Log.ERROR)) {
            String tag = getTag(c);
            logger.e(tag, msg, throwable);
        }
    }

    public static void errorFormat(Class<?> c, String msg, Object... args) {
        if (logger.isLoggable(Log.ERROR)) {
            logger.e(getTag(c), formatMessage(msg, args));
        }
    }

    /**
     * The throwable comes before the format string because Java requires the varargs parameter to
     * be last.
     */
    public static void errorFormatWithThrowable(Class<?> c, Throwable throwable, String msg, Object... args) {
        if (logger.isLoggable(Log.ERROR)) {
            logger.e(getTag(c), formatMessage(msg, args), throwable);
        }
    }

    public static void errorWithTag(String tag, String msg) {
        if (logger.isLoggable(Log.ERROR)) {
            logger.e(tag, msg);
        }
    }

    public static void errorWithTagAndThrowable(String tag, String msg, Throwable throwable) {
        if (logger.isLoggable(Log.ERROR)) {
            logger.e(tag, msg, throwable);
        }
    }

    public static void errorFormatWithTag(String tag, String format, Object... args) {
        if (logger.isLoggable(Log.ERROR)) {
            logger.e(tag, formatMessage(format, args));
        }
    }

    private static String formatMessage(String format, Object... args) {
        // A null Locale makes String.format apply no localization; a format that does not match
        // its arguments throws an IllegalFormatException back to the caller.
        return String.format(null, format, args);
    }

    private static String getTag(Class<?> c) {
        // Uses the simple name, so classes with the same name in different packages share a tag.
        return c.getSimpleName();
    }

    public static boolean isLoggable(int level) {
        return logger.isLoggable(level);
    }

    public static void verbose(Class<?> c, String msg) {
        if (logger.isLoggable(Log.VERBOSE)) {
            logger.v(getTag(c), msg);
        }
    }

    /**
     * Same single-argument wrapping as debugFormat.
     */
    public static void verboseFormat(Class<?> c, String msg, Object args) {
        if (logger.isLoggable(Log.VERBOSE)) {
            logger.v(getTag(c), formatMessage(msg, args));
        }
    }

    public static void verboseFormat2(Class<?> c, String msg, Object arg1, Object arg2) {
        if (logger.isLoggable(Log.VERBOSE)) {
            logger.v(getTag(c), formatMessage(msg, arg1, arg2));
        }
    }

    /**
     * Checks the level through isLoggable, then goes through verbose, which checks it again before
     * writing.
     */
    public static void verboseFormat3(Class<?> c, String msg, Object arg1, Object arg2, Object arg3) {
        if (isLoggable(Log.VERBOSE)) {
            verbose(c, formatMessage(msg, arg1, arg2, arg3));
        }
    }

    public static void verboseFormat4(Class<?> c, String msg, Object arg1, Object arg2, Object arg3, Object arg4) {
        if (logger.isLoggable(Log.VERBOSE)) {
            logger.v(getTag(c), formatMessage(msg, arg1, arg2, arg3, arg4));
        }
    }

    public static void verboseFormatVarargs(Class<?> c, String msg, Object... args) {
        if (logger.isLoggable(Log.VERBOSE)) {
            logger.v(getTag(c), formatMessage(msg, args));
        }
    }

    public static void verboseFormatWithTag(String tag, String msg, Object... args) {
        if (logger.isLoggable(Log.VERBOSE)) {
            logger.v(tag, formatMessage(msg, args));
        }
    }

    public static void warn(Class<?> c, String msg) {
        if (logger.isLoggable(Log.WARN)) {
            logger.w(getTag(c), msg);
        }
    }

    public static void warnWithThrowable(Class<?> c, String msg, Throwable throwable) {
        if (logger.isLoggable(Log.WARN)) {
            logger.w(getTag(c), msg, throwable);
        }
    }

    public static void warnFormat(Class<?> c, String msg, Object... args) {
        if (logger.isLoggable(Log.WARN)) {
            logger.w(getTag(c), formatMessage(msg, args));
        }
    }

    /**
     * Like verboseFormat3, the level is checked here and again inside warnWithThrowable.
     */
    public static void warnFormatWithThrowable(Class<?> c, Throwable throwable, String msg, Object... args) {
        if (isLoggable(Log.WARN)) {
            warnWithThrowable(c, formatMessage(msg, args), throwable);
        }
    }

    public static void warnFormatWithTag(String tag, String msg, Object... args) {
        if (logger.isLoggable(Log.WARN)) {
            logger.w(tag, formatMessage(msg, args));
        }
    }

    /**
     * Gated on ERROR; the sink's wtf writes at ERROR with the stack trace appended.
     */
    public static void wtfWithThrowable(Class<?> c, String msg, Throwable throwable) {
        if (logger.isLoggable(Log.ERROR)) {
            logger.wtf(getTag(c), msg, throwable);
        }
    }
}
