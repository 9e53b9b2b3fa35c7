/*
 * Fires on the Timer's own background thread. It therefore only posts message 0 to the activity's
 * mHandler, which does the view work.
 */
package com.evdanix.duiba.everyday_exercise.activity;

import java.util.TimerTask;

/**
 * 提示弹框的计时：到时通知界面收起
 */
class AlertDismissTask extends TimerTask {
    private final CallWarListActivity activity;

    AlertDismissTask(CallWarListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mHandler.sendEmptyMessage(0);
    }
}
