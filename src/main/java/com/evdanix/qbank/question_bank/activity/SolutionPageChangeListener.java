/*
 * Keeps the analysis bar in step with the pager. On each page change it records the previous and
 * current positions, sets the "n/total" counter, shows the collect state and marks the new title
 * as current.
 */
package com.evdanix.qbank.question_bank.activity;

import android.support.v4.view.ViewPager;

/**
 * Analysis pages: the bar shows the title's number and collect state.
 */
class SolutionPageChangeListener implements ViewPager.OnPageChangeListener {
    private final QBankSolutionActivity activity;

    SolutionPageChangeListener(QBankSolutionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // The old currentPosition is saved into lastPostion before it is overwritten, so the page
        // just left stays known.
        activity.lastPostion = activity.currentPosition;
        activity.currentPosition = position;
        // Positions count from 0 and the counter from 1. Position 0 of 12 titles shows "1/12".
        activity.progressTextView.setText((position + 1) + "/" + activity.titleses.size());
        activity.showCurrentTitleColInfo(position);
        activity.setCurrentTitleId(activity.titleses.get(position).getId());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
