/*
 * On each page change, walks the activity's tips and sets checked only where the index matches.
 * Selecting page 2 of 4 checks tips[2] and clears the other three.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.support.v4.view.ViewPager;

/**
 * 翻到某张本地图片时选中对应的圆点
 */
class PicPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final ShowLocalPicListActivity activity;

    PicPageChangeListener(ShowLocalPicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < activity.tips.length; i++) {
            activity.tips[i].setChecked(i == position);
        }
    }
}
