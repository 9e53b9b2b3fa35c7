/*
 * Read-only envelope for a reply: state, message, and a payload whose type the caller picks
 * through T.
 */
package com.evdanix.zhibo.httpretrofit;

/**
 * 接口返回的通用结构：state 为 0 表示成功，stateInfo 为提示，resInfo 为数据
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
