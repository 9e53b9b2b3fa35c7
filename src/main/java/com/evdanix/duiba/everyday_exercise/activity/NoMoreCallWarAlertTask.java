/*
 * Adds nothing to AlertDismissTask. The separate type only names this alert's timer.
 */
package com.evdanix.duiba.everyday_exercise.activity;

/**
 * 提示“没有更多可约战的人（点更多时）”的弹框到时收起
 */
class NoMoreCallWarAlertTask extends AlertDismissTask {

    NoMoreCallWarAlertTask(CallWarListActivity activity) {
        super(activity);
    }
}
