/*
 * A generic response envelope with an int state, a stateInfo string and a payload of type T in
 * data; each field stays 0 or null until it is set.
 */
package com.evdanix.ssx.lib_common.ssx.bean;

public class BangHttpResult<T> {
    private int state;
    private String stateInfo;
    private T data;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public void setStateInfo(String stateInfo) {
        this.stateInfo = stateInfo;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
