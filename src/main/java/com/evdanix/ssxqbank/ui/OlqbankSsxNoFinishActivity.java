/*
 * Sets up the unfinished-papers screen with chapter and real-exam tabs and recolours its bar.
 * Building the pager is deferred through a posted runnable.
 */
package com.evdanix.ssxqbank.ui;

import android.os.Handler;

import com.evdanix.online_qbank.ui.Online_qbankNnfinshActivity;
import com.evdanix.ssxqbank.R;

import org.androidannotations.annotations.EActivity;

/**
 * 未完成试卷
 */
@EActivity
public class OlqbankSsxNoFinishActivity extends Online_qbankNnfinshActivity {
    @Override
    public void online_initData() {
        taps_array = new String[] { "章节", "真题" };
        fragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
    }

    @Override
    public void show_menu() {
        super.show_menu();
        bar_title.setTextColor(getResources().getColor(R.color.color2));
        online_home_taps.setTextColor(getResources().getColor(R.color.color6));
    }

    @Override
    public void init_viewpager() {
        // Instead of building the pager straight away, posts NoFinishPagerRunnable to run 10 ms
        // later on this thread's Handler.
        new Handler().postDelayed(new NoFinishPagerRunnable(OlqbankSsxNoFinishActivity.this), 10);
    }

}
