/*
 * Reopens an unfinished sheet on the answer screen when it is picked from the user's list.
 */
package com.evdanix.qbank.question_bank.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evdanix.qbank.question_bank.bean.UserPaper;

/**
 * An unfinished sheet picked: the answer screen goes on with it.
 */
class MyQuestionItemClickListener implements AdapterView.OnItemClickListener {
    private final MyQuestionActivity activity;

    MyQuestionItemClickListener(MyQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition goes through the adapter, so rows that are not UserPaper, such as a
        // header, are skipped.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof UserPaper) {
            Intent intent = new Intent(activity, QBankAnswerActivity.class);
            // Only the paper id is sent and no sheet id, so the answer screen works out the sheet
            // from the paper alone.
            intent.putExtra("paper_id", ((UserPaper) item).getPaperId().intValue());
            activity.startActivity(intent);
        }
    }
}
