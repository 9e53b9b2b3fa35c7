package com.evdanix.sync;

/**
 * The end of a data sync.
 */
public interface DataSyncCallback {
    void onSuccess();

    void onFail();
}
