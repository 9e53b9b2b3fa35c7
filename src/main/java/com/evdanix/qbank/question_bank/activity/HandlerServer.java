/*
 * Reacts to the paper download on the analysis screen. On success the title list is emptied and
 * refilled from the local database through initAFmByDb. A failure arrives as ERRORDATA with arg1
 * naming the request, and it shows a toast.
 */
package com.evdanix.qbank.question_bank.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evdanix.qbank.question_bank.constant.QBankConfig;

/**
 * The analysis screen's paper download: once stored, the pages are built from the database.
 */
class HandlerServer extends Handler {
    private final QBankSolutionActivity activity;

    HandlerServer(QBankSolutionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == QBankConfig.GETPAPERSUCCESS) {
            // The list is cleared first so that initAFmByDb does not add the stored titles on top
            // of ones already held.
            activity.titleses.clear();
            if (!activity.initAFmByDb(activity.isWrongTitles)) {
                // The counter is reset to the first title only when initAFmByDb returns false.
                // With 20 titles it reads "1/20".
                activity.progressTextView.setText("1/" + activity.titleses.size());
            }
        } else if (msg.what == QBankConfig.ERRORDATA && msg.arg1 == QBankConfig.GETPAPERSUCCESS) {
            Toast.makeText(activity, "没有该试卷", Toast.LENGTH_SHORT).show();
        }
    }
}
