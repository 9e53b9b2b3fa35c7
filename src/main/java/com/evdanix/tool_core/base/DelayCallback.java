/*
 * A one-method callback that hands a Long to onDelay.
 */
package com.evdanix.tool_core.base;

public interface DelayCallback {
    void onDelay(Long aLong);
}
