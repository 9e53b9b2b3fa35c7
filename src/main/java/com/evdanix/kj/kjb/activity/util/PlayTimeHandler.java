/*
 * Refreshes a KJBVideoActivity's playback display on every message it gets, whatever its what
 * value; PlayTimeTask posts these from its timer.
 */
package com.evdanix.kj.kjb.activity.util;

import android.os.Handler;
import android.os.Message;

/**
 * 播放中刷新进度条、已播放时间与总时长
 */
class PlayTimeHandler extends Handler {
    private final KJBVideoActivity activity;

    PlayTimeHandler(KJBVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            // Nothing changes unless mp exists and reports isPlaying, so the last shown position
            // and times stay.
            if (activity.mp != null && activity.mp.isPlaying()) {
                int position = activity.mp.getCurrentPosition();
                activity.sb.setProgress(position);
                activity.time_current.setText(activity.converLongTimeToStr(position));
                activity.time_total.setText(activity.converLongTimeToStr(activity.totalLength));
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
