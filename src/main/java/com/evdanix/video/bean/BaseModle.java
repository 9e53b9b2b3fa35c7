/*
 * Typed response holder that exposes state, stateInfo and resInfo through getters only; with no
 * setters or constructor, the fields can be filled only through reflection, such as JSON parsing.
 */
package com.evdanix.video.bean;

/**
 * 视频接口的通用返回：state 0 成功，stateInfo 提示，resInfo 数据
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
