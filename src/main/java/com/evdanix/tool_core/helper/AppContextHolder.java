package com.evdanix.tool_core.helper;

import android.app.Application;
import android.content.Context;

import java.lang.reflect.Method;

/**
 * Holds the Application. init is called once at start; before that the Application is read from
 * the ActivityThread.
 */
public class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();
    private static Application application;

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        if (application == null) {
            try {
                Object thread = ActivityThreadHelper.getActivityThread();
                Method m = thread.getClass().getMethod("getApplication");
                application = (Application) m.invoke(thread);
            } catch (Exception e) {
                android.util.Log.w("AppContextHolder", "no application yet", e);
            }
        }
        return application;
    }

    public static Application getApp() {
        return getApplication();
    }

    public static Context getContext() {
        return getApplication();
    }

    public static Context context() {
        return getApplication();
    }
}
