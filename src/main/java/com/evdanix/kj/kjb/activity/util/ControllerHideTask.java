/*
 * Hides a KJBVideoActivity's two control bars from a timer: run fires on the timer thread and
 * posts the view changes to the activity's UI thread.
 */
package com.evdanix.kj.kjb.activity.util;

import android.view.View;

import java.util.TimerTask;

/**
 * 控制栏显示 5 秒后收起
 */
class ControllerHideTask extends TimerTask {
    private final KJBVideoActivity activity;

    ControllerHideTask(KJBVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A run that comes after the bottom bar is already gone does nothing.
                if (activity.controlbar.getVisibility() == View.VISIBLE) {
                    activity.controlbar.setVisibility(View.GONE);
                    activity.controlbar_top.setVisibility(View.GONE);
                    activity.controlbar.startAnimation(activity.animation_out_bottom);
                    activity.controlbar_top.startAnimation(activity.animation_out_top);
                    activity.initLock(false);
                }
            }
        });
    }
}
