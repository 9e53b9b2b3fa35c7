package com.evdanix.qbank.question_bank.activity;

import android.support.v4.view.ViewPager;

/**
 * Page changes: on the chapter screen the page sets its type and top title; on the answer screen the page left
 * keeps what was typed, and the bar shows the new title's number and collect state.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    private final CourseCategoryActivity categoryActivity;
    private final QBankAnswerActivity answerActivity;

    PageChangeListener(CourseCategoryActivity activity) {
        categoryActivity = activity;
        answerActivity = null;
    }

    PageChangeListener(QBankAnswerActivity activity) {
        categoryActivity = null;
        answerActivity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        if (categoryActivity != null) {
            categoryActivity.type = position + 1;
            categoryActivity.setSelectedTitle(position);
            return;
        }
        QBankAnswerActivity a = answerActivity;
        if (a.currentPosition < 0) {
            a.currentPosition = 0;
        }
        a.tellFmDwonTitle();
        a.currentPosition = position;
        a.barRight.setText((position + 1) + "/" + a.titlesList.size());
        a.showCurrentTitleColInfo(position);
        a.setCurrentTitleId(a.titlesList.get(position).getId());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
