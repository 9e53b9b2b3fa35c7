/*
 * Pairs a payload of type T with an int viewType, so that one list can hold items of different
 * kinds.
 */
package com.evdanix.ssx.lib_common.ssx.bean;

public class BaseHomeBean<T> {
    private T t;
    private int viewType;

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
