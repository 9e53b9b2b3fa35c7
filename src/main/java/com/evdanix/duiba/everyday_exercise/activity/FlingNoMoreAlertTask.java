/*
 * Adds nothing to AlertDismissTask. As its own type, it only names which alert the timer belongs
 * to.
 */
package com.evdanix.duiba.everyday_exercise.activity;

/**
 * 提示“没有更多可约战的人（翻页时）”的弹框到时收起
 */
class FlingNoMoreAlertTask extends AlertDismissTask {

    FlingNoMoreAlertTask(CallWarListActivity activity) {
        super(activity);
    }
}
