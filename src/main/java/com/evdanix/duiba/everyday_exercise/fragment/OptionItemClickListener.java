/*
 * Answers a question when an option is tapped. The tap position becomes a letter, and is recorded
 * in optionClickPosition. Multiple-choice questions toggle the position in optionClickPositions
 * and refresh the option list. Other question types store the letter in the question, save it
 * locally, refresh the list and move to the next question.
 */
package com.evdanix.duiba.everyday_exercise.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.evdanix.duiba.everyday_exercise.activity.AnswerActivity;

/**
 * 点选项作答：多选题切换该选项，单选与判断题记下答案（A 至 D）后到下一题；答案存入本地
 */
class OptionItemClickListener implements AdapterView.OnItemClickListener {
    private final AnswerFragment fragment;

    OptionItemClickListener(AnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: position 0 gives A, position 2 gives C.
        String flag = String.valueOf((char) ('A' + position));
        fragment.optionClickPosition = position;
        if (fragment.question.getTypeCode() == 2) {
            // A false return from remove means the position was not there yet, so it is added; a
            // second tap on the same option removes it.
            if (!fragment.optionClickPositions.remove(position)) {
                fragment.optionClickPositions.add(position);
            }
            fragment.abortCheckBoxOptionOptions(flag);
            fragment.answerOptionAdapter.notifyDataSetChanged();
        } else {
            fragment.question.setSelectAnswer(flag);
            // Saving comes before next(), so the answer is already written locally when the page
            // changes. The cast below expects the host to be AnswerActivity.
            fragment.updateQuestionToDb(fragment.getActivity(), fragment.question);
            fragment.answerOptionAdapter.notifyDataSetChanged();
            ((AnswerActivity) fragment.getActivity()).next();
        }
    }
}
