package com.example.duia.olqbank.bean;

/**
 * A server answer that carries no data: state 0 when done, stateInfo the message.
 */
public class OnlineHttpBean {
    private int state;
    private String stateInfo;

    public int getState() {
        return state;
    }

    public String getStateInfo() {
        return stateInfo;
    }
}
