package com.evdanix.ssx.robot_chat;

/**
 * A server answer: state 0 when it went through, and its data.
 */
public class BaseModel<T> {
    private int state;
    private String stateInfo;
    private T data;

    public int getState() {
        return state;
    }

    public T getData() {
        return data;
    }
}
