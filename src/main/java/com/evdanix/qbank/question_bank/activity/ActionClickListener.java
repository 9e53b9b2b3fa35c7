/*
 * Handles every click of the redo screen through one listener and reads the screen's pager, titles
 * and pages directly. The current title comes from the pager position and is null when there are
 * no titles. Back finishes the screen, previous and next move the pager one step, collect goes to
 * dealCollect, and ask opens NewsSendActivity.
 */
package com.evdanix.qbank.question_bank.activity;

import android.content.Intent;
import android.view.View;

import com.evdanix.qbank.question_bank.IdRes;
import com.evdanix.qbank.question_bank.bean.Titles;
import com.evdanix.qbank.question_bank.fragment.QBankWrongQuesFragment;

/**
 * Clicks of the redo screen: back (the page keeps what was typed), previous and next title, collect, and asking
 * the forum about the current title.
 */
class ActionClickListener implements View.OnClickListener {
    private final QuestionShowActivity activity;

    ActionClickListener(QuestionShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        QuestionShowActivity a = activity;
        int id = v.getId();
        int current = a.answerVp.getCurrentItem();
        // A null or empty title list gives a null title, so the branches below must check it
        // before use.
        Titles title = a.titleses == null || a.titleses.isEmpty() ? null : a.titleses.get(current);
        if (id == IdRes.qbank_answer_bar_back) {
            // Pages are kept by title id. The page of the current title is told to keep what was
            // typed before the screen closes.
            QBankWrongQuesFragment page = title == null ? null : a.frags.get(title.getId());
            if (page != null) {
                page.dwonTitle();
            }
            a.finish();
        } else if (id == IdRes.qbank_answer_up_layout) {
            if (current > 0) {
                // 1 marks a move backward and 2 a move forward. The pages read this value
                // elsewhere.
                a.isUpOrDown = 1;
                a.answerVp.setCurrentItem(current - 1);
            }
        } else if (id == IdRes.qbank_answer_next_layout) {
            // Unlike the answer screen, the last title has no next action here; a click on it does
            // nothing.
            if (title != null && current < a.titleses.size() - 1) {
                a.isUpOrDown = 2;
                a.answerVp.setCurrentItem(current + 1);
            }
        } else if (id == IdRes.qbank_answer_callect_layout) {
            a.dealCollect(title, a.paper);
        } else if (id == IdRes.ibtn_question_ask && title != null) {
            Intent intent = new Intent(a, NewsSendActivity.class);
            // The whole Titles object goes into the intent, so it must stay Serializable or
            // Parcelable.
            intent.putExtra("title", title);
            a.startActivity(intent);
        }
    }
}
