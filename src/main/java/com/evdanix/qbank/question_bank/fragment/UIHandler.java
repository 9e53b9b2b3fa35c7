package com.evdanix.qbank.question_bank.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * The analysis page's video on screen: 2 playing (controls shown), 3 failed (error mark shown), 5 closed.
 */
class UIHandler extends Handler {
    private final QBankSolutionFragment fragment;

    UIHandler(QBankSolutionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2) {
            fragment.conn_error_img.setVisibility(View.GONE);
            fragment.updateControlBar(true);
        } else if (msg.what == 3) {
            fragment.conn_error_img.setVisibility(View.VISIBLE);
        } else if (msg.what == 5) {
            fragment.videoviewholder.setVisibility(View.GONE);
        }
    }
}
