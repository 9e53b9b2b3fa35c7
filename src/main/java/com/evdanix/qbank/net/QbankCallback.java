package com.evdanix.qbank.net;

/**
 * Gets a question-bank reply on the main thread; null when the request failed.
 */
public interface QbankCallback<T> {
    void onResponse(QbankResponse<T> response);
}
