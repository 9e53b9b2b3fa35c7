package com.evdanix.ssx.lib_common.ssx.event;

/**
 * A public class was booked.
 */
public class AppointmentEvent {
}
