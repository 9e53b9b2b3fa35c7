/*
 * Keeps the application context passed to init in a static field.
 */
package com.evdanix.ssx.robot_chat;

import android.content.Context;

/**
 * The robot customer service's context.
 */
public class RobotChatService {
    private static Context context;

    public static void init(Context ctx) {
        // The application context is kept, not the caller's, so no activity is held by the static
        // field.
        context = ctx.getApplicationContext();
    }
}
