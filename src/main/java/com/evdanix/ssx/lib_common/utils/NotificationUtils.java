/*
 * Reports whether notifications are enabled for this app, through the support library's
 * NotificationManagerCompat.
 */
package com.evdanix.ssx.lib_common.utils;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Whether the app may show notifications.
 */
public class NotificationUtils {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
