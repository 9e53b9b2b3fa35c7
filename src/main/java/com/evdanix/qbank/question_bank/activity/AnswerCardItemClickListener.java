package com.evdanix.qbank.question_bank.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A title picked on the answer card: the card closes and the screen goes to that title.
 */
class AnswerCardItemClickListener implements AdapterView.OnItemClickListener {
    private final QBankAnswerActivity activity;

    AnswerCardItemClickListener(QBankAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.answerCardPop.dismiss();
        activity.answerVp.setCurrentItem(position);
    }
}
