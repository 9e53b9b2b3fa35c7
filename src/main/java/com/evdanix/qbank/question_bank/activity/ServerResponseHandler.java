package com.evdanix.qbank.question_bank.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evdanix.qbank.question_bank.constant.QBankConfig;

/**
 * The redo screen's paper download: once stored, the screen is set up again from the database.
 */
class ServerResponseHandler extends Handler {
    private final QuestionShowActivity activity;

    ServerResponseHandler(QuestionShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == QBankConfig.GETPAPERSUCCESS) {
            activity.initOpration();
        } else if (msg.what == QBankConfig.ERRORDATA && msg.arg1 == QBankConfig.GETPAPERSUCCESS) {
            Toast.makeText(activity, "没有该试卷", Toast.LENGTH_SHORT).show();
        }
    }
}
