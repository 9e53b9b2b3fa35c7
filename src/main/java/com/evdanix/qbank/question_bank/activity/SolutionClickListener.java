/*
 * Dispatches clicks on the analysis screen by view id. It handles back, moving one title either
 * way, collecting the current title, opening the help request for it, and hiding the course
 * banner. The pager's current item is read once per click and used by every branch as the index
 * into titleses.
 */
package com.evdanix.qbank.question_bank.activity;

import android.content.Intent;
import android.view.View;

import com.evdanix.qbank.question_bank.IdRes;

/**
 * Clicks of the analysis screen: back, previous and next title, collect, asking the forum (咨询), and the
 * course banner (报班), which closes when tapped.
 */
class SolutionClickListener implements View.OnClickListener {
    private final QBankSolutionActivity activity;

    SolutionClickListener(QBankSolutionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        QBankSolutionActivity a = activity;
        int id = v.getId();
        // Collecting and asking need a title to act on, so both are skipped while the list is null
        // or empty.
        boolean hasTitles = a.titleses != null && !a.titleses.isEmpty();
        // Reading getCurrentItem first fixes the index for this click. The same value is used to
        // move the page and to pick the title.
        int current = a.answerVp.getCurrentItem();
        if (id == IdRes.qbank_bar_back) {
            a.finish();
        } else if (id == IdRes.left_layout) {
            // On the first title the previous button does nothing.
            if (current > 0) {
                // The value 1 marks a backward move and 2 marks a forward move. The value is set
                // before the pager changes.
                a.isUpOrDown = 1;
                a.answerVp.setCurrentItem(current - 1);
            }
        } else if (id == IdRes.right_layout) {
            // With 10 titles, current 9 stays put, because 9 is not below 10 - 1.
            if (hasTitles && current < a.titleses.size() - 1) {
                a.isUpOrDown = 2;
                a.answerVp.setCurrentItem(current + 1);
            }
        } else if (id == IdRes.collect_layout) {
            if (hasTitles) {
                // The collect state is toggled for the title on screen, together with the paper it
                // belongs to.
                a.dealCollect(a.titleses.get(current), a.paper);
            }
        } else if (id == IdRes.qbank_selution_zixun_ib || id == IdRes.qbank_bar_right3) {
            if (hasTitles) {
                // The whole title object goes under "title", so it must be something an Intent
                // extra can carry. NewsSendActivity reads its id after a successful send.
                Intent intent = new Intent(a, NewsSendActivity.class);
                intent.putExtra("title", a.titleses.get(current));
                a.startActivity(intent);
            }
        } else if (id == IdRes.baoban) {
            v.setVisibility(View.GONE);
        }
    }
}
