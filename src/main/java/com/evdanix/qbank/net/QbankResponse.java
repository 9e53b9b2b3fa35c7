package com.evdanix.qbank.net;

/**
 * A question-bank server reply: its code (1 done, 0 nothing) and its data.
 */
public class QbankResponse<T> {
    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
