package com.evdanix.ssx.lib_common.ssx.event;

/**
 * An unread customer-service message arrived.
 */
public class MassMessageEvent {
}
