// Stand-in for the tool core's statistics reporting: events are written to the log.
package com.evdanix.tool_core.helper;

import android.util.Log;

/**
 * Reports an app event with its value.
 */
public class StatisticsHelper {

    public static void reportEvent(String event, String value) {
        Log.i("Statistics", event + "=" + value);
    }

    public static void trackEvent(String event) {
        Log.i("Statistics", event);
    }

    public static void trackEventWithValue(String event, String value) {
        reportEvent(event, value);
    }

    public static void reportClick(String page, String value) {
        Log.i("Statistics", "click " + page + "=" + value);
    }

    public static void reportView(String page, String value) {
        Log.i("Statistics", "view " + page + "=" + value);
    }
}
