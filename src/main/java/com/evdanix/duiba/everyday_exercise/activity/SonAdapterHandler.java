/*
 * Handler that lets list rows show or dismiss CallWarFirstActivity's progress dialog by sending
 * messages. Only messages whose what equals adapterWhat are handled, and arg1 chooses between show
 * and dismiss; all other messages are ignored.
 */
package com.evdanix.duiba.everyday_exercise.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 列表行中的请求开始或结束时显示或关闭进度框
 */
class SonAdapterHandler extends Handler {
    private final CallWarFirstActivity activity;

    SonAdapterHandler(CallWarFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == CallWarFirstActivity.adapterWhat) {
            if (msg.arg1 == CallWarFirstActivity.adapterStateShowPb) {
                activity.showProgressDialog();
            } else if (msg.arg1 == CallWarFirstActivity.adapterStateDismmisPb) {
                activity.dismissProgressDialog();
            }
        }
    }
}
