package com.example.duia.olqbank.bean;

/**
 * The answer of the question-bank servers: state 0 when done, stateInfo the message, resInfo the data.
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
