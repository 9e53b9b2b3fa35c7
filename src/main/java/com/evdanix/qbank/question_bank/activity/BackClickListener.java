/*
 * Finishes the homework screen when its back view is clicked.
 */
package com.evdanix.qbank.question_bank.activity;

import android.view.View;

/**
 * Back on the homework screen.
 */
class BackClickListener implements View.OnClickListener {
    private final HomeworkListActivity activity;

    BackClickListener(HomeworkListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
