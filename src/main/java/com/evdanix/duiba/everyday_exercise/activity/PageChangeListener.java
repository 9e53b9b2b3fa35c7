/*
 * Keeps AnswerActivity.currentPosition in step with the page the ViewPager settles on, so the
 * activity always knows which question is on screen.
 */
package com.evdanix.duiba.everyday_exercise.activity;

import android.support.v4.view.ViewPager;

/**
 * 记下当前题目的位置
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final AnswerActivity activity;

    PageChangeListener(AnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPosition = position;
    }
}
