/*
 * Same behaviour as AlertDismissTask. The subclass only names this alert's timer.
 */
package com.evdanix.duiba.everyday_exercise.activity;

/**
 * 提示“还没有选约战对象”的弹框到时收起
 */
class NoCallWarAlertTask extends AlertDismissTask {

    NoCallWarAlertTask(CallWarListActivity activity) {
        super(activity);
    }
}
