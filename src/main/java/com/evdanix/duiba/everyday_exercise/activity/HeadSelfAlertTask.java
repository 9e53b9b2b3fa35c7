/*
 * Behaves exactly like AlertDismissTask. The subclass only names this alert's timer.
 */
package com.evdanix.duiba.everyday_exercise.activity;

/**
 * 提示“点了自己的头像”的弹框到时收起
 */
class HeadSelfAlertTask extends AlertDismissTask {

    HeadSelfAlertTask(CallWarListActivity activity) {
        super(activity);
    }
}
