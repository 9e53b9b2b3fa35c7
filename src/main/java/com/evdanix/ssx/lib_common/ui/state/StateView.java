package com.evdanix.ssx.lib_common.ui.state;

/**
 * A view shown in place of a list (empty, error).
 */
public interface StateView {

    interface StateListener extends StateCallbacks.StateListener {
    }
}
