/*
 * Adds a group of rows when the add button is tapped and otherwise drops the last group, then has
 * the page's fenluAdapter redraw.
 */
package com.evdanix.qbank.question_bank.fragment;

import android.view.View;

import com.evdanix.qbank.question_bank.IdRes;

/**
 * 添加/减少 under an accounting-entry form on an answer page.
 */
class AnswerFenLuClickListener implements View.OnClickListener {
    private final QBankAnswerFragment fragment;

    AnswerFenLuClickListener(QBankAnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Any view id other than the add button counts as a drop.
        FenLuRows.addOrDrop(v.getId() == IdRes.qbank_answer_fenlu_lv_add_fenlu, fragment.groupOrNum, fragment.pleaseSeleSub);
        fragment.fenluAdapter.notifyDataSetChanged();
    }
}
