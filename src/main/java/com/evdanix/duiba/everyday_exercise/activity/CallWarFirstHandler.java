/*
 * Runs when NetCheckTask posts message 0. It cancels and clears the activity's network timer,
 * hides the error frame and the network layout, and reloads the list as a normal load rather than
 * a refresh.
 */
package com.evdanix.duiba.everyday_exercise.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 网络恢复后收起网络异常布局并重新加载列表
 */
class CallWarFirstHandler extends Handler {
    private final CallWarFirstActivity activity;

    CallWarFirstHandler(CallWarFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.timer != null) {
            activity.timer.cancel();
            activity.timer = null;
        }
        activity.mFrame.setVisibility(View.GONE);
        activity.mNet1.setVisibility(View.GONE);
        activity.getData(false);
    }
}
