/*
 * Chains a global uncaught-exception handler. install records the current default handler and
 * replaces it with one that calls the given handler first, then forwards to the recorded one when
 * it is not null. uninstall puts the recorded handler back. Both methods are synchronized and
 * guarded by the installed flag, so a second install before an uninstall keeps the first handler
 * and ignores the new one.
 */
package duia.duiaapp.login.core.intercept;

/**
 * Hands uncaught exceptions to a handler before the previous handler gets them.
 */
public class InterceptException {
    public interface ExceptionHandler {
        void handlerException(Thread thread, Throwable ex);
    }

    private static Thread.UncaughtExceptionHandler previous;
    private static boolean installed;

    public static synchronized void install(final ExceptionHandler handler) {
        if (installed) return;
        installed = true;
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                handler.handlerException(t, e);
                if (previous != null) previous.uncaughtException(t, e);
            }
        });
    }

    public static synchronized void uninstall() {
        if (!installed) return;
        installed = false;
        Thread.setDefaultUncaughtExceptionHandler(previous);
    }
}
