/*
 * BaseModle typed to Info, so getResInfo returns the nested object holding the long timestamp.
 */
package com.evdanix.onlineconfig.bean;

import com.evdanix.onlineconfig.retrofit.BaseModle;

/**
 * The server clock reply.
 */
public class Timestamp extends BaseModle<Timestamp.Info> {
    public static class Info {
        private long timestamp;

        public long getTimestamp() {
            return timestamp;
        }
    }
}
