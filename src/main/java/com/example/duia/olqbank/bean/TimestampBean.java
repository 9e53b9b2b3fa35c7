/*
 * Holds one long timestamp, readable through its getter and never set here.
 */
package com.example.duia.olqbank.bean;

/**
 * The server clock.
 */
public class TimestampBean {
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }
}
