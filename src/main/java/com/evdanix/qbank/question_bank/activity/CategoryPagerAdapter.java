/*
 * Feeds the chapter screen's pager one page per tab title and records each page it creates on the
 * activity. position 0 is chapter practice, 1 is past papers, and every later position is
 * homework. The field fragment always holds the page created last, which need not be the page on
 * screen.
 */
package com.evdanix.qbank.question_bank.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evdanix.qbank.question_bank.fragment.ChapterExerciseFragment;
import com.evdanix.qbank.question_bank.fragment.HomeworkFragment;
import com.evdanix.qbank.question_bank.fragment.OfficialQuesFrament;

/**
 * The pages of the chapter screen, one per tab title: chapter practice, past papers, homework. The screen keeps
 * each page it makes, to refresh it.
 */
class CategoryPagerAdapter extends FragmentPagerAdapter {
    private final CourseCategoryActivity activity;

    CategoryPagerAdapter(CourseCategoryActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only for a position that has no fragment yet, so
        // these fields are set when a page is first made.
        if (position == 0) {
            activity.fragment_zj = new ChapterExerciseFragment();
            activity.fragment = activity.fragment_zj;
        } else if (position == 1) {
            activity.fragment_zt = new OfficialQuesFrament();
            activity.fragment = activity.fragment_zt;
        } else {
            // Any position from 2 up lands here, so extra tab titles would all get homework pages.
            activity.fragment_jt = new HomeworkFragment();
            activity.fragment = activity.fragment_jt;
        }
        return activity.fragment;
    }

    @Override
    public int getCount() {
        // The tab titles array fixes both the page count and the labels.
        return activity.tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.tabTitles[position];
    }
}
