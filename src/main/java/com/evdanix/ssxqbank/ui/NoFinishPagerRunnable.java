package com.evdanix.ssxqbank.ui;

/**
 * Turns the unfinished-papers screen to the tab it was opened for.
 */
public class NoFinishPagerRunnable implements Runnable {
    private final OlqbankSsxNoFinishActivity activity;

    public NoFinishPagerRunnable(OlqbankSsxNoFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.online_home_viewPager.setCurrentItem(activity.viewpager_index);
    }
}
