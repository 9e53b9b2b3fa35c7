/*
 * Gson fills the three fields by name from the JSON; there are no setters, and ServerApi uses
 * String as resInfo's type.
 */
package com.evdanix.living_sdk.living.basemodel;

/**
 * 直播接口的通用返回：state 0 成功，其它为服务端异常，stateInfo 为提示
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
