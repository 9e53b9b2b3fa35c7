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
}
