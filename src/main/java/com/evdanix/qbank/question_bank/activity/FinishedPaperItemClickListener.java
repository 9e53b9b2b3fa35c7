/*
 * Opens the analysis screen for a handed-in sheet that the user picks in the list. The paper id
 * and the sheet's own id both go along, so the screen can show that one sheet rather than the
 * paper alone.
 */
package com.evdanix.qbank.question_bank.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evdanix.qbank.question_bank.bean.UserPaper;

/**
 * A handed-in sheet picked: its analysis opens.
 */
class FinishedPaperItemClickListener implements AdapterView.OnItemClickListener {
    private final MyQuestionActivity activity;

    FinishedPaperItemClickListener(MyQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position indexes paperList directly, so the rows of this list must be in the
        // same order as paperList.
        UserPaper sheet = activity.paperList.get(position);
        Intent intent = new Intent(activity, QBankSolutionActivity.class);
        // The paper id is held as a boxed number and is sent as a plain int under "paper_id".
        intent.putExtra("paper_id", sheet.getPaperId().intValue());
        // Sending the sheet id under "userpaper_id" tells the analysis screen which of the user's
        // sheets for this paper to show.
        intent.putExtra("userpaper_id", sheet.getId());
        activity.startActivity(intent);
    }
}
