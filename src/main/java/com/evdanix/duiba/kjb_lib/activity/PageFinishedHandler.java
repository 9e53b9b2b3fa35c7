/*
 * Closes NewsDetailActivity's progress dialog for every message it receives, whatever its what
 * value. The work runs on the looper thread the handler is bound to.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 话题网页加载完成后关闭进度框
 */
class PageFinishedHandler extends Handler {
    private final NewsDetailActivity activity;

    PageFinishedHandler(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.dismissProgressDialog();
    }
}
