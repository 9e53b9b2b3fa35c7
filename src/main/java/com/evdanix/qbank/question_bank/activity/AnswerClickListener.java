/*
 * Handles the answer screen's clicks through one listener that works on the activity's fields.
 * Before the screen closes or the answer card opens, the pages are told through tellFmDwonTitle to
 * keep their input, so the card and grading see it. Hand-in goes from the card to a confirm popup,
 * and confirm grades and writes the result.
 */
package com.evdanix.qbank.question_bank.activity;

import android.view.View;

import com.evdanix.qbank.question_bank.IdRes;
import com.evdanix.qbank.question_bank.constant.QBankConfig;
import com.evdanix.qbank.question_bank.constant.ServerApi;

/**
 * Clicks of the answer screen: back, previous and next title (after the last one, the answer card), collect,
 * the answer card with its close and hand-in buttons, the hand-in popup's confirm and cancel, and retry when the
 * paper could not be loaded.
 */
class AnswerClickListener implements View.OnClickListener {
    private final QBankAnswerActivity activity;

    AnswerClickListener(QBankAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        QBankAnswerActivity a = activity;
        int id = v.getId();
        int current = a.answerVp.getCurrentItem();
        // Retry hides the no-data view, asks the server for the paper again and shows the progress
        // dialog until serverHandler answers.
        if (id == IdRes.button1) {
            a.nodata.setVisibility(View.GONE);
            new ServerApi().loadPaper(a.paperId, QBankConfig.getUserId(), a.serverHandler);
            a.showProgressDialog();
        } else if (id == IdRes.qbank_answer_bar_back) {
            a.tellFmDwonTitle();
            a.finish();
        } else if (id == IdRes.qbank_answer_up_layout) {
            if (current > 0) {
                a.isUpOrDown = 1;
                a.answerVp.setCurrentItem(current - 1);
            }
        } else if (id == IdRes.qbank_answer_next_layout) {
            // Moving forward from the last title opens the answer card instead of paging.
            if (current < a.titlesList.size() - 1) {
                a.isUpOrDown = 2;
                a.answerVp.setCurrentItem(current + 1);
            } else {
                a.tellFmDwonTitle();
                a.initAnswerCardPop();
            }
        } else if (id == IdRes.qbank_answer_callect_layout) {
            // Collect receives the whole list; dealCollect itself picks the current title.
            a.dealCollect(a.titlesList);
        } else if (id == IdRes.qbank_answer_card_layout) {
            a.tellFmDwonTitle();
            a.initAnswerCardPop();
        } else if (id == IdRes.qbank_answer_card_close_layout) {
            a.answerCardPop.dismiss();
        } else if (id == IdRes.qbank_answer_card_submit_iv) {
            // The card is closed first, so only the hand-in popup remains on screen.
            a.answerCardPop.dismiss();
            a.openSubmitAnswerPop();
        } else if (id == IdRes.pop_confirm_tv) {
            a.closePopConfirm();
            // Grading runs only after the popup is closed; cancel closes the popup and keeps the
            // answers as they are.
            a.panFenAndUpdateDB();
        } else if (id == IdRes.pop_concel_tv) {
            a.closePopConfirm();
        }
    }
}
