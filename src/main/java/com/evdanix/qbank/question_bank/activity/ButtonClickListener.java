/*
 * Handles the report screen's buttons. Close finishes the screen. Both analysis buttons open
 * QBankSolutionActivity for this paper and attempt, and the wrong-title flag tells it to show only
 * wrong titles.
 */
package com.evdanix.qbank.question_bank.activity;

import android.content.Intent;
import android.view.View;

import com.evdanix.qbank.question_bank.IdRes;

/**
 * Clicks of the report: close, the analysis of all titles, the analysis of the wrong titles.
 */
class ButtonClickListener implements View.OnClickListener {
    private final AnswerReportActivity activity;

    ButtonClickListener(AnswerReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.finish) {
            activity.finish();
        } else if ((id == IdRes.all_jx || id == IdRes.wrong_jx) && activity.userPaper != null) {
            Intent intent = new Intent(activity, QBankSolutionActivity.class);
            intent.putExtra("paper_id", activity.paperId);
            intent.putExtra("userpaper_id", activity.userPaper.getId());
            // The flag is true only for the wrong-title button.
            intent.putExtra("isWrongTitles", id == IdRes.wrong_jx);
            activity.startActivity(intent);
        }
    }
}
