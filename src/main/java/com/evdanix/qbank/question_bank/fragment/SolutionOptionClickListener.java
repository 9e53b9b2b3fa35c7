package com.evdanix.qbank.question_bank.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * An option picked on the analysis page of a collected title (practice only, nothing is stored): the pick is
 * marked against the key, and the key and the analysis show.
 */
class SolutionOptionClickListener implements AdapterView.OnItemClickListener {
    private final QBankSolutionFragment fragment;

    SolutionOptionClickListener(QBankSolutionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SCPOptionAdapter adapter = fragment.answerSCPOptionAdapter;
        adapter.answer.setAnswer(OptionRows.pick(adapter.answer.getAnswer(), adapter.valueAt(position), fragment.titles));
        adapter.notifyDataSetChanged();
        fragment.rightanswer.setVisibility(View.VISIBLE);
        fragment.linear2.setVisibility(View.VISIBLE);
    }
}
