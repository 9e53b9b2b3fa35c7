package com.evdanix.tool_core.utils;

import android.content.Context;

import com.evdanix.tool_core.helper.AppContextHolder;

/**
 * Sets the shared tool core up for the app (its context and the app's kind).
 */
public class CoreSetup {
    public void init(Context context, int kind) {
        if (context.getApplicationContext() instanceof android.app.Application) {
            AppContextHolder.getInstance().init((android.app.Application) context.getApplicationContext());
        }
    }
}
