package com.evdanix.onlineconfig.retrofit;

/**
 * The online-config server's reply: state 0 is success, resInfo carries the data.
 */
public class BaseModle<T> {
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
