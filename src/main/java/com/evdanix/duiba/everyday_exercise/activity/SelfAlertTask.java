/*
 * AlertDismissTask bound to CallWarListActivity; it adds nothing to the behaviour of its parent
 * class.
 */
package com.evdanix.duiba.everyday_exercise.activity;

/**
 * 提示“不能和自己约战”的弹框到时收起
 */
class SelfAlertTask extends AlertDismissTask {

    SelfAlertTask(CallWarListActivity activity) {
        super(activity);
    }
}
