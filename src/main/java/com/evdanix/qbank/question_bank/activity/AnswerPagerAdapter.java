/*
 * Supplies one fragment per title to a ViewPager in either of two modes, chosen by constructor:
 * answer pages for the answer screen or analysis pages for the analysis screen. Each new page gets
 * its position, title, paper ids and the screen's handler, and it is recorded in that screen's
 * frags under the title id.
 */
package com.evdanix.qbank.question_bank.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.evdanix.qbank.question_bank.bean.Titles;
import com.evdanix.qbank.question_bank.fragment.QBankAnswerFragment;
import com.evdanix.qbank.question_bank.fragment.QBankSolutionFragment;

import java.util.List;

/**
 * One page per title: an answer page on the answer screen, an analysis page on the analysis screen. Each page is
 * kept in its screen's frags by title id; the screen's handler is the page's handler.
 */
class AnswerPagerAdapter extends FragmentStatePagerAdapter {
    private final QBankAnswerActivity answerActivity;
    /**
     * Exactly one of the two activity fields is non-null, and getItem branches on that.
     */
    private final QBankSolutionActivity solutionActivity;
    private final List<Titles> titles;
    private final int paperId;
    private final int userPaperId;

    AnswerPagerAdapter(QBankAnswerActivity activity, FragmentManager fm, List<Titles> titles, int paperId, int userPaperId) {
        super(fm);
        answerActivity = activity;
        solutionActivity = null;
        this.titles = titles;
        this.paperId = paperId;
        this.userPaperId = userPaperId;
    }

    AnswerPagerAdapter(QBankSolutionActivity activity, FragmentManager fm, List<Titles> titles, int paperId, int userPaperId) {
        super(fm);
        answerActivity = null;
        solutionActivity = activity;
        this.titles = titles;
        this.paperId = paperId;
        this.userPaperId = userPaperId;
    }

    @Override
    public Fragment getItem(int position) {
        Titles title = titles.get(position);
        if (answerActivity != null) {
            QBankAnswerFragment page = QBankAnswerFragment.newInstance(position, title, paperId, userPaperId, answerActivity.handler);
            // FragmentStatePagerAdapter destroys pages that scroll far off and later calls getItem
            // again for them. Each call puts the new page in frags, replacing the old one, so
            // frags holds the page created last for each title.
            answerActivity.frags.put(title.getId(), page);
            return page;
        }
        // Reached only in analysis mode, where solutionActivity is set.
        QBankSolutionFragment page = QBankSolutionFragment.newInstance(position, title, paperId, userPaperId, solutionActivity.handler);
        solutionActivity.frags.put(title.getId(), page);
        return page;
    }

    @Override
    public int getCount() {
        // The pager shows as many pages as the list has titles.
        return titles.size();
    }
}
