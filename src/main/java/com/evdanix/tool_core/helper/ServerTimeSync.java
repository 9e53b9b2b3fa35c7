/*
 * Estimates server time from one fetch. requestSystemTime asks ReuseCoreApi for a timestamp and
 * stores its difference from the device's elapsed realtime, and getCurrentTime adds that offset
 * back. getCurrentTime starts a fetch itself while none has succeeded and none is marked in
 * flight, and it falls back to System.currentTimeMillis while the offset is zero.
 */
package com.evdanix.tool_core.helper;

import android.os.SystemClock;

import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.entity.TimestampEntity;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

public class ServerTimeSync {

    private static volatile boolean timeSynced = false;
    // server_time - elapsedRealtime()
    private static volatile long timeOffset = 0L;
    /**
     * Set before each request and cleared only on error or exception; after a success, timeSynced
     * alone stops getCurrentTime from requesting again.
     */
    private static volatile boolean requesting = false;
    public static ServerTimeSync instance;

    public static long getCurrentTime() {
        if (!timeSynced && !requesting) {
            requestSystemTime();
        }
        if (timeOffset == 0) {
            return System.currentTimeMillis();
        }
        // Example: a server timestamp of 1,000,000 received at elapsed realtime 200 gives an
        // offset of 999,800, so at elapsed 5,200 this returns 1,005,000.
        return timeOffset + SystemClock.elapsedRealtime();
    }

    public static ServerTimeSync getInstance() {
        if (instance == null) {
            synchronized (ServerTimeSync.class) {
                if (instance == null) {
                    instance = new ServerTimeSync();
                    requestSystemTime();
                }
            }
        }
        return instance;
    }

    public static void requestSystemTime() {
        requesting = true;
        ReuseCoreApi.getSystemTime(new MVPModelCallbacks<TimestampEntity>() {
            @Override
            public void onSuccess(TimestampEntity entity) {
                timeSynced = true;
                timeOffset = entity.getTimestamp() - SystemClock.elapsedRealtime();
            }

            @Override
            public void onError(Throwable error) {
                requesting = false;
            }

            @Override
            public void onException(BaseModel baseModel) {
                requesting = false;
            }
        });
    }
}
