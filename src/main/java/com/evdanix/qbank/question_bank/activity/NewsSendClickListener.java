package com.evdanix.qbank.question_bank.activity;

import android.view.View;
import android.widget.TextView;

import com.evdanix.qbank.question_bank.IdRes;

/**
 * Clicks of the help request: send, close, and the question text (a tap folds it to two lines or opens it).
 */
class NewsSendClickListener implements View.OnClickListener {
    private final NewsSendActivity activity;

    NewsSendClickListener(NewsSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.btn_submit) {
            activity.checkBeforeSend();
        } else if (id == IdRes.imgv_close) {
            activity.finish();
        } else if (id == IdRes.ll_title) {
            TextView text = (TextView) activity.findViewById(IdRes.tv_title);
            text.setMaxLines(text.getMaxLines() == 2 ? Integer.MAX_VALUE : 2);
        }
    }
}
