package com.evdanix.qbank.question_bank.activity;

import android.view.View;

/**
 * A click on the dimmed area around the subject list closes it.
 */
class DialogClickListener implements View.OnClickListener {
    private final CourseCategoryActivity activity;

    DialogClickListener(CourseCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectDialog.dismiss();
    }
}
