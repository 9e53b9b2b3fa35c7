/*
 * Moves the analysis pager on by one title when a page posts NEXTTITLE. Other message codes are
 * ignored.
 */
package com.evdanix.qbank.question_bank.activity;

import android.os.Handler;
import android.os.Message;

import com.evdanix.qbank.question_bank.constant.QBankConfig;

/**
 * The analysis pages' handler: a page asks to go on to the next title.
 */
class HandlerMain extends Handler {
    private final QBankSolutionActivity activity;

    HandlerMain(QBankSolutionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // If titleses is still null, the titles have not been loaded and the message is dropped.
        if (msg.what == QBankConfig.NEXTTITLE && activity.titleses != null) {
            int next = activity.answerVp.getCurrentItem() + 1;
            // On the last title nothing moves. For example, with 5 titles and current item 4, next
            // is 5, which is not below 5.
            if (next < activity.titleses.size()) {
                // The value 2 marks a forward move. SolutionClickListener uses the same value for
                // its next button.
                activity.isUpOrDown = 2;
                activity.answerVp.setCurrentItem(next);
            }
        }
    }
}
