package com.evdanix.qbank.question_bank.activity;

import android.view.View;

/**
 * The title bar's right button on the redo screen opens its answer card.
 */
class RightButtonClickListener implements View.OnClickListener {
    private final QuestionShowActivity activity;

    RightButtonClickListener(QuestionShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.initAnswerCardPop();
    }
}
