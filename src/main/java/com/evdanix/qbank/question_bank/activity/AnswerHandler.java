package com.evdanix.qbank.question_bank.activity;

import android.os.Handler;
import android.os.Message;

import com.evdanix.qbank.question_bank.constant.QBankConfig;

/**
 * The answer pages' handler: after a single pick the page asks to go on to the next title.
 */
class AnswerHandler extends Handler {
    private final QBankAnswerActivity activity;

    AnswerHandler(QBankAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == QBankConfig.NEXTTITLE) {
            int next = activity.answerVp.getCurrentItem() + 1;
            if (next < activity.titlesList.size()) {
                activity.isUpOrDown = 2;
                activity.answerVp.setCurrentItem(next);
            }
        }
    }
}
