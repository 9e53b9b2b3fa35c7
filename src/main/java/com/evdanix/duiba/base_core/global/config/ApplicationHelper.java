/*
 * Keeps one static context that is reached through the Companion instance. The setter stores the
 * argument's application context, so passing an activity does not keep that activity alive.
 */
package com.evdanix.duiba.base_core.global.config;

import android.content.Context;

/**
 * The forum module's context.
 */
public final class ApplicationHelper {
    public static final Companion Companion = new Companion();
    private static Context mAppContext;

    public static final class Companion {
        public Context getMAppContext() {
            return mAppContext;
        }

        public void setMAppContext(Context context) {
            // A null argument throws NullPointerException here. Until the first call, the getter
            // returns null.
            mAppContext = context.getApplicationContext();
        }
    }
}
