/*
 * Each timer run posts message 1 to the activity's playTimeHandler, which does the view updates on
 * its own thread instead of the timer's.
 */
package com.evdanix.kj.kjb.activity.util;

import java.util.TimerTask;

/**
 * 每秒通知界面刷新播放进度
 */
class PlayTimeTask extends TimerTask {
    private final KJBVideoActivity activity;

    PlayTimeTask(KJBVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.playTimeHandler.sendEmptyMessage(1);
    }
}
