/*
 * Any click opens the calendar screen through IntentUtil. The listener neither loads data nor
 * finishes the list.
 */
package com.evdanix.duiba.everyday_exercise.activity;

import android.view.View;

import com.evdanix.duiba.everyday_exercise.utils.IntentUtil;

/**
 * 列表底部：查看往日的练习（日历）
 */
class FooterClickListener implements View.OnClickListener {
    private final CallWarFirstActivity activity;

    FooterClickListener(CallWarFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        IntentUtil.jumpCalendarActivity(activity);
    }
}
