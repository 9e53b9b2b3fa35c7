package com.evdanix.tool_core.helper;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application for code that has no context of its own. Until init is called, the
 * application is read from the ActivityThread.
 */
public class AppContextHolder {

    private static Application application;

    private static final AppContextHolder INSTANCE = new AppContextHolder();

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        application = app;
    }

    public static Application getApp() {
        if (application == null) {
            try {
                Object thread = ActivityThreadHelper.getActivityThread();
                application = (Application) thread.getClass().getMethod("getApplication").invoke(thread);
            } catch (Exception e) {
                throw new IllegalStateException("AppContextHolder is not initialised", e);
            }
        }
        return application;
    }

    public static Application getApplication() {
        return getApp();
    }

    public static Context getContext() {
        return getApp();
    }

    public static Context context() {
        return getApp();
    }
}
