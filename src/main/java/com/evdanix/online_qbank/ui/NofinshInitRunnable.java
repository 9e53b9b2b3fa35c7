package com.evdanix.online_qbank.ui;

/**
 * Turns the unfinished-papers screen to the tab it was opened for.
 */
public class NofinshInitRunnable implements Runnable {
    private final Online_qbankNnfinshActivity activity;

    public NofinshInitRunnable(Online_qbankNnfinshActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.online_home_viewPager.setCurrentItem(activity.viewpager_index);
    }
}
