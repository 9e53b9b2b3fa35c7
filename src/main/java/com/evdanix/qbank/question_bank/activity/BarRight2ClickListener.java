package com.evdanix.qbank.question_bank.activity;

import android.content.Intent;
import android.view.View;

/**
 * The analysis screen's ask button in the title bar: asks the forum about the current title.
 */
class BarRight2ClickListener implements View.OnClickListener {
    private final QBankSolutionActivity activity;

    BarRight2ClickListener(QBankSolutionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.titleses != null && !activity.titleses.isEmpty()) {
            Intent intent = new Intent(activity, NewsSendActivity.class);
            intent.putExtra("title", activity.titleses.get(activity.answerVp.getCurrentItem()));
            activity.startActivity(intent);
        }
    }
}
