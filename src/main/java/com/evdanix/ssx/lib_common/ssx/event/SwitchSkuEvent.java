package com.evdanix.ssx.lib_common.ssx.event;

/**
 * The current sku changed (after SkuSwitchEvent).
 */
public class SwitchSkuEvent {
}
