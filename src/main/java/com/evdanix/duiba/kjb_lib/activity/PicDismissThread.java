/*
 * Runs off the main thread, sleeps 100 ms and then finishes ShowLocalPicListActivity. An interrupt
 * only prints the stack trace and finishes at once.
 */
package com.evdanix.duiba.kjb_lib.activity;

/**
 * 淡出开始 100 毫秒后关闭看图界面
 */
class PicDismissThread extends Thread {
    private final ShowLocalPicListActivity activity;

    PicDismissThread(ShowLocalPicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        activity.finish();
    }
}
