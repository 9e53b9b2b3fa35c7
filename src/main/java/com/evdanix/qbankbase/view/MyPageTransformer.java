package com.evdanix.qbankbase.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Side pages of the exam-point cards shrink and fade to 85%.
 */
public class MyPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float scale = Math.max(MIN, 1 - Math.abs(position) * (1 - MIN));
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(scale);
    }
}
