/*
 * Runs on the Timer's thread. On the first check that finds a network, it cancels itself before
 * posting message 0, so the handler reloads only once.
 */
package com.evdanix.duiba.everyday_exercise.activity;

import com.evdanix.duiba.kjb_lib.util.AppConfig;

import java.util.TimerTask;

/**
 * 每秒检查一次网络，恢复时通知界面
 */
class NetCheckTask extends TimerTask {
    private final CallWarFirstActivity activity;

    NetCheckTask(CallWarFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (AppConfig.isNetConnected(activity)) {
            cancel();
            activity.mHandler.sendEmptyMessage(0);
        }
    }
}
