package com.evdanix.qbank.question_bank.activity;

import android.content.DialogInterface;

/**
 * 重试 on the no-network dialog of the help request: it is checked and sent again.
 */
class NetCancelListener implements DialogInterface.OnClickListener {
    private final NewsSendActivity activity;

    NetCancelListener(NewsSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.checkBeforeSend();
    }
}
