package com.evdanix.ssx.lib_common.ssx.event;

/**
 * Tells the lists to end their pull-to-refresh state.
 */
public class StopRefreshEvent {
}
