package com.evdanix.qbank.question_bank.activity;

import android.os.Handler;
import android.os.Message;

/**
 * The hand-in's reply: whether the server took the sheet or not (it is synced later then), the report follows.
 */
class SubmitHandler extends Handler {
    private final QBankAnswerActivity activity;

    SubmitHandler(QBankAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.dismissProgressDialog();
        AnswerReportActivity.start(activity, activity.paperId, activity.isAllRight);
        activity.finish();
    }
}
