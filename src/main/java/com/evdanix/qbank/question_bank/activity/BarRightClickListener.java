package com.evdanix.qbank.question_bank.activity;

import android.view.View;

/**
 * The analysis screen's collect button in the title bar: collects or un-collects the current title.
 */
class BarRightClickListener implements View.OnClickListener {
    private final QBankSolutionActivity activity;

    BarRightClickListener(QBankSolutionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.titleses != null && !activity.titleses.isEmpty()) {
            activity.dealCollect(activity.titleses.get(activity.answerVp.getCurrentItem()), activity.paper);
        }
    }
}
