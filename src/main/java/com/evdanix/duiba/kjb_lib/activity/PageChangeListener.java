/*
 * Keeps exactly one entry of the activity's tips checked: the one whose index equals the selected
 * page. A page with no matching entry leaves them all unchecked.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.support.v4.view.ViewPager;

/**
 * 翻到某张大图时选中对应的圆点
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final ShowImageArrayActivity activity;

    PageChangeListener(ShowImageArrayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < activity.tips.length; i++) {
            activity.tips[i].setChecked(i == position);
        }
    }
}
