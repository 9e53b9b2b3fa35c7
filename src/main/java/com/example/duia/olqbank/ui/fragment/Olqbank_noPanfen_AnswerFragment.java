/*
 * Keeps the typed text of a free-answer question as its answer. The saved text is restored before
 * the watcher is attached, so restoring it neither creates nor grades an answer. Every change then
 * updates the answer object, grades it in graded paper types, and stores it under the question id.
 * Editing is turned off when baseInitView has left the analysis showing, so that call must come
 * first.
 */
package com.example.duia.olqbank.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.example.olqbankbase.R;

/**
 * A question answered in words (short answer, calculation, case...): the text typed is the answer; a paper to hand
 * in grades it against the question's answer, practice on commit.
 */
public class Olqbank_noPanfen_AnswerFragment extends OlqbankBaseAnsFragment {
    protected EditText answer_edit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutView = inflater.inflate(R.layout.olqbank_answer_fragment, container, false);
        baseInjectView();
        answer_edit = (EditText) LayoutView.findViewById(R.id.olqbank_answer_edit);
        answer_edit.setVisibility(View.VISIBLE);
        // Restored only when an earlier answer has text; otherwise the field stays empty.
        if (userPaperAnswer != null && userPaperAnswer.getAnswer() != null) {
            answer_edit.setText(userPaperAnswer.getAnswer());
        }
        answer_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The answer object is created on the first keystroke, not when the view opens.
                if (userPaperAnswer == null) {
                    init_answer();
                }
                // The raw text is stored, but grading trims both sides, so " 42 " matches a key of
                // "42".
                userPaperAnswer.setAnswer(s.toString());
                if (paperType.equals("chapter") || paperType.equals("topic") || paperType.equals("4")) {
                    int right = s.toString().trim().equals(title.getAnswer().trim()) ? 1 : 0;
                    userPaperAnswer.setIs_right(right);
                    userPaperAnswer.setSecond_is_right(right);
                }
                userPaperAnswerList.put(title.getId(), userPaperAnswer);
            }
        });
        baseInitView();
        // This depends on baseInitView having set the visibility of the analysis layout.
        if (jiexi_layout.getVisibility() == View.VISIBLE) {
            answer_edit.setEnabled(false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
