package com.evdanix.qbank.question_bank.activity;

import android.content.DialogInterface;

/**
 * 取消 on the no-network dialog of the help request.
 */
class CancelDialogListener implements DialogInterface.OnClickListener {
    private final NewsSendActivity activity;

    CancelDialogListener(NewsSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
