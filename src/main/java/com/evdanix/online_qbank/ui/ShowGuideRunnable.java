package com.evdanix.online_qbank.ui;

import android.view.Gravity;

import com.evdanix.online_qbank.view.Online_qbank_yindao;

/**
 * Shows the answer screen's guide over it (the first visit only, as Online_QbankUtils.show_yindao decides).
 */
public class ShowGuideRunnable implements Runnable {
    private final Online_qbankAnswerActivity activity;

    public ShowGuideRunnable(Online_qbankAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            new Online_qbank_yindao(activity).showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }
}
