/*
 * Adds or drops an entry group on the redo or analysis page it was built for, then refreshes that
 * page's fenluAdapter; exactly one page field is set, by whichever constructor was used.
 */
package com.evdanix.qbank.question_bank.fragment;

import android.view.View;
import android.widget.BaseAdapter;

import com.evdanix.qbank.question_bank.IdRes;

/**
 * 添加/减少 under an accounting-entry form on a redo page or an analysis page.
 */
class FenLuClickListener implements View.OnClickListener {
    private final QBankSolutionFragment solutionFragment;
    private final QBankWrongQuesFragment wrongFragment;

    FenLuClickListener(QBankSolutionFragment fragment) {
        solutionFragment = fragment;
        wrongFragment = null;
    }

    FenLuClickListener(QBankWrongQuesFragment fragment) {
        solutionFragment = null;
        wrongFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Any view other than the add button drops the last group.
        boolean add = v.getId() == IdRes.qbank_answer_fenlu_lv_add_fenlu;
        BaseAdapter adapter;
        if (wrongFragment != null) {
            FenLuRows.addOrDrop(add, wrongFragment.groupOrNum, wrongFragment.pleaseSeleSub);
            adapter = wrongFragment.fenluAdapter;
        } else {
            FenLuRows.addOrDrop(add, solutionFragment.groupOrNum, solutionFragment.pleaseSeleSub);
            adapter = solutionFragment.fenluAdapter;
        }
        // When the page holds no fenluAdapter, the groups still change and only the redraw is
        // skipped.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
