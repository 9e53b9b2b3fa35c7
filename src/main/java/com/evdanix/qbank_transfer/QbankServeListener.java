package com.evdanix.qbank_transfer;

/**
 * The answer of a question-bank request.
 */
public interface QbankServeListener<T> {
    void onSuccess(T t);

    void onError();
}
