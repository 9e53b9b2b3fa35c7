package com.evdanix.qbank.net;

/**
 * An answer of the question bank's newer server: state 1 done (with data), 0 refused.
 */
public class QbankResponse<T> {
    private int state;
    private String msg;
    private T data;

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
