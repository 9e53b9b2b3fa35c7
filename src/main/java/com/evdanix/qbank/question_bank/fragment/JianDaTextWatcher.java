/*
 * Copies the whole text of a short-answer field into the jianDaAnswer field of whichever page
 * built this watcher, after every edit. The page therefore always holds the full current text, not
 * just the change.
 */
package com.evdanix.qbank.question_bank.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The short answer as typed, kept on its page until the page stores it.
 */
class JianDaTextWatcher implements TextWatcher {
    private final QBankAnswerFragment answerFragment;
    private final QBankWrongQuesFragment wrongFragment;

    JianDaTextWatcher(QBankAnswerFragment fragment) {
        answerFragment = fragment;
        wrongFragment = null;
    }

    JianDaTextWatcher(QBankWrongQuesFragment fragment) {
        answerFragment = null;
        wrongFragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each constructor sets exactly one of the two pages, so a null answerFragment means the
        // redo page.
        if (answerFragment != null) {
            answerFragment.jianDaAnswer = s.toString();
        } else {
            wrongFragment.jianDaAnswer = s.toString();
        }
    }
}
