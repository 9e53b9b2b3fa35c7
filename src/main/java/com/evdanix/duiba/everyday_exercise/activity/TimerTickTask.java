/*
 * TimerTask that runs on the Timer's thread and posts each tick to activity.handler. On the
 * handler's thread, second is incremented and message 1 is sent.
 */
package com.evdanix.duiba.everyday_exercise.activity;

import java.util.TimerTask;

/**
 * 答题计时：每秒加一秒，交给界面显示（满 60 分钟时界面停止计时）
 */
class TimerTickTask extends TimerTask {
    private final AnswerActivity activity;

    TimerTickTask(AnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Posting moves the increment off the Timer thread, so second is only ever changed on the
        // handler's thread, the same thread that handles message 1.
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                activity.second++;
                activity.handler.sendEmptyMessage(1);
            }
        });
    }
}
