package com.evdanix.qbank.question_bank.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A title picked in a list of the answer screen's titles: the screen goes to it.
 */
class AnswerItemClickListener implements AdapterView.OnItemClickListener {
    private final QBankAnswerActivity activity;

    AnswerItemClickListener(QBankAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.answerVp.setCurrentItem(position);
    }
}
