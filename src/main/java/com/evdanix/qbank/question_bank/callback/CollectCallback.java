package com.evdanix.qbank.question_bank.callback;

/**
 * Told whether collecting a title was stored.
 */
public interface CollectCallback {
    void onSuccess();

    void onFail();
}
