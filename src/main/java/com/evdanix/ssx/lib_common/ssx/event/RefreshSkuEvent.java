package com.evdanix.ssx.lib_common.ssx.event;

/**
 * Asks the main screen to load the sku list again.
 */
public class RefreshSkuEvent {
}
