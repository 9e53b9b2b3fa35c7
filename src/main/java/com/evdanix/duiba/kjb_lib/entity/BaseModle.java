/*
 * Generic response envelope; the callbacks in this package read the payload through getResInfo and
 * handle a null value.
 */
package com.evdanix.duiba.kjb_lib.entity;

import java.io.Serializable;

/**
 * 接口返回的外层数据：state 为 0 表示成功，stateInfo 为提示信息，resInfo 为数据
 */
public class BaseModle<T> implements Serializable {

    /**
     * Compare getState with this value to test for success.
     */
    public static final int STATE_SUCCESS = 0;

    private int state;
    private String stateInfo;
    /**
     * Public as well as exposed through a getter, so it can also be set directly.
     */
    public T resInfo;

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
