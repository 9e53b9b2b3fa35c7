/*
 * Each level has its own method, some with an optional Throwable.
 */
package app.logging;

/**
 * Where Logger's lines go, and from which level.
 */
public interface LogSink {
    /**
     * Tells whether lines of this level are passed on.
     */
    boolean isLoggable(int level);

    void d(String tag, String msg);

    void d(String tag, String msg, Throwable throwable);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable throwable);

    void v(String tag, String msg);

    void w(String tag, String msg);

    void w(String tag, String msg, Throwable throwable);

    void wtf(String tag, String msg);

    void wtf(String tag, String msg, Throwable throwable);
}
