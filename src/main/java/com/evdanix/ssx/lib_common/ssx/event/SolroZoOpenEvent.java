package com.evdanix.ssx.lib_common.ssx.event;

/**
 * The special area was opened for the user.
 */
public class SolroZoOpenEvent {
}
