/*
 * A generic reply envelope from the statistics server, holding a state code, its message and the
 * payload in resInfo; compare state with STATE_SUCCESS.
 */
package com.evdanix.tongji.http;

/**
 * The statistics server's reply: state 0 is success.
 */
public class BaseModle<T> {
    public static final int STATE_SUCCESS = 0;

    private int state;
    private String stateInfo;
    private T resInfo;

    public int getState() {
        return state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public T getResInfo() {
        return resInfo;
    }
}
