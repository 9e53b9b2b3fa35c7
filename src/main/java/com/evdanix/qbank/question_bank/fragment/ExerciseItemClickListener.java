/*
 * Opens QBankAnswerActivity for the tapped paper, passing its id as paper_id.
 */
package com.evdanix.qbank.question_bank.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evdanix.qbank.question_bank.activity.QBankAnswerActivity;
import com.evdanix.qbank.question_bank.bean.Paper;

/**
 * A past paper picked (the list's header is no paper): it opens to be answered.
 */
class ExerciseItemClickListener implements AdapterView.OnItemClickListener {
    private final OfficialQuesFrament fragment;

    ExerciseItemClickListener(OfficialQuesFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition counts the list's header, so the header row yields no Paper and the
        // instanceof test makes taps on it do nothing.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof Paper) {
            Intent intent = new Intent(fragment.context, QBankAnswerActivity.class);
            intent.putExtra("paper_id", ((Paper) item).getId());
            fragment.startActivity(intent);
        }
    }
}
