package com.evdanix.tool_core.helper;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts events on the app's default EventBus.
 */
public class EventBusHelper {
    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
