package com.evdanix.ssx.lib_common.ssx.event;

/**
 * Sticky: open the class that is live once the course list has loaded.
 */
public class SplashLivingEvent {
}
