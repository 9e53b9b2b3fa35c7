package com.evdanix.duiba.luntan.util;

import android.app.Application;

/**
 * The forum module's application, set at start.
 */
public class LunTanAppUtils {
    private static Application application;

    public static void ininApplication(Application app) {
        application = app;
    }
}
