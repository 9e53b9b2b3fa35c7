/*
 * Obtains the process's android.app.ActivityThread object by reflection and caches it in a static
 * field. getActivityThread first checks the cache, then calls currentActivityThread through
 * reflection. If that yields null off the main thread, it posts the same lookup to the main looper
 * and blocks the caller on the class monitor. The posted task stores the result through
 * setActivityThread and then notifies the waiting caller. The posted task reaches the private
 * lookup and the cache only through the two package-private hooks.
 */
package com.evdanix.tool_core.helper;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import android.support.annotation.NonNull;

import java.lang.reflect.Method;

public class ActivityThreadHelper {

    /**
     * Cache shared by every caller; it stays null until a lookup succeeds, so a failed lookup is
     * tried again on the next call.
     */
    private static Object activityThread = null;

    // internal hook
    static void setActivityThread(Object activityThreadObj) {
        ActivityThreadHelper.activityThread = activityThreadObj;
    }

    // internal hook
    static Object fetchActivityThread() {
        return invokeCurrentActivityThread();
    }

    @NonNull
    public static Object getActivityThread() {
        if (activityThread == null) {
            synchronized (ActivityThreadHelper.class) {
                if (activityThread == null) {
                    activityThread = invokeCurrentActivityThread();
                    if (activityThread != null) {
                        return activityThread;
                    }

                    // Not available yet: retry, on the main thread if necessary.
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        // Already on the main thread: try once more directly.
                        activityThread = invokeCurrentActivityThread();
                    } else {
                        // Post the lookup to the main thread and wait until it has been done.
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        // This is the same monitor the outer block already holds, and wait()
                        // releases it entirely, which lets the posted task enter its own
                        // synchronized block. Posting while still holding the lock means notify
                        // cannot run before wait has started.
                        final Object syncSignal = ActivityThreadHelper.class;
                        synchronized (syncSignal) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ActivityThreadHelper.setActivityThread(ActivityThreadHelper.fetchActivityThread());
                                    synchronized (syncSignal) {
                                        ActivityThreadHelper.class.notify();
                                    }
                                }
                            });
                            try {
                                ActivityThreadHelper.class.wait();
                            } catch (InterruptedException e) {
                                // On interruption the wait ends early and the method returns
                                // whatever the cache holds at that moment, possibly null.
                                Log.w("ApplicationsHelper", "Waiting notification from UI thread error.", e);
                            }
                        }
                    }
                }
            }
        }
        return activityThread;
    }

    /**
     * currentActivityThread is static, so it is invoked with a null receiver; any reflection
     * failure is logged and yields null instead of propagating.
     */
    private static Object invokeCurrentActivityThread() {
        Object currentActivityThread = null;
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = activityThreadClass.getMethod("currentActivityThread");
            currentActivityThreadMethod.setAccessible(true);
            currentActivityThread = currentActivityThreadMethod.invoke(null);
        } catch (Exception e) {
            // Don't process exception, just print info.
            Log.w("ApplicationsHelper", "Failed to get ActivityThread from ActivityThread#currentActivityThread. " +
                    "In some case, this method return null in worker thread.", e);
        }
        return currentActivityThread;
    }
}
