package com.evdanix.duiadown;

/**
 * Told when a download of the download module changes state.
 */
public interface DownCallback {
    void callback();
}
