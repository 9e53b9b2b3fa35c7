/*
 * Builds one redo fragment per title for the pager and records each one in the screen's frags map
 * under the title's id. WrongQuesPageChangeListener later finds the page being left through that
 * map. Each fragment gets its position, title, paper and sheet ids, and the screen's handler.
 */
package com.evdanix.qbank.question_bank.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.evdanix.qbank.question_bank.bean.Titles;
import com.evdanix.qbank.question_bank.fragment.QBankWrongQuesFragment;

import java.util.List;

/**
 * One redo page per wrong title, kept in the screen's frags by title id.
 */
class WrongQuesPagerAdapter extends FragmentStatePagerAdapter {
    private final QuestionShowActivity activity;
    private final List<Titles> titles;
    private final int paperId;
    private final int userPaperId;

    WrongQuesPagerAdapter(QuestionShowActivity activity, FragmentManager fm, List<Titles> titles, int paperId, int userPaperId) {
        super(fm);
        this.activity = activity;
        this.titles = titles;
        this.paperId = paperId;
        this.userPaperId = userPaperId;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions index the same title list that getCount measures.
        Titles title = titles.get(position);
        // The screen's handler is handed to every page, so the pages can post messages back to it.
        QBankWrongQuesFragment page = QBankWrongQuesFragment.newInstance(position, title, paperId, userPaperId, activity.handler);
        // Each call puts the new instance into frags, replacing any earlier entry for that title
        // id. The map therefore holds the latest instance made for each title.
        activity.frags.put(title.getId(), page);
        return page;
    }

    @Override
    public int getCount() {
        // The page count follows the list's size at the time the pager asks.
        return titles.size();
    }
}
