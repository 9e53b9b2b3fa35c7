/*
 * Tracks page changes on the redo screen. Before moving, it calls dwonTitle on the fragment of the
 * page being left, found in frags by title id. It then updates the screen's positions and shows
 * the new title's collect state. It uses the same title list as WrongQuesPagerAdapter, so
 * positions refer to the same titles.
 */
package com.evdanix.qbank.question_bank.activity;

import android.support.v4.view.ViewPager;

import com.evdanix.qbank.question_bank.bean.Titles;
import com.evdanix.qbank.question_bank.fragment.QBankWrongQuesFragment;

import java.util.List;

/**
 * Redo pages: the page left keeps what was typed; the collect icon shows the new title's state.
 */
class WrongQuesPageChangeListener implements ViewPager.OnPageChangeListener {
    private final QuestionShowActivity activity;
    private final List<Titles> titles;

    WrongQuesPageChangeListener(QuestionShowActivity activity, List<Titles> titles) {
        this.activity = activity;
        this.titles = titles;
    }

    @Override
    public void onPageSelected(int position) {
        // Before the first change currentPosition can be negative, and it is treated as page 0.
        int left = activity.currentPosition < 0 ? 0 : activity.currentPosition;
        // Pages are looked up by title id, not by position, because WrongQuesPagerAdapter files
        // them under each title's id.
        QBankWrongQuesFragment page = activity.frags.get(titles.get(left).getId());
        // A page that was never created has no entry, and it is skipped.
        if (page != null) {
            page.dwonTitle();
        }
        // lastPostion and currentPosition are set only after the old page has been handled, so
        // dwonTitle runs while the old position is still current.
        activity.lastPostion = left;
        activity.currentPosition = position;
        // The collect icon follows the title now on screen.
        activity.showCollectInfo(titles.get(position));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
