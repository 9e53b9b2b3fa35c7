package com.evdanix.ssx.lib_common.ui.state;

/**
 * Callbacks of the state views.
 */
public interface StateCallbacks {

    /** The user asked to load again from a state view. */
    interface StateListener {
        void onRetry(int state);
    }
}
