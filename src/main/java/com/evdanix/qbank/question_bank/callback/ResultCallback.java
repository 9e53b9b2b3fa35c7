package com.evdanix.qbank.question_bank.callback;

import android.os.Bundle;

/**
 * The outcome of a ServerApi call: a code and its data, or a message on failure. Both do nothing unless overridden.
 */
public class ResultCallback {
    public void onSuccess(int code, Bundle data) {
    }

    public void onFail(String msg) {
    }
}
