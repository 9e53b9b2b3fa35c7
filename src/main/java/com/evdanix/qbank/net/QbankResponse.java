package com.evdanix.qbank.net;

/**
 * A reply of the question bank's newer server: its state (1 done, 0 refused) or code (1 done,
 * 0 nothing), its message and its data.
 */
public class QbankResponse<T> {
    private int state;
    private int code;
    private String msg;
    private T data;

    public int getState() {
        return state;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
