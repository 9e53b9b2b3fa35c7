/*
 * Runs on the handler's thread when an alert task fires. It stops and clears the activity's
 * timer3, closes the popup if it is showing, and hides mFrame.
 */
package com.evdanix.duiba.everyday_exercise.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 提示弹框显示一会儿后收起
 */
class AlertDismissHandler extends Handler {
    private final CallWarListActivity activity;

    AlertDismissHandler(CallWarListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A cancelled Timer cannot schedule again, so timer3 is set to null after cancel and each
        // alert needs a new Timer.
        if (activity.timer3 != null) {
            activity.timer3.cancel();
            activity.timer3 = null;
        }
        if (activity.mPop != null && activity.mPop.isShowing()) {
            activity.mPop.dismiss();
        }
        activity.mFrame.setVisibility(View.GONE);
    }
}
