package com.evdanix.qbankbase.bean;

/**
 * A question-bank answer: state 0 when it went through, its message and its data.
 */
public class BaseModle<T> {
    private int state;
    private String stateInfo;
    private T data;

    public int getState() {
        return state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public T getData() {
        return data;
    }
}
