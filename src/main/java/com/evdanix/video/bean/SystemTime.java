/*
 * Holds one server timestamp read through getTimestamp; with no setter, it is filled only through
 * reflection.
 */
package com.evdanix.video.bean;

/**
 * 服务器时间（毫秒）
 */
public class SystemTime {
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }
}
